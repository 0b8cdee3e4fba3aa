package hu.jalmetra.dropdownmenu;

import java.util.ArrayList;

/**
 * Menu wrapper class
 */
public class Menu<T> 
{
    /** menu items */
    private ArrayList<MenuItem<T>> items;

    /**
     * Starts with an empty list, so getItems never returns null unless setItems is given null.
     */
    public Menu() 
    {
        items = new ArrayList<MenuItem<T>>();
    }

    /**
     * Adds the specified item the the item list
     * 
     * @param item 
     *            the item to add
     */
    public void addItem(MenuItem<T> item) 
    {
        this.items.add(item);
    }

    /**
     * @return the list of items
     */
    public ArrayList<MenuItem<T>> getItems() 
    {
        // Returns the live list, not a copy; changes made through it show up in the menu on the
        // next setMenu.
        return items;
    }

    /**
     * @param items 
     *            the menu items to set
     */
    public void setItems(ArrayList<MenuItem<T>> items) 
    {
        this.items = items;
    }
    
}
