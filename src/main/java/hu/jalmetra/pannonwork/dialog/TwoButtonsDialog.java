/*
 * Builds a non-cancelable confirm dialog whose title, message and button labels are set through
 * setters that return this, so it can be built and configured in one expression, as MenuHelper
 * does. The setters use the views found by initUI in the constructor. Each button dismisses the
 * dialog first and then calls onPositive or onNegative.
 */
package hu.jalmetra.pannonwork.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import hu.jalmetra.pannonwork.R;

public abstract class TwoButtonsDialog extends Dialog {
	
	private Button btPositive;
	private Button btNegative;
	private TextView tvTitle;
	private TextView tvMessage;

	

	public TwoButtonsDialog(Context context) {
		super(context);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setLayout(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		setCancelable(false);
		setContentView(R.layout.dialog_two_buttons);
		initUI();
	}
	
	/**
	 * A String argument selects this overload rather than Dialog's setTitle(CharSequence). It
	 * writes into the layout's own title view, since the window title is removed by
	 * FEATURE_NO_TITLE.
	 */
	public TwoButtonsDialog setTitle(String value) {
		tvTitle.setText(value);
		return this;
	}
	
	public TwoButtonsDialog setMessage(String value) {
		tvMessage.setText(value);
		return this;		
	}

	public TwoButtonsDialog setPositiveText(String value) {
		btPositive.setText(value);
		return this;		
	}
	
	/**
	 * Passing null hides the button with INVISIBLE, which keeps its space in the layout. Any
	 * non-null value makes it visible again with that text.
	 */
	public TwoButtonsDialog setNegativeText(String value) {
		if (value == null) {
			btNegative.setVisibility(View.INVISIBLE);			
		} else {
			btNegative.setVisibility(View.VISIBLE);
			btNegative.setText(value);			
		}
		return this;		
	}
	
	private void initUI() {
		btPositive = (Button) findViewById(R.id.bt_positive);
		btNegative = (Button) findViewById(R.id.bt_negative);
		tvTitle = (TextView) findViewById(R.id.tv_title);
		tvMessage = (TextView) findViewById(R.id.tv_message);
		
		btPositive.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The dialog is already closing when the callback runs, so the callback can show
				// another dialog or switch pages.
				dismiss();
				onPositive();
			}
		});
		
		btNegative.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				dismiss();
				onNegative();
				
			}
		});
		
	}
	
	
	public abstract void onPositive();
	public abstract void onNegative();

	
	

}
