package dorlanor.custom;

import android.app.ProgressDialog;
import android.content.Context;

/**
 * The app's progress dialog: an indeterminate spinner the user cannot cancel.
 */
public class MyCustomProgressDialog {

	public static ProgressDialog ctor(Context context) {
		ProgressDialog dialog = new ProgressDialog(context);
		dialog.setIndeterminate(true);
		dialog.setCancelable(false);
		return dialog;
	}
}
