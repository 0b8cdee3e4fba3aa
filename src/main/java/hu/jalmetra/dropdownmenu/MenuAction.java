package hu.jalmetra.dropdownmenu;

/**
 * Interface for menu items actions
 */
public interface MenuAction<T> 
{
    /**
     * The action to perform when a menu item is clicked
     * 
     * @param t 
     *            the extra data passed when adding the menu item
     */
    public void execute(T t);
    
}
