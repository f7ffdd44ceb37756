package dorlanor.dialogs;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import dorlanor.activites.BaseActivity;

/**
 * Base of the screens shown as dialogs.
 */
public class DialogBaseActivity extends Activity {

	/**
	 * Flags an empty input field the way BaseActivity does: it shakes and vibrates.
	 */
	void emptyEdittextAction(Context ctx, View v) {
		BaseActivity.emptyEdittextAction(ctx, v);
	}
}
