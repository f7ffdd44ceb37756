/*
 * Shared base for the app's screens. Subclasses supply a layout id and a setupUI hook, and both
 * run during creation. They also inherit helpers for feedback on bad input, for the contact-us
 * dialog and for string values in the default shared preferences.
 */
package dorlanor.activites;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Vibrator;
import android.preference.PreferenceManager;
import android.support.v4.app.FragmentActivity;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import dorlanor.buisness.BusinessManagers;
import dorlanor.entites.ContactUsModel;
import dorlanor.helpers.DialogHelper;
import dorlanor.helpers.LoggerHelper;

import com.dorlanor.dorlanor.R;

public abstract class BaseActivity extends FragmentActivity {

    /**
     * Locks the activity to portrait, inflates the layout given by getLayoutResourceId()
     * and then lets the subclass set up its UI elements in setupUI().
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setContentView(getLayoutResourceId());
        setupUI();

    }

    /**
     * Called once in each onCreate, before setupUI. The subclasses shown return a fixed layout.
     */
    protected abstract int getLayoutResourceId();

    /**
     * Views can be looked up here because the layout is already set. DistanceActivity also calls
     * this again after a login response, so implementations must tolerate repeated calls.
     */
    protected abstract void setupUI();

        @Override
        protected void onPause() {
            super.onPause();
            Log.w(this.getClass().getSimpleName(), "Base -- onPause");
        }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The home key is consumed here, every other key goes to the default handling.
        return keyCode == KeyEvent.KEYCODE_HOME || super.onKeyDown(keyCode, event);
    }

    /**
     * Feedback for an empty or invalid field: it plays the shake animation on the given view and
     * then vibrates the device.
     */
    public static void emptyEdittextAction(Context ctx, View v) {
        Animation shake = AnimationUtils.loadAnimation(ctx, R.anim.shake);
        v.startAnimation(shake);
        vibrate(ctx);
    }

    public static void vibrate(Context ctx) {
        Vibrator v = (Vibrator) ctx.getSystemService(Context.VIBRATOR_SERVICE);
        // Vibrates for 250 milliseconds.
        v.vibrate(250);
    }

    public void showContactUsDialog(Context context){
        try {
            // get(0) throws when no contact-us record is stored. The catch below absorbs that, so
            // no dialog appears.
            ContactUsModel contactUsModel = BusinessManagers.getInstance().getContactUsManager().getAll().get(0);
            LoggerHelper.info("fb = "+contactUsModel.getFacebook());
            DialogHelper.contactUsDialog( context,contactUsModel);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    public void saveShared(String key,String value,Context context){
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor=prefs.edit();
        // commit() writes synchronously, so the value is stored before this method returns.
        editor.putString(key,value).commit();
    }

    public static String loadPref(Context context,String key ){
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        // A key that was never saved reads as "yes", not null.
        return prefs.getString(key,"yes");
    }


}
