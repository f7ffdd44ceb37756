/*
 * Adds a child through the add-child dialog, opened from either the registration screen or the
 * children edit list, and checks the stored child, its voice and the list count. From registration
 * the child stays local with isFromApi 0 and no profile edit is sent. From the edit list the child
 * is also sent to the stub as a new child. The voice is the file's bytes Base64-encoded without
 * line breaks. An empty English name only shakes the field and stores nothing.
 */
package dorlanor.dialogs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.util.Base64;
import android.widget.EditText;

import dorlanor.AppTest;
import dorlanor.activites.EditChildrenListActivity;
import dorlanor.activites.ParentActivity;
import dorlanor.buisness.BusinessManagers;
import dorlanor.entites.ChildModel;

import com.dorlanor.dorlanor.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.Map;

import stubapi.WebApiStub;

public class DialogAddChildTest extends AppTest {
	/**
	 * Bytes written as the recorded voice; the stored voice must equal them Base64-encoded without
	 * line breaks.
	 */
	static final byte[] VOICE = "recorded voice".getBytes(StandardCharsets.UTF_8);

	/** Adds a child through the dialog that the screen's add button opens. */
	static DialogAddChild addThrough(android.app.Activity list, String nameAr, String nameEn) throws Exception {
		// The dialog is built from the intent that the screen's own button starts, so it receives
		// the same extras as in the app.
		list.findViewById(R.id.add_student_btn).performClick();
		Intent request = shadowOf(list).getNextStartedActivity();
		DialogAddChild dialog = Robolectric.buildActivity(DialogAddChild.class, request).setup().get();
		((EditText) dialog.findViewById(R.id.child_name_ar_et)).setText(nameAr);
		((EditText) dialog.findViewById(R.id.child_name_en_et)).setText(nameEn);
		dialog.findViewById(R.id.record_btn).performClick();
		// The host's part: the microphone's bytes land where MediaRecorder was to record.
		try (FileOutputStream out = new FileOutputStream(new File(dialog.getFilesDir(), "child_voice.3gp"))) {
			out.write(VOICE);
		}
		dialog.findViewById(R.id.ok_btn).performClick();
		return dialog;
	}

	private static int listed(ActivityController<?> controller) {
		// Pause and resume make the screen reload its list before it is counted.
		controller.pause().resume();
		return ((RecyclerView) controller.get().findViewById(R.id.students_list)).getAdapter().getItemCount();
	}

	@Test
	public void childFromRegistrationIsStoredWithItsVoiceAndListed() throws Exception {
		storeLogin("ahmad", "new1");
		Intent intent = new Intent().putExtra("parent", BusinessManagers.getInstance().getParentManger().getAll().get(0));
		ActivityController<ParentActivity> registration = Robolectric.buildActivity(ParentActivity.class, intent).setup();
		DialogAddChild dialog = addThrough(registration.get(), "يوسف", "Yousef");
		assertTrue(dialog.isFinishing());
		ChildModel child = BusinessManagers.getInstance().getChildManager().getAll().get(0);
		assertEquals("Yousef", child.getChildNameEn());
		assertEquals(0, child.getIsFromApi());
		assertEquals(Base64.encodeToString(VOICE, Base64.NO_WRAP), child.getVoiceCall());
		assertEquals(1, listed(registration));
		// Registration sends its children later along with the parent, so no EditProfile request
		// goes out here.
		assertEquals(0, WebApiStub.requests.stream().filter(r -> r.get("method").equals("EditProfile")).count());
	}

	@Test
	public void childFromTheEditListIsAlsoSentToTheServer() throws Exception {
		storeLogin("sara", "pass2");
		ActivityController<EditChildrenListActivity> list = Robolectric.buildActivity(EditChildrenListActivity.class).setup();
		addThrough(list.get(), "هدى", "Huda");
		// The stub already holds two children, so a third row shows that the new child arrived.
		idleUntil(() -> WebApiStub.table("Children").size() == 3);
		Map<String, String> request = WebApiStub.requests.get(WebApiStub.requests.size() - 1);
		assertEquals("EditProfile", request.get("method"));
		// The new child goes out with ChildrenId -1.
		assertTrue(request.get("ChildrenObj").contains("\"ChildrenId\":\"-1\""));
		assertEquals("Huda", WebApiStub.table("Children").get(2).get("ChNameEn"));
		assertEquals(Base64.encodeToString(VOICE, Base64.NO_WRAP), WebApiStub.table("Children").get(2).get("FileSound"));
		// Three: the two server children plus the new one.
		assertEquals(3, listed(list));
	}

	@Test
	public void emptyNameShakes() throws Exception {
		// Built with no intent, which is still enough to reach the name check.
		DialogAddChild dialog = Robolectric.buildActivity(DialogAddChild.class).setup().get();
		((EditText) dialog.findViewById(R.id.child_name_ar_et)).setText("هدى");
		dialog.findViewById(R.id.ok_btn).performClick();
		assertNotNull(dialog.findViewById(R.id.child_name_en_et).getAnimation());
		assertEquals(0, BusinessManagers.getInstance().getChildManager().getCount());
	}
}
