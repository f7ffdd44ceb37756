package dorlanor.dialogs;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.animation.AnimationUtils;

import dorlanor.activites.BaseActivity;

import com.dorlanor.dorlanor.R;

/**
 * Base of the screens shown as dialogs.
 */
public class DialogBaseActivity extends Activity {

	/**
	 * Flags an empty input field: shakes it and vibrates, as BaseActivity does.
	 */
	void emptyEdittextAction(Context ctx, View v) {
		v.startAnimation(AnimationUtils.loadAnimation(ctx, R.anim.shake));
		BaseActivity.vibrate(ctx);
	}
}
