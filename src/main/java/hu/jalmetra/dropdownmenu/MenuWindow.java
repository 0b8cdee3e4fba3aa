package hu.jalmetra.dropdownmenu;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ScrollView;

import com.example.dropdownmenu.R;

/**
 * A custom menu resembling a {@link PopupWindow}
 */
public class MenuWindow<T> extends PopupWindow 
{
    /**
     * Zero means wrap content in show(); any other value is used as the popup height in pixels.
     */
    int menuHeight = 0;
	/** the context to use */
    private Context context;
    /** the menu wrapper */
    private Menu<T> menu;
    /** the source to attach it to */
    private View source;
    /** the scroll view that is the root of the layout */
    private ScrollView scrollView;
    /** the layout containing the menu rows */
    private LinearLayout root;
    /**
     * Passed to showAtLocation as the distance from the right edge, because show() uses RIGHT
     * gravity.
     */
    private int xOffset;
    private int yOffset;
    
    /**
     * -1 means no divider drawable, so dividerColor is used instead.
     */
    private int divider = -1;
    private int dividerColor = 0;

    // CONSTRUCTOR

    public MenuWindow(Context context, View source) 
    {
        super(context);
        
        this.context = context;
        this.source = source;
        this.menu = new Menu<T>();
        this.scrollView = new ScrollView(context);

        this.root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        this.scrollView.addView(root);
        
        // The ScrollView is the content, so a long menu scrolls when menuHeight is smaller than
        // its rows.
        this.setContentView(scrollView);
        
        this.setOutsideTouchable(false);
        // A focusable popup takes key events, so Back closes it before the activity gets it.
        this.setFocusable(true);
        this.setAnimationStyle(R.style.menu_anim_style);
        
        // A background drawable has to be set for the popup to close on Back or on an outside
        // touch.
        this.setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));

        dividerColor = context.getResources().getColor(android.R.color.transparent);

    }
    
    public MenuWindow(Context context, View source,int x, int y)
    {
        super(context);

        this.context = context;
        this.source = source;
        xOffset = x;
        yOffset = y;
        this.menu = new Menu<T>();
        this.scrollView = new ScrollView(context);

        this.root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        this.scrollView.addView(root);

        this.setContentView(scrollView);

        this.setOutsideTouchable(false);
        this.setFocusable(true);
        this.setAnimationStyle(R.style.menu_anim_style);

        this.setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));

        dividerColor = context.getResources().getColor(android.R.color.transparent);
    }
    // ACCESS
    
    /**
     * Sets the menu of the menu window
     * 
     * @param menu 
     *            the menu to set
     */
    public void setMenu(Menu<T> menu) 
    {
        this.menu = menu;
        // Clears the old rows first, otherwise init would add a second copy of every row. A row
        // view can belong to only one parent, so a MenuItem should not be placed in two menus.
        root.removeAllViews();
        init();
    }

    /**
     * Set menu view height;
     * @param height the height to use, 0 for wrap content
     */
    public void setMenuHeight(int height){
        menuHeight = height;
    }

    /**
     * @return the root layout that contains the menu views
     */
    public LinearLayout getRoot() 
    {
        return root;
    }
    
    // PRIVATE METHODS
    
    private void init() 
    {
        for (int i = 0; i < menu.getItems().size(); i++) 
        {
            final MenuItem<T> item = menu.getItems().get(i);
            item.getRow().setOnClickListener(new OnClickListener() 
            {
                @Override
                public void onClick(View v) 
                {
                    // Dismisses before running the action, so the action can open another window
                    // or rebuild this menu.
                    dismiss();
                    
                    if (item != null) 
                    {
                        item.doAction();
                    }
                }
            });
            
            // Each row is followed by a 1 px divider, so the last row also gets one.
            root.addView(item.getRow());
            
            View divider = new View(context);
            
            if (this.divider != -1) 
            {
                divider.setBackgroundResource(this.divider);
            } else 
            {
                divider.setBackgroundColor(dividerColor);
            }
            
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(getMenuWidth(), 1);
            // Margins are raw pixels, not dp.
            params.setMargins(10, 0, 10, 0);
            divider.setLayoutParams(params);
            root.addView(divider);
        }
    }
    
    /**
     * Two thirds of the display width in pixels, for example 1080 gives 723. The context must be
     * an Activity, or the cast fails.
     */
    private int getMenuWidth() 
    {
        Display display = ((Activity)context).getWindowManager().getDefaultDisplay();
        @SuppressWarnings("deprecation")
        int menuWidth = (int)(display.getWidth()*0.67);
        
        return menuWidth;
    }
    
    /**
     * Dividers between menu items
     * 
     * @param colorRes 
     *            color resource id to use for dividers
     */
    public void setDividerColor(int colorRes) 
    {
        // Takes effect only for dividers built by a later setMenu call.
        dividerColor = context.getResources().getColor(colorRes);
    }
    
    /**
     * Drawable resource to use as divider between menu items
     * 
     * @param dividerResource 
     *            drawable resource id to use as dividers. A recommended height
     *            is 1px.
     */
    public void setDivider(int dividerResource) 
    {
        // Like setDividerColor, this must come before setMenu to affect dividers.
        this.divider = dividerResource;
    }
    
    /**
     * Sets the background of the main layout
     * 
     * @param bg 
     *            the id of the drawable to use
     */
    public void setBackground(int bg) 
    {
        root.setBackgroundResource(bg);
    }
    
    /**
     * Shows the menu
     */
    public void show() 
    {
        int[] location = new int[2];
        this.source.getLocationOnScreen(location);
        this.setWidth(LayoutParams.WRAP_CONTENT);
        if (menuHeight != 0) {
            this.setHeight(menuHeight);
        }else{
            this.setHeight(LayoutParams.WRAP_CONTENT);
        }
        // y puts the popup just below the source, for example source top 50, height 100 and
        // yOffset 0 give y=150. The x value depends only on xOffset.
        this.showAtLocation(this.source, Gravity.TOP | Gravity.RIGHT,
                xOffset,location[1] + yOffset + source.getMeasuredHeight());
    }
    
}
