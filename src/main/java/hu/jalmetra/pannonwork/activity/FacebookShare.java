/*
 * Opens the Facebook share dialog for a link as soon as it is constructed: it initializes the SDK,
 * builds a share dialog on the calling MainActivity and registers callbacks that report the
 * outcome in long toasts shown with App.getAppContext(). The link content is built from title,
 * description and URL only when the dialog reports it can show link content; otherwise the
 * constructor returns without showing anything.
 */
package hu.jalmetra.pannonwork.activity;

import android.content.Context;
import android.net.Uri;
import android.widget.Toast;

import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.FacebookSdk;
import com.facebook.share.Sharer;
import com.facebook.share.model.ShareLinkContent;
import com.facebook.share.widget.ShareDialog;

import hu.jalmetra.pannonwork.R;
import hu.jalmetra.pannonwork.app.App;

/**
 * A FacebookShare osztálya
 *
 */
public class FacebookShare{

	/**
	 * ShareDialog
	 */
	ShareDialog shareDialog;

	/**
	 * CallbackManager
	 */
	CallbackManager callbackManager;

	/**
	 * Az esemény/hír url-je
	 */
	String contentUrl;

	/**
	 * Az esemény/hír leírása
	 */
	String contentDesc;

	/**
	 * TAG
	 */
	protected static final String TAG = "NewFacebookShareActivity";

	/**
	 * Konstruktor
	 * @param context activity context
	 * @param title az esemény/hír címe
	 * @param desc az esemény/hír leírása
	 * @param url az esemény/hír url-je
	 */
	public FacebookShare( Context context , String title , String desc , String url ){
		contentDesc = desc;
		contentUrl = url;
		// The SDK is initialized before any of its objects are created.
		FacebookSdk.sdkInitialize( context );
		callbackManager = CallbackManager.Factory.create();
		// The context must be a MainActivity; any other Context type fails here with a
		// ClassCastException.
		shareDialog = new ShareDialog((MainActivity)context);
		shareDialog.registerCallback( callbackManager , new FacebookCallback<Sharer.Result>(){
			@Override
			public void onSuccess( Sharer.Result result ){
				Toast.makeText( App.getAppContext() , R.string.share_success , Toast.LENGTH_LONG ).show();
			}

			@Override
			public void onCancel(){
				// Cancel and error use fixed English words rather than string resources.
				Toast.makeText( App.getAppContext() , "cancel" , Toast.LENGTH_LONG ).show();
			}

			@Override
			public void onError( FacebookException error ){
				Toast.makeText( App.getAppContext() , "error" , Toast.LENGTH_LONG ).show();
			}
		} );

		if(ShareDialog.canShow( ShareLinkContent.class ) ){
			ShareLinkContent linkContent = new ShareLinkContent.Builder()
					.setContentTitle( title )
					.setContentDescription( contentDesc )
					.setContentUrl( Uri.parse( contentUrl ) )
					.build();
			shareDialog.show( linkContent );
		}
	}
}
