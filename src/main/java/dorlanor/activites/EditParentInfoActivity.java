/*
 * Lets a parent edit the user name and the Arabic and English names of the first parent record in
 * the local store. setupUI binds the views and prefills them through fillParentOldData, which also
 * keeps that record in parentModel. On submit, isDataFilled validates the three fields and copies
 * them into updatedParetModel. The local record is then updated from the old values to the new
 * ones, and the profile web service is called. Its handler decides whether the screen closes.
 */
package dorlanor.activites;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import dorlanor.buisness.BusinessManagers;
import dorlanor.common.APPConstants;
import dorlanor.entites.ParentModel;

import com.dorlanor.dorlanor.R;

public class EditParentInfoActivity extends BaseActivity implements View.OnClickListener {

    ImageView back_img;
    EditText user_name_et, name_ar_et, name_en_et;
    Button submit_btn;
    ParentModel parentModel, updatedParetModel;

    @Override
    protected int getLayoutResourceId() {
        return R.layout.activity_edit_parent_info;
    }

    @Override
    protected void setupUI() {
        back_img = (ImageView)findViewById(R.id.back_img);
        submit_btn = (Button)findViewById(R.id.submit_btn);
        user_name_et = (EditText)findViewById(R.id.user_name_et);
        name_ar_et = (EditText) findViewById(R.id.name_ar_et);
        name_en_et = (EditText)findViewById(R.id.name_en_et);
        back_img.setOnClickListener(this);
        submit_btn.setOnClickListener(this);

        // Starts empty and is filled only by a successful isDataFilled, so it holds the last
        // validated input.
        updatedParetModel = new ParentModel();
        fillParentOldData();
    }


    private void fillParentOldData() {
        try {
            // An empty store makes get(0) throw. The catch then leaves the fields blank and
            // parentModel null.
            parentModel = BusinessManagers.getInstance().getParentManger().getAll().get(0);
            user_name_et.setText(parentModel.getUserName());
            name_ar_et.setText(parentModel.getNameAr());
            name_en_et.setText(parentModel.getNameEn());
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    boolean isDataFilled(){
        boolean isDatafilled = false;
        String userName= user_name_et.getText().toString(),
                nameAr= name_ar_et.getText().toString(),
                nameEn= name_en_et.getText().toString();

        // Fields are checked in screen order and only the first empty one is flagged. For example,
        // a filled user name with an empty Arabic name flags only name_ar_et, even when the
        // English name is empty too.
        if (userName.isEmpty() || nameAr.isEmpty() || nameEn.isEmpty()) {
            if (userName.isEmpty()) {
                emptyEdittextAction(this, user_name_et);
            } else if (nameAr.isEmpty()) {
                emptyEdittextAction(this, name_ar_et);
            } else if (nameEn.isEmpty()) {
                emptyEdittextAction(this, name_en_et);
            }

        } else {
            isDatafilled = true;
            updatedParetModel.setUserName(userName);
            updatedParetModel.setNameAr(nameAr);
            updatedParetModel.setNameEn(nameEn);
        }
        return isDatafilled;
    }
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_img:
                finish();
                break;
            case R.id.submit_btn:
                if (isDataFilled()){
                    try{
                        // The local record changes before the server replies. A failure here is
                        // only printed, so the web service call below still runs.
                        BusinessManagers.getInstance().getParentManger().updateParentMaonInfo(parentModel, updatedParetModel);
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                    // The handler is created on the UI thread inside onClick, so its toasts and
                    // finish() run on that thread.
                    BusinessManagers.getInstance().EditParentProfileWs(this, new Handler(){
                        @Override
                        public void handleMessage(Message msg) {
                            super.handleMessage(msg);
                            // Only SUCCESS closes the screen. Any other value
                            // shows the error toast and keeps the form open.
                            if (msg.what == APPConstants.SUCCESS){
                                Toast.makeText(EditParentInfoActivity.this, getString(R.string.Successfuuly), Toast.LENGTH_LONG).show();
                                finish();
                            }else {
                                Toast.makeText(EditParentInfoActivity.this, getString(R.string.ERROR), Toast.LENGTH_LONG).show();
                            }
                        }
                    });
                }
                break;
        }
    }
}
