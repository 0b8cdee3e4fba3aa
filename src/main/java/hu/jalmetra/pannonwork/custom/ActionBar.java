/*
 * Horizontally scrolling tab strip. addAction inflates one tab view per BarAction into an inner
 * LinearLayout, so actions and child views share order and one index addresses both. select marks
 * a tab's bottom line, scrolls to center that tab and runs its action. A click calls select only
 * while the strip is enabled and only for a tab that is not already selected. enabled starts
 * false, so setEnabled(true) is needed before taps do anything.
 */
package hu.jalmetra.pannonwork.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import hu.jalmetra.pannonwork.R;
import hu.jalmetra.pannonwork.app.App;

import java.util.ArrayList;

public class ActionBar extends HorizontalScrollView implements View.OnClickListener {
	private ArrayList<BarAction> actions = new ArrayList<BarAction>();
	private LinearLayout root;
	private LayoutInflater inflater;
	private Context context;
	private int lastIndex = 0;
	/**
	 * Set only through the setEnabled override, which skips super, so it affects this class's
	 * click handling and not the view's own enabled state.
	 */
	private boolean enabled;

	public ActionBar(Context context) {
		super(context);
		this.context = context;
		inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		init();
	}
	
	public ActionBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		init();
	}

	public ActionBar(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.context = context;
		inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		init();
	}
	
	private void init() {
		root = new LinearLayout(context);
		setBackgroundColor(context.getResources().getColor(R.color.green_action_bar));
		addView(root);
	}
	
	/**
	 * Add BarAction
	 * @param action BarAction
	 */
	public void addAction(BarAction action) {
		actions.add(action);
		RelativeLayout rl = (RelativeLayout)inflater.inflate(R.layout.tab, null);
		TextView tv = (TextView)rl.findViewById(R.id.tv);
		tv.setText(action.getTitle());
		rl.setOnClickListener(this);
		root.addView(rl);
	}
	
	/**
	 * Get the selected index
	 * @return selected index
	 */
	public int getSelectedIndex() {
		// Starts at 0 even before any tab has been selected.
		return lastIndex;
	}
	
	@Override
	public void setEnabled(boolean enabled) {
		this.enabled = enabled;
	}
	
	/**
	 * Select a tab by passing its index in children count
	 * @param index Tab index
	 */
	public void select(int index) {
		// change fonts and lines
		for (int i = 0; i < root.getChildCount(); i++) {
			RelativeLayout rl = (RelativeLayout)root.getChildAt(i);
			TextView tv = (TextView)rl.findViewById(R.id.tv);
			// Every tab's text is set to white, so only the bottom line marks the selection.
			tv.setTextColor(context.getResources().getColor(android.R.color.white));
			if (i == index) {
				rl.findViewById(R.id.bottom).setVisibility(View.VISIBLE);
			} else {
				rl.findViewById(R.id.bottom).setVisibility(View.INVISIBLE);
			}
		}
		
		lastIndex = index;
		
		// get new tab position, scroll
		int rootWidth = root.getMeasuredWidth();
		int screenWidth = App.getScreenSize(context)[0];
		int centerInRoot = 0;
		for (int i = 0; i < index; i++) {
			centerInRoot += root.getChildAt(i).getMeasuredWidth();
		}
		centerInRoot += root.getChildAt(index).getMeasuredWidth() / 2;
		// Example: tabs 200, 300 and 200 wide, index 1, screen 480: centre = 200 + 150 = 350, and
		// xScroll = 350 - 240 = 110.
		int xScroll = centerInRoot - screenWidth / 2;
		
		if (xScroll < 0) {
			xScroll = 0;
		} else if (xScroll > rootWidth) {
			// When the offset exceeds the strip width, it is set to the strip width minus the last
			// tab's width.
			xScroll = rootWidth - root.getChildAt(root.getChildCount() - 1).getMeasuredWidth();
		}
		
		scrollTo(xScroll, 0);
		
		// run the tab's action
		Runnable runnable = actions.get(index).getAction();
		if (runnable != null) {
			runnable.run();
		}
	}

	@Override
	public void onClick(View v) {
		if (enabled) {
			for (int i = 0; i < root.getChildCount(); i++) {
				// Tapping the already selected tab does nothing, so its action is not run again.
				if (v == root.getChildAt(i) && lastIndex != i) {
					select(i);
				}
			}
		}
	}
}
