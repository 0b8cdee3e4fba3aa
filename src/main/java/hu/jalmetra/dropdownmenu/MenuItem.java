package hu.jalmetra.dropdownmenu;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.dropdownmenu.R;

import java.io.FileInputStream;
import java.io.IOException;

/**
 * Custom menu item
 */
public class MenuItem<T> 
{
    /** the action to execute on click */
    private MenuAction<T> action;
    /** data to pass to the action-s execute method */
    private T t;
    /** the layout of the menu item */
    protected RelativeLayout row;
    /** the icon in the menu item */
    protected ImageView icon;
    /** the text in the menu item */
    protected TextView textView;
	/**
	 * Badge text view, hidden by every constructor except the one that takes a count.
	 */
	protected TextView tvCount;

    /**
     * Constructor
     * 
     * @param context 
     *            the context to use (between Activity and Application)
     * @param icon
     *            icon for menu row
     * @param text 
     *            text for row
     * @param t 
     *            data to pass to the action-s execute method (can be null)
     * @param action 
     *            the action to execute (can be null)
     */
    public MenuItem(Context context, int icon, String text, T t, MenuAction<T> action) 
    {
        this.action = action;
        this.t = t;

        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated with no parent, so the row has no layout params until MenuWindow adds it to its
        // own layout.
        this.row = (RelativeLayout) inflater.inflate(R.layout.menu_item, null);

        textView = (TextView) row.findViewById(R.id.text);
        this.icon = (ImageView) row.findViewById(R.id.icon);
        // The icon argument is used as a resource id here, not as a count or size.
        this.icon.setImageResource(icon);
        textView.setText(text);
		tvCount = (TextView) row.findViewById(R.id.tv_number);
		tvCount.setVisibility(View.INVISIBLE);
        
    }
    
    /**
     * Constructor
     * 
     * @param context 
     *            the context to use (between Activity and Application)
     * @param icon
     *            icon for menu row
     * @param text 
     *            text for row
     * @param t 
     *            data to pass to the action-s execute method (can be null)
     * @param action 
     *            the action to execute (can be null)
     */
    public MenuItem(Context context, Drawable icon, String text, T t, MenuAction<T> action) 
    {
        this.action = action;
        this.t = t;

        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        row = (RelativeLayout) inflater.inflate(R.layout.menu_item, null);

        textView = (TextView) row.findViewById(R.id.text);
        this.icon = (ImageView) row.findViewById(R.id.icon);
        this.icon.setImageDrawable(icon);
        textView.setText(text);

		tvCount = (TextView) row.findViewById(R.id.tv_number);
		tvCount.setVisibility(View.INVISIBLE);
    }

    /**
     * Constructor
     * 
     * @param context 
     *            the context to use (between Activity and Application)
     * @param imagePath
     *            Path to the menu row icon
     * @param text 
     *            text for row
     * @param t 
     *            data to pass to the action-s execute method (can be null)
     * @param action 
     *            the action to execute (can be null)
     */
    public MenuItem(Context context, String imagePath, String text, T t, MenuAction<T> action) 
    {
        this.action = action;
        this.t = t;

        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.row = (RelativeLayout) inflater.inflate(R.layout.menu_item, null);
        this.icon = (ImageView) row.findViewById(R.id.icon);
        textView = (TextView) row.findViewById(R.id.text);
        try (FileInputStream in = new FileInputStream(imagePath)) {
            // A missing file is only logged and leaves the default icon, and decodeStream may
            // return null for a file it cannot decode.
            Bitmap b = BitmapFactory.decodeStream(in);
            this.icon.setImageBitmap(b);
        }catch (IOException e){
            e.printStackTrace();
        }

		tvCount = (TextView) row.findViewById(R.id.tv_number);
		tvCount.setVisibility(View.INVISIBLE);
        textView.setText(text);
    }

	/**
	 * Same as the path constructor, but the badge stays visible and shows count as text, for
	 * example 3 becomes "3".
	 */
	public MenuItem(Context context, String imagePath, String text, int count, T t, MenuAction<T> action)
	{
		this.action = action;
		this.t = t;

		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.row = (RelativeLayout) inflater.inflate(R.layout.menu_item, null);
		this.icon = (ImageView) row.findViewById(R.id.icon);
		textView = (TextView) row.findViewById(R.id.text);
		tvCount = (TextView) row.findViewById(R.id.tv_number);
		try (FileInputStream in = new FileInputStream(imagePath)) {
			Bitmap b = BitmapFactory.decodeStream(in);
			this.icon.setImageBitmap(b);
		}catch (IOException e){
			e.printStackTrace();
		}

		textView.setText(text);
		tvCount.setText(count + "");
	}
    /**
     * Sets the size of the menu item text
     * 
     * @param size 
     *            the size of the menu item text
     * 
     * @return this menu item
     */
    public MenuItem<T> setTextSize(int size) 
    {
        // The size is passed to TextView.setTextSize(float), which reads it in scaled pixels.
        textView.setTextSize(size);
        return this;
    }

    /**
     * @return the layout of the menu item
     */
    public RelativeLayout getRow() 
    {
        return row;
    }
    
    /**
     * Sets the background color of the menu item
     * 
     * @param color 
     *            the color to use
     * 
     * @return this menu item
     */
    public MenuItem<T> setBackgroundColor(int color) 
    {
        // Null check only; every constructor sets row, so it is non-null after construction.
        if (row != null) 
        {
            row.setBackgroundColor(color);
        }
        
        return this;
    }
    
    /**
     * Sets the text color of the text in the menu item
     * 
     * @param color 
     *            the color to use
     * 
     * @return this menu item
     */
    public MenuItem<T> setTextColor(int color) 
    {
        if (textView != null) 
        {
            textView.setTextColor(color);
        }
        
        return this;
    }
    
    /**
     * Executes the action of this menu item with the specified data
     */
    public void doAction() 
    {
        // A null action makes a click do nothing beyond closing the menu.
        if (action != null) 
        {
            action.execute(t);
        }
    }
    
    /**
     * @return the action
     */
    public MenuAction<T> getAction() 
    {
        return action;
    }
    
    /**
     * @param action 
     *            the action to set
     */
    public void setAction(MenuAction<T> action) 
    {
        this.action = action;
    }

}
