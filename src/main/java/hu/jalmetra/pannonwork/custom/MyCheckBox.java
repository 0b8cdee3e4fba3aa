/*
 * Image view acting as a checkbox. Each tap flips the checked flag, shows one of two drawable
 * resources and then notifies the optional listener. setChecked changes the state and image
 * without notifying.
 */
package hu.jalmetra.pannonwork.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

public class MyCheckBox extends ImageView implements View.OnClickListener {
	public interface MyCheckListener {
		public void onChecked(View view, boolean checked);
	}
	
	private boolean checked = false;
	private MyCheckListener listener;
	
	/**
	 * Both are 0 until setDrawables is called, so the constructors' update passes resource id 0.
	 */
	private int dChecked, dUnchecked;

	public MyCheckBox(Context context) {
		super(context);
		// The view listens to its own clicks; calling setOnClickListener from outside replaces
		// this and stops the toggling.
		setOnClickListener(this);
		setAdjustViewBounds(true);
		update();
	}
	
	public MyCheckBox(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOnClickListener(this);
		setAdjustViewBounds(true);
		update();
	}
	
	public MyCheckBox(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		setOnClickListener(this);
		setAdjustViewBounds(true);
		update();
	}
	
	public boolean isChecked() {
		return checked;
	}
	
	public void setChecked(boolean checked) {
		this.checked = checked;
		// No listener call here; only taps notify.
		update();
	}
	
	public void setDrawables(int checked, int unchecked) {
		dChecked = checked;
		dUnchecked = unchecked;
		
		update();
	}
	
	public MyCheckListener getListener() {
		return listener;
	}
	
	public void setListener(MyCheckListener listener) {
		this.listener = listener;
	}
	
	private void update() {
		setImageResource(checked ? dChecked : dUnchecked);
	}

	@Override
	public void onClick(View v) {
		checked = !checked;
		update();
		
		if (listener != null) {
			// The listener receives the new state after the image has already changed.
			listener.onChecked(v, checked);
		}
	}

}
