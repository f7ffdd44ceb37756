/*
 * Completes a parent's registration after login. The parent passed in the "parent" extra prefills
 * the name fields. Each resume reloads the children from the local store into the list, sizes the
 * list to fit them, and enables adding a child only below five. Submit requires both names, the
 * user name and at least one child; it then checks the network and runs LongOperation.
 * LongOperation writes the parent locally and uploads the registration, and on success it marks
 * first_time as no and opens DistanceActivity.
 */
package dorlanor.activites;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.DragEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import dorlanor.adapters.AdapterChildrenList;
import dorlanor.adapters.LinearLayoutRecyclerView;
import dorlanor.buisness.BusinessManagers;
import dorlanor.custom.MyCustomProgressDialog;
import dorlanor.dialogs.DialogAddChild;
import dorlanor.entites.ChildModel;
import dorlanor.entites.ParentModel;
import dorlanor.helpers.ActivityHelper;
import dorlanor.helpers.DialogHelper;
import dorlanor.helpers.FontHelper;
import dorlanor.helpers.LoggerHelper;
import dorlanor.helpers.NetworkHelper;

import com.dorlanor.dorlanor.R;

import java.util.ArrayList;

import static android.Manifest.permission.RECORD_AUDIO;
import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;

public class ParentActivity extends BaseActivity implements View.OnClickListener {
    private RecyclerView childrenRList;
    TextView call_us_tv;
    ImageView back_img;
    Button add_student_btn, submit_btn;
    private LinearLayoutRecyclerView area1;
    private LinearLayoutManager vLayoutManager;
    AdapterChildrenList adapterChildrenList;
    ArrayList<ChildModel> childrenArrayList;
    ParentModel parent;
    Bundle bundle;
    EditText full_name_ar_et, full_name_en_et, phone_et, email_et;
    LinearLayout root_layout;
    /**
     * Holds the child count from the last checkStudentsListStuatus run.
     * didParentCompleteRegistration reads it, so submit judges the store as of the latest resume.
     */
    int studentNumber = 0;

    @Override
    protected int getLayoutResourceId() {
        return R.layout.activity_parent_new;
    }

    @Override
    protected void setupUI() {
        // Stays empty until onResume runs fillChildrenList.
        childrenArrayList = new ArrayList<>();

        call_us_tv = (TextView) findViewById(R.id.call_us_tv);
        add_student_btn = (Button) findViewById(R.id.add_student_btn);
        submit_btn = (Button) findViewById(R.id.submit_btn);
        submit_btn.setOnClickListener(this);
        back_img = (ImageView) findViewById(R.id.back_img);
        area1 = (LinearLayoutRecyclerView) findViewById(R.id.panel1);
        vLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        childrenRList = (RecyclerView) findViewById(R.id.students_list);
        childrenRList.setLayoutManager(vLayoutManager);
        // area1 gets the drag listener and a reference to the list it wraps.
        area1.setOnDragListener(myOnDragListener);
        area1.setRecyclerView(childrenRList);
        call_us_tv.setOnClickListener(this);
        back_img.setOnClickListener(this);

        full_name_ar_et = (EditText) findViewById(R.id.full_name_ar_et);
        full_name_en_et = (EditText) findViewById(R.id.full_name_en_et);
        phone_et = (EditText) findViewById(R.id.phone_et);
        email_et = (EditText) findViewById(R.id.email_et);
        root_layout = (LinearLayout) findViewById(R.id.root_layout);
        FontHelper.applyFontToAllViews(root_layout, this);

        // Runs before onResume, so the name fields are set before the children list is loaded.
        getParentInfo();

    }

    void checkStudentsListStuatus() {
        try {
            studentNumber = BusinessManagers.getInstance().getChildManager().getAll().size();
            LoggerHelper.info("studentNumber = " + studentNumber);
            // Each child gets a fixed 150 px of height. For example, three children give 450 px,
            // and zero children collapse the list to 0 px.
            int studnet_list_height = studentNumber * 150;
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, studnet_list_height);
            childrenRList.setLayoutParams(lp);
            // With four or fewer stored children the button stays active. At five it is dimmed to
            // half alpha and made not clickable.
            if (studentNumber < 5) {
                add_student_btn.setOnClickListener(this);
                add_student_btn.setAlpha(1);
            } else {
                add_student_btn.setAlpha(0.5f);
                add_student_btn.setClickable(false);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    void fillChildrenList() {
        try {
            // A new list is built on every call and a new adapter is bound to it below, so the
            // list shown matches the store at this resume.
            childrenArrayList = new ArrayList<>();
            childrenArrayList.clear();
            try {
                childrenArrayList.addAll(BusinessManagers.getInstance().getChildManager().getAll());
                adapterChildrenList.notifyDataSetChanged();
                LoggerHelper.info("student number=" + childrenArrayList.size());
            } catch (Exception e) {
                e.printStackTrace();
            }
            adapterChildrenList = new AdapterChildrenList(false, ParentActivity.this, childrenArrayList);
            childrenRList.setHasFixedSize(true);
            adapterChildrenList.notifyDataSetChanged();
            childrenRList.setAdapter(adapterChildrenList);
            adapterChildrenList.notifyDataSetChanged();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    public void onResume() {
        super.onResume();
        fillChildrenList();
        checkStudentsListStuatus();
        // The list is resized by checkStudentsListStuatus after the adapter has been attached in
        // fillChildrenList.
        adapterChildrenList.notifyDataSetChanged();
    }

    private void getParentInfo() {
        // Requires the "parent" extra, as set by LoginActivity. The phone field is always cleared,
        // and the email field shows the user name.
        bundle = getIntent().getExtras();
        parent = (ParentModel) bundle.getSerializable("parent");

        LoggerHelper.error("parent name ==" + parent.getUserName());
        full_name_ar_et.setText(parent.getNameAr());
        full_name_en_et.setText(parent.getNameEn());
        phone_et.setText("");
        email_et.setText(parent.getUserName());
        LoggerHelper.error("student number= test");
    }

    /**
     * True only when both names and the user-name field are non-empty and at least one child is
     * stored; only then are the entered names and user name copied into the parent.
     */
    boolean didParentCompleteRegistration() {
        String parentArName = full_name_ar_et.getText().toString();
        String parentEnName = full_name_en_et.getText().toString();
        String parentUserName = email_et.getText().toString();
        boolean didFillUserName;
        if (parentArName.isEmpty() || parentEnName.isEmpty() || parentUserName.isEmpty() || studentNumber <= 0) {
            didFillUserName = false;
        } else {
            didFillUserName = true;
            parent.setNameAr(parentArName);
            parent.setNameEn(parentEnName);
            parent.setUserName(parentUserName);
        }
        return didFillUserName;
    }

    /**
     * Logs drag events with the area they occur over. Returning true for every event keeps area1
     * receiving the rest of a drag.
     */
    View.OnDragListener myOnDragListener = new View.OnDragListener() {

        @Override
        public boolean onDrag(View v, DragEvent event) {
            String area;
            if (v == area1) {
                area = "area1";
            } else {
                area = "unknown";
            }

            switch (event.getAction()) {
                case DragEvent.ACTION_DRAG_STARTED:
                    Log.e("TAG", "ACTION_DRAG_STARTED: " + area +
                            "\n");

                    break;

                case DragEvent.ACTION_DRAG_ENTERED:
                    Log.e("TAG", "ACTION_DRAG_ENTERED: " + area +
                            "\n");
                    break;

                case DragEvent.ACTION_DRAG_EXITED:
                    Log.e("TAG", "ACTION_DRAG_EXITED: " + area +
                            "\n");
                    break;
            }
            return true;
        }
    };

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_img:
                finish();
                break;
            case R.id.add_student_btn:
                // Storage-write and audio permissions must both be granted. Otherwise the request
                // is made and the user has to tap again after granting.
                if (checkPermission()) {
                    Intent intent = new Intent(ParentActivity.this, DialogAddChild.class);
                    // The string "parent" is passed under the "activity" extra key.
                    intent.putExtra("activity", "parent");
                    startActivity(intent);
                } else {
                    requestPermission();
                }
                break;

            case R.id.submit_btn:
                if (didParentCompleteRegistration()) {
                    completeRegistration();

                } else {
                    DialogHelper.showInfoDialog(ParentActivity.this, getString(R.string.please_add_children));
                }
                break;

            case R.id.call_us_tv:
                showContactUsDialog(ParentActivity.this);
                break;
        }

    }

    void completeRegistration() {
        // Only network availability is checked before the upload starts; the server's reply
        // decides what follows it.
        if (NetworkHelper.isNetworkAvailable(ParentActivity.this)) {
            new LongOperation().execute("");
        } else {
            DialogHelper.showInfoDialog(ParentActivity.this, getString(R.string.NO_INTERNET_CONNECTION));
        }
    }

    public boolean checkPermission() {
        // Both permissions must be granted; if either is missing, the method returns false.
        int result = ContextCompat.checkSelfPermission(getApplicationContext(), WRITE_EXTERNAL_STORAGE);
        int result1 = ContextCompat.checkSelfPermission(getApplicationContext(), RECORD_AUDIO);
        return result == PackageManager.PERMISSION_GRANTED && result1 == PackageManager.PERMISSION_GRANTED;
    }

    private void requestPermission() {
        ActivityCompat.requestPermissions(this, new String[]{WRITE_EXTERNAL_STORAGE, RECORD_AUDIO}, 1);
    }


    private class LongOperation extends AsyncTask<String, Void, String> {
        /**
         * Built when the task object is created on the UI thread in completeRegistration. It is
         * shown in onPreExecute and dismissed in onPostExecute.
         */
        final ProgressDialog progressDialog = MyCustomProgressDialog.ctor(ParentActivity.this);

        @Override
        protected String doInBackground(String... params) {
            try {
                // The parent is passed as both the old and the new record, which writes the names
                // copied by didParentCompleteRegistration into the store. A failure here is
                // printed and the upload still runs.
                BusinessManagers.getInstance().getParentManger().updateParentMaonInfo(parent, parent);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Runs off the main thread. The boolean upload result becomes "Executed" or "Failed",
            // which onPostExecute compares.
            return BusinessManagers.getInstance().postCompleteRegistrationData() ? "Executed" : "Failed";
        }

        /**
         * Only an accepted upload marks first_time as "no" and opens DistanceActivity; a failed
         * one shows the error and keeps the screen.
         */
        @Override
        protected void onPostExecute(String result) {
            progressDialog.dismiss();
            if (result.equals("Executed")) {
                saveShared("first_time", "no", ParentActivity.this);
                ActivityHelper.goToActivity(ParentActivity.this, DistanceActivity.class, false);
            } else {
                DialogHelper.showInfoDialog(ParentActivity.this, getString(R.string.ERROR));
            }
        }

        @Override
        protected void onPreExecute() {
            progressDialog.show();
        }

        @Override
        protected void onProgressUpdate(Void... values) {
        }
    }
}
