/*
 * Exercises the registration screen opened for a parent who has no children yet. It shows the
 * parent's fields, opens add-child in parent mode and refuses to submit with no child. A submit
 * sends the edited parent and the locally added children to the stub and moves on. A failed
 * request shows the error and keeps the first-time preference. register builds the screen from the
 * very intent the login screen starts, and addChild stores a child directly, so the screen must be
 * paused and resumed to reload its list.
 */
package dorlanor.activites;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.TextView;

import dorlanor.AppTest;
import dorlanor.buisness.BusinessManagers;
import dorlanor.dialogs.DialogAddChild;
import dorlanor.entites.ChildModel;

import com.dorlanor.dorlanor.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.Map;

import stubapi.WebApiStub;

public class ParentActivityTest extends AppTest {

	/** The registration screen as the login opens it for the new parent. */
	static ActivityController<ParentActivity> register() throws Exception {
		LoginActivity login = LoginActivityTest.logIn("ahmad", "new1", false);
		idleUntil(login::isFinishing);
		Intent next = shadowOf(login).getNextStartedActivity();
		return Robolectric.buildActivity(ParentActivity.class, next).setup();
	}

	/**
	 * Marks the child as added on this device (isFromApi 0, where children from the server carry
	 * 1), then stores it directly without going through the add-child dialog.
	 */
	static void addChild(ChildModel child) throws Exception {
		child.setIsFromApi(0);
		BusinessManagers.getInstance().getChildManager().create(child);
	}

	private static String text(ParentActivity parent, int id) {
		return ((TextView) parent.findViewById(id)).getText().toString();
	}

	@Test
	public void showsTheParentAndOpensAddChildInParentMode() throws Exception {
		ParentActivity parent = register().get();
		assertEquals("أحمد", text(parent, R.id.full_name_ar_et));
		assertEquals("Ahmad", text(parent, R.id.full_name_en_et));
		assertEquals("ahmad", text(parent, R.id.email_et));
		assertEquals(0, ((RecyclerView) parent.findViewById(R.id.students_list)).getAdapter().getItemCount());
		parent.findViewById(R.id.add_student_btn).performClick();
		Intent add = shadowOf(parent).getNextStartedActivity();
		assertEquals(DialogAddChild.class.getName(), add.getComponent().getClassName());
		assertEquals("parent", add.getStringExtra("activity"));
	}

	@Test
	public void submitWithAChildRegistersAndOpensDistance() throws Exception {
		ActivityController<ParentActivity> controller = register();
		ChildModel child = new ChildModel();
		child.setChildNameAr("يوسف");
		child.setChildNameEn("Yousef");
		child.setVoiceCall("Vm9pY2U=");
		addChild(child);
		// The screen picks up the child stored behind its back only after a pause and resume,
		// which is why the list count is checked afterwards.
		controller.pause().resume();
		ParentActivity parent = controller.get();
		assertEquals(1, ((RecyclerView) parent.findViewById(R.id.students_list)).getAdapter().getItemCount());
		((EditText) parent.findViewById(R.id.full_name_en_et)).setText("Ahmad Saleh");
		parent.findViewById(R.id.submit_btn).performClick();
		// Submission runs in the background; the wait drains that work before idling for the
		// distance screen to be started.
		waitForBackgroundTasks();
		idleUntil(() -> DistanceActivity.class.getName().equals(nextScreen(parent)));
		// The last recorded request is the registration call; the parent goes out as JSON text, so
		// the edited English name is matched as a substring.
		Map<String, String> request = WebApiStub.requests.get(WebApiStub.requests.size() - 1);
		assertEquals("CompleteRedisteration", request.get("method"));
		assertTrue(request.get("ParentObj").contains("\"NameEn\":\"Ahmad Saleh\""));
		assertEquals("Ahmad Saleh", BusinessManagers.getInstance().getParentManger().getAll().get(0).getNameEn());
		assertEquals("Ahmad Saleh", WebApiStub.table("Parents").get(0).get("NameEn"));
		// The stub's Children table gains the new child as its third row, after the two already
		// there, carrying the voice string unchanged and parent id 1.
		Map<String, Object> added = WebApiStub.table("Children").get(2);
		assertEquals("Yousef", added.get("ChNameEn"));
		assertEquals("Vm9pY2U=", added.get("FileSound"));
		assertEquals("1", added.get("ParentsId"));
	}

	@Test
	public void failedRegistrationShowsTheErrorAndStays() throws Exception {
		ActivityController<ParentActivity> controller = register();
		addChild(new ChildModel());
		controller.pause().resume();
		// Setting the stub unavailable makes the registration request fail.
		WebApiStub.unavailable = true;
		controller.get().findViewById(R.id.submit_btn).performClick();
		waitForBackgroundTasks();
		idleUntil(() -> ShadowDialog.getLatestDialog().findViewById(R.id.tv_msg) != null);
		assertEquals(RuntimeEnvironment.getApplication().getString(R.string.ERROR),
				((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_msg)).getText().toString());
		assertEquals(null, nextScreen(controller.get()));
		// The first_time preference still reads yes, so a failed registration leaves that state as
		// it was.
		assertEquals("yes", BaseActivity.loadPref(controller.get(), "first_time"));
	}

	@Test
	public void submitWithoutAChildAsksForChildren() throws Exception {
		ParentActivity parent = register().get();
		parent.findViewById(R.id.submit_btn).performClick();
		assertEquals(RuntimeEnvironment.getApplication().getString(R.string.please_add_children),
				((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_msg)).getText().toString());
	}

	@Test
	public void callUsOpensContactUs() throws Exception {
		BusinessManagers.getContactUsWs(RuntimeEnvironment.getApplication());
		idleUntil(() -> BusinessManagers.getInstance().getContactUsManager().getCount() == 1);
		ParentActivity parent = register().get();
		parent.findViewById(R.id.call_us_tv).performClick();
		assertEquals("+962 6 555 0101", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.mobile)).getText().toString());
	}
}
