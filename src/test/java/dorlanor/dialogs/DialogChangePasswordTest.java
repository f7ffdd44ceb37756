/*
 * Drives the change-password dialog for a stored parent with ParentsId 2. An accepted change shows
 * the success toast, stores the new password locally and at the stub, and closes. A wrong old
 * password gets the error toast and changes nothing, and an unavailable stub shows the error
 * dialog. Empty fields shake, and a mismatched confirmation shows the hint without sending any
 * request.
 */
package dorlanor.dialogs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import dorlanor.AppTest;
import dorlanor.buisness.BusinessManagers;
import dorlanor.entites.ParentModel;

import com.dorlanor.dorlanor.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubapi.WebApiStub;

public class DialogChangePasswordTest extends AppTest {

	/**
	 * Stores the parent first so the dialog has a stored parent to read and update, then fills the
	 * three fields and clicks OK. Replies arrive later, so callers idle for them.
	 */
	private DialogChangePassword submit(String storedPassword, String old, String newPassword, String confirmation) throws Exception {
		ParentModel parent = new ParentModel();
		parent.setParentsId("2");
		parent.setUserName("sara");
		parent.setPassword(storedPassword);
		BusinessManagers.getInstance().getParentManger().create(parent);
		DialogChangePassword dialog = Robolectric.buildActivity(DialogChangePassword.class).setup().get();
		((EditText) dialog.findViewById(R.id.old_pass_et)).setText(old);
		((EditText) dialog.findViewById(R.id.new_pass_et)).setText(newPassword);
		((EditText) dialog.findViewById(R.id.confirm_new_pass_et)).setText(confirmation);
		dialog.findViewById(R.id.ok_btn).performClick();
		return dialog;
	}

	private static String string(int id) {
		return RuntimeEnvironment.getApplication().getString(id);
	}

	@Test
	public void acceptedChangeIsStoredAndCloses() throws Exception {
		// The & and + in the new password must survive form encoding to be stored as typed.
		DialogChangePassword dialog = submit("pass2", "pass2", "fre&sh+1", "fre&sh+1");
		idleUntil(dialog::isFinishing);
		assertEquals(string(R.string.Successfuuly), ShadowToast.getTextOfLatestToast());
		assertEquals("fre&sh+1", BusinessManagers.getInstance().getParentManger().getAll().get(0).getPassword());
		assertEquals("fre&sh+1", WebApiStub.table("Parents").get(1).get("Password"));
		assertEquals("POST", WebApiStub.requests.get(0).get("verb"));
	}

	@Test
	public void wrongOldPasswordIsRefusedWithTheErrorToast() throws Exception {
		// A wrong old password leaves both copies unchanged and keeps the dialog open; unlike a
		// failed request, it shows a toast rather than a dialog.
		DialogChangePassword dialog = submit("pass2", "wrong", "fresh", "fresh");
		idleUntil(() -> ShadowToast.getTextOfLatestToast() != null);
		assertEquals(string(R.string.ERROR), ShadowToast.getTextOfLatestToast());
		assertEquals("pass2", BusinessManagers.getInstance().getParentManger().getAll().get(0).getPassword());
		assertEquals("pass2", WebApiStub.table("Parents").get(1).get("Password"));
		assertTrue(!dialog.isFinishing());
	}

	@Test
	public void failedRequestShowsTheErrorDialog() throws Exception {
		WebApiStub.unavailable = true;
		submit("pass2", "pass2", "fresh", "fresh");
		idleUntil(() -> ShadowDialog.getLatestDialog() != null);
		assertEquals(string(R.string.ERROR),
				((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_msg)).getText().toString());
	}

	@Test
	public void emptyFieldsShakeAndAMismatchShowsTheHint() throws Exception {
		// With every field empty, both the old-password and confirmation fields shake.
		DialogChangePassword dialog = submit("pass2", "", "", "");
		assertNotNull(dialog.findViewById(R.id.old_pass_et).getAnimation());
		assertNotNull(dialog.findViewById(R.id.confirm_new_pass_et).getAnimation());
		((EditText) dialog.findViewById(R.id.old_pass_et)).setText("pass2");
		((EditText) dialog.findViewById(R.id.new_pass_et)).setText("one");
		((EditText) dialog.findViewById(R.id.confirm_new_pass_et)).setText("two");
		dialog.findViewById(R.id.ok_btn).performClick();
		assertEquals(View.VISIBLE, dialog.findViewById(R.id.hint_tv).getVisibility());
		// Neither the empty submit nor the mismatched one sends a request.
		assertEquals(0, WebApiStub.requests.size());
	}
}
