/*
 * Signs a parent in. setupUI asks for location permissions and applies the font to the whole
 * layout. When the saved remember_me preference is yes, it also prefills the credentials from the
 * first stored parent. On login the two fields are checked, the checkbox state is saved, and
 * getParentInfo sends the credentials. Its handler then reads the local parent store and routes to
 * ParentActivity or DistanceActivity, or reports wrong credentials.
 */
package dorlanor.activites;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.constraint.ConstraintLayout;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;

import dorlanor.buisness.BusinessManagers;
import dorlanor.common.ConnectionManager;
import dorlanor.entites.ParentModel;
import dorlanor.helpers.ActivityHelper;
import dorlanor.helpers.DialogHelper;
import dorlanor.helpers.FontHelper;
import dorlanor.helpers.LoggerHelper;

import com.dorlanor.dorlanor.R;

import java.util.ArrayList;

public class LoginActivity extends BaseActivity implements View.OnClickListener {

    EditText user_name_et, password_et;
    Button login_btn;
    CheckBox remember_me_cb;
    /**
     * rememberMe is overwritten from preferences in fillRememberMeCheckBox, and isFirstTime is
     * loaded in setupUI.
     */
    String isFirstTime = "", rememberMe = "no";
    ParentModel parentModel;
    ConstraintLayout activity_login;

    @Override
    protected int getLayoutResourceId() {
        return R.layout.activity_login;
    }

    @Override
    protected void setupUI() {
        // The permission request is asynchronous, so setup continues whether or not the user
        // grants it.
        if (!checkPermission()) {
            requestPermission();
        }
        login_btn = (Button) findViewById(R.id.login_btn);
        login_btn.setOnClickListener(this);
        remember_me_cb = (CheckBox) findViewById(R.id.remmber_me_cb);
        user_name_et = (EditText) findViewById(R.id.user_name_et);
        password_et = (EditText) findViewById(R.id.password_et);
        isFirstTime = loadPref(this, "first_time");

        activity_login = (ConstraintLayout) findViewById(R.id.activity_login);
        FontHelper.applyFontToAllViews(activity_login,this);

        fillRememberMeCheckBox();
    }

    /**
     * Runs before the request is sent, so the choice is stored even when the login then fails.
     */
    private void checkRememberMe() {
        if (remember_me_cb.isChecked()) {
            saveShared("remember_me", "yes", this);
        } else {
            saveShared("remember_me", "no", this);
        }
    }

    private void fillRememberMeCheckBox() {
        // The value is compared ignoring case, so "YES" also counts. Any other value, including an
        // unset one, clears both fields.
        rememberMe = loadPref(this, "remember_me");
        try {
            // If the store is empty, get(0) throws before the checkbox is touched, so the checkbox
            // and fields keep their layout state.
            parentModel = BusinessManagers.getInstance().getParentManger().getAll().get(0);
            if (rememberMe.equalsIgnoreCase("yes")) {
                remember_me_cb.setChecked(true);
                user_name_et.setText(parentModel.getUserName());
                password_et.setText(parentModel.getPassword());
            } else {
                remember_me_cb.setChecked(false);
                user_name_et.setText("");
                password_et.setText("");
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    private void getParentInfo(String userName, String password) {

        // The first handler acts on the reply. The second only tests for LOGIN_ID and takes no
        // action.
        BusinessManagers.getInstance().getParentInfo(this, userName, password, new Handler() {


            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                // LOGIN_ID marks the request as finished. The result is read from the local
                // parent store, not from the message. An empty store is reported as wrong
                // credentials.
                if (msg.what == ConnectionManager.LOGIN_ID) {
                    try {
                        ArrayList<ParentModel> users = BusinessManagers.getInstance().getParentManger().getAll();
                        LoggerHelper.info("users num==" + users.size());
                        if (users.size() > 0) {
                            // The bundle carries the first stored parent under "parent", which
                            // ParentActivity reads in its getParentInfo.
                            Bundle bundle = new Bundle();
                            LoggerHelper.info("pare name=" + users.get(0).getUserName());
                            bundle.putSerializable("parent", users.get(0));
                            // A parent with no children stored by the login goes to ParentActivity
                            // to finish registration. Otherwise it goes straight to DistanceActivity.
                            if (BusinessManagers.getInstance().getChildManager().getCount() == 0) {
                                ActivityHelper.goToActivity(LoginActivity.this, ParentActivity.class, true, bundle);
                            } else {
                                ActivityHelper.goToActivity(LoginActivity.this, DistanceActivity.class, true, bundle);
                            }
                        } else {
                            DialogHelper.showInfoDialog(LoginActivity.this, getString(R.string.incorrect_user_name_or_password));
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
            }
        }, new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                if (msg.what == ConnectionManager.LOGIN_ID) {

                }
            }
        });

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.login_btn:
                String userName = user_name_et.getText().toString();
                String password = password_et.getText().toString();
                // Only the first empty field is flagged, and the user name is checked before the
                // password.
                if (userName.isEmpty()) {
                    emptyEdittextAction(this, user_name_et);
                } else if (password.isEmpty()) {
                    emptyEdittextAction(this, password_et);
                } else {
                    checkRememberMe();
                    getParentInfo(userName, password);
                }
                break;
        }
    }

    public boolean checkPermission() {
        // Fine and coarse location must both be granted; if either is missing, the method returns
        // false.
        int result = ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.ACCESS_FINE_LOCATION);
        int result1 = ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.ACCESS_COARSE_LOCATION);
        return result == PackageManager.PERMISSION_GRANTED && result1 == PackageManager.PERMISSION_GRANTED;
    }

    private void requestPermission() {
        // Both permissions are asked for together under request code 1.
        ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION}, 1);
    }
}
