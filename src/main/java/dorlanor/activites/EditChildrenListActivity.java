/*
 * Lists the stored children and lets the user add more, up to a limit. setupUI binds the views and
 * the list's layout manager. Each onResume first sizes the list and sets the add button's state
 * from the stored count, then attaches a new adapter over a fresh copy of the stored children.
 * This way, changes made on other screens show up when this screen returns.
 */
package dorlanor.activites;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import dorlanor.adapters.AdapterChildrenList;
import dorlanor.adapters.LinearLayoutRecyclerView;
import dorlanor.buisness.BusinessManagers;
import dorlanor.dialogs.DialogAboutUs;
import dorlanor.dialogs.DialogAddChild;
import dorlanor.entites.ChildModel;
import dorlanor.helpers.ActivityHelper;
import dorlanor.helpers.LoggerHelper;

import com.dorlanor.dorlanor.R;

import java.util.ArrayList;

public class EditChildrenListActivity extends BaseActivity implements View.OnClickListener {
    ImageView back_img, menu_img,about_us_img;
    AdapterChildrenList adapterChildrenList;
    private RecyclerView childrenRList;
    private LinearLayoutManager vLayoutManager;
    Button add_student_btn;
    /**
     * The number of stored children, refreshed in checkStudentsListStuatus.
     */
    private int studentNumber = 0;
    ArrayList<ChildModel> childrenArrayList;
    private LinearLayoutRecyclerView area1;


    @Override
    protected int getLayoutResourceId() {
        return R.layout.activity_edit_children_list;
    }

    @Override
    protected void setupUI() {
        childrenArrayList = new ArrayList<>();
        back_img = (ImageView) findViewById(R.id.back_img);
        menu_img = (ImageView) findViewById(R.id.menu_img);
        about_us_img = (ImageView) findViewById(R.id.about_us_img);
        add_student_btn = (Button) findViewById(R.id.add_student_btn);

        back_img.setOnClickListener(this);
        about_us_img.setOnClickListener(this);
        add_student_btn.setOnClickListener(this);

        // The list is not reversed.
        vLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        // Only the layout manager is set here. The adapter is attached in fillChildrenList on each
        // resume.
        childrenRList = (RecyclerView) findViewById(R.id.students_list);
        childrenRList.setLayoutManager(vLayoutManager);

    }

    void checkStudentsListStuatus() {
        try {
            childrenArrayList.clear();
            childrenArrayList = BusinessManagers.getInstance().getChildManager().getAll();
            studentNumber = childrenArrayList.size();
            LoggerHelper.info("studentNumber = " + studentNumber);
            // Height in pixels, 150 per child. For example, 3 children give a 450-pixel list.
            int studnet_list_height = studentNumber * 150;
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, studnet_list_height);
            childrenRList.setLayoutParams(lp);
            // With fewer than 5 children the add button is fully opaque. setOnClickListener also
            // makes it clickable again, which undoes the locked state after a child is removed.
            // With 5 or more the button is dimmed to half and made unclickable.
            if (studentNumber < 5) {
                add_student_btn.setOnClickListener(this);
                add_student_btn.setAlpha(1f);
            } else {
                add_student_btn.setAlpha(0.5f);
                add_student_btn.setClickable(false);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        LoggerHelper.info("on resume");
        checkStudentsListStuatus();
        fillChildrenList();
    }

    void fillChildrenList() {
        try {
            // Copies the stored children into a list owned by this activity before handing it to a
            // new adapter.
            childrenArrayList = new ArrayList<>();
            childrenArrayList.clear();
            childrenArrayList.addAll(BusinessManagers.getInstance().getChildManager().getAll());
            adapterChildrenList = new AdapterChildrenList(true, EditChildrenListActivity.this, childrenArrayList);
            adapterChildrenList.notifyDataSetChanged();
            LoggerHelper.error("student number=" + childrenArrayList.size());

            // The list's size is fixed by the height set in checkStudentsListStuatus, not by its
            // items.
            childrenRList.setHasFixedSize(true);
            adapterChildrenList.notifyDataSetChanged();
            childrenRList.setAdapter(adapterChildrenList);
            adapterChildrenList.notifyDataSetChanged();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    @Override
    public void onClick(View view) {
        switch (view.getId()) {

            case R.id.about_us_img:
                ActivityHelper.goToActivity(this, DialogAboutUs.class, false);
                break;
            case R.id.back_img:
                finish();
                break;
            case R.id.add_student_btn:
                // Opens the add dialog with the extra "activity" set to "edit". When it closes,
                // onResume reloads the count and the list.
                Intent intent = new Intent(EditChildrenListActivity.this, DialogAddChild.class);
                intent.putExtra("activity", "edit");
                startActivity(intent);
                break;
        }
    }
}
