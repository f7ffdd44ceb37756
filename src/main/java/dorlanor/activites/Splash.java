/*
 * Start screen. It prepares the database and requests contact-us and about-us data. After a 3000
 * ms delay it opens DistanceActivity when a parent is stored locally, or LoginActivity otherwise.
 */
package dorlanor.activites;

import android.os.Handler;

import dorlanor.buisness.BusinessManagers;
import dorlanor.common.MyApplication;
import dorlanor.entites.ParentModel;
import dorlanor.helpers.ActivityHelper;

import com.dorlanor.dorlanor.R;

import java.io.IOException;

public class Splash extends BaseActivity {
    ParentModel parentModel;

    @Override
    protected int getLayoutResourceId() {
        return R.layout.activity_splash;
    }

    @Override
    protected void setupUI() {
        try {
            // Database creation runs before the web calls and the delayed parent lookup. An
            // IOException is only printed.
            MyApplication.getAppInstance().createDatabase();
        } catch (IOException e) {
            e.printStackTrace();
        }
        BusinessManagers.getInstance().getContactUsWs(this);
        BusinessManagers.getInstance().getAboutUsWs(this);
        startHomePage();
    }

    private void startHomePage() {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                try {
                    // getAll returns a list, and when it is empty get(0) throws. The catch then
                    // leaves parentModel null, so the login screen is chosen.
                    parentModel = BusinessManagers.getInstance().getParentManger().getAll().get(0);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (parentModel != null) {
                    ActivityHelper.goToActivity(Splash.this, DistanceActivity.class, true);
                } else {
                    ActivityHelper.goToActivity(Splash.this, LoginActivity.class, true);
                }
            }
        }, 3000);
    }
}
