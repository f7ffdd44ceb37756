/*
 * Menu of the signed-in area, where each button leads to one screen. Edit info, change password,
 * the children list and about are started through ActivityHelper.goToActivity, and contact us
 * shows the base class's dialog. Logout goes to LoginActivity through the clear-task variant of
 * the helper, and the back image closes the menu.
 */
package dorlanor.activites;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import dorlanor.dialogs.DialogAboutUs;
import dorlanor.dialogs.DialogChangePassword;
import dorlanor.helpers.ActivityHelper;

import com.dorlanor.dorlanor.R;

public class MenuActivtiy extends BaseActivity implements View.OnClickListener {

    /**
     * Each of these buttons, plus back_img, is wired to this activity's onClick in setupUI. A new
     * button needs both a listener there and a case in the switch below.
     */
    Button edit_info_btn, edit_student_list_btn, about_app_btn, contact_us_btn,logout_btn,edit_password_btn;
    ImageView back_img;

    @Override
    protected int getLayoutResourceId() {
        return R.layout.activity_meun;
    }

    @Override
    protected void setupUI() {
        edit_info_btn = (Button) findViewById(R.id.edit_info_btn);
        edit_student_list_btn = (Button) findViewById(R.id.edit_student_list_btn);
        about_app_btn = (Button) findViewById(R.id.about_app_btn);
        contact_us_btn = (Button) findViewById(R.id.contact_us_btn);
        logout_btn = (Button)findViewById(R.id.logout_btn);
        edit_password_btn = (Button)findViewById(R.id.edit_password_btn);
        back_img = (ImageView) findViewById(R.id.back_img);
        edit_info_btn.setOnClickListener(this);
        edit_student_list_btn.setOnClickListener(this);
        about_app_btn.setOnClickListener(this);
        contact_us_btn.setOnClickListener(this);
        logout_btn.setOnClickListener(this);
        back_img.setOnClickListener(this);
        edit_password_btn.setOnClickListener(this);


    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_img:
                finish();
                break;
            case R.id.edit_info_btn:
                ActivityHelper.goToActivity(MenuActivtiy.this, EditParentInfoActivity.class, false);
                break;
            case R.id.edit_password_btn:
                // DialogChangePassword is started through the activity helper in the same way as
                // the screens around it.
                ActivityHelper.goToActivity(MenuActivtiy.this, DialogChangePassword.class, false);
                break;
            case R.id.edit_student_list_btn:
                ActivityHelper.goToActivity(MenuActivtiy.this, EditChildrenListActivity.class, false);
                break;
            case R.id.about_app_btn:
                ActivityHelper.goToActivity(MenuActivtiy.this, DialogAboutUs.class, false);
                break;
            case R.id.contact_us_btn:
                showContactUsDialog(MenuActivtiy.this);
                break;
            case R.id.logout_btn:
                // Unlike the other entries, this one uses the clear-task helper, with true as its
                // last argument.
                ActivityHelper.goToActivityClearTask(MenuActivtiy.this, LoginActivity.class, true);
                break;
        }
    }
}
