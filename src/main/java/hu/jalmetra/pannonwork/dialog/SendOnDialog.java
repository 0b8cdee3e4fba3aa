/*
 * Offers a choice between SMS and email in a full-width, title-less dialog. Each button calls its
 * abstract hook, onSMS or onEmail, and then dismisses. Since the dialog cannot be cancelled, these
 * buttons are the only way shown here to close it.
 */
package hu.jalmetra.pannonwork.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.widget.Button;

import hu.jalmetra.pannonwork.R;

public abstract class SendOnDialog extends Dialog {
	
	private Button btSMS;
	private Button btEmail;

	public SendOnDialog(Context context) {
		super(context);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setLayout(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);		
		// The back key and taps outside do not close the dialog, so one of the two hooks runs
		// before it goes away.
		setCancelable(false);
		setContentView(R.layout.dialog_send_on);
		initUI();
	}
	
	private void initUI() {
		btSMS = (Button) findViewById(R.id.bt_sms);
		btEmail = (Button) findViewById(R.id.bt_email);
		
		btSMS.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				onSMS();
				dismiss();
				
			}
		});
		
		btEmail.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				onEmail();
				dismiss();
				
			}
		});
		
	}

	
	public abstract void onSMS();
	public abstract void onEmail();
	

}
