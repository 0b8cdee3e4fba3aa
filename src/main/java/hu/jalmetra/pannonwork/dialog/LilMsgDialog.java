/*
 * Shows msg in a title-less, full-width dialog with a single button that calls the abstract onSend
 * and then dismisses.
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

public abstract class LilMsgDialog extends Dialog {
	TextView tv;
	Button btn;

	public LilMsgDialog(Context context, String msg) {
		super(context);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.dialog_little_msg);
		// Runs after setContentView so the window spans the screen width and wraps its content
		// height.
		getWindow().setLayout(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		
		tv = (TextView) findViewById(R.id.tv);
		tv.setText(msg);
		
		btn = (Button) findViewById(R.id.btn);
		btn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				onSend();
				dismiss();
			}
		});
		
	}
	
	/**
	 * Supplied by the subclass; it runs while the dialog is still showing, just before dismiss.
	 */
	public abstract void onSend();
	

}
