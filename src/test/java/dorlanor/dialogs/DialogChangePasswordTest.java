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
		DialogChangePassword dialog = submit("pass2", "pass2", "fresh", "fresh");
		idleUntil(dialog::isFinishing);
		assertEquals(string(R.string.Successfuuly), ShadowToast.getTextOfLatestToast());
		assertEquals("fresh", BusinessManagers.getInstance().getParentManger().getAll().get(0).getPassword());
		assertEquals("fresh", WebApiStub.table("Parents").get(1).get("Password"));
	}

	@Test
	public void refusedChangeShowsTheErrorToast() throws Exception {
		DialogChangePassword dialog = submit("stale", "stale", "fresh", "fresh");
		idleUntil(() -> ShadowToast.getTextOfLatestToast() != null);
		assertEquals(string(R.string.ERROR), ShadowToast.getTextOfLatestToast());
		assertEquals("stale", BusinessManagers.getInstance().getParentManger().getAll().get(0).getPassword());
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
		DialogChangePassword dialog = submit("pass2", "", "", "");
		assertNotNull(dialog.findViewById(R.id.old_pass_et).getAnimation());
		assertNotNull(dialog.findViewById(R.id.confirm_new_pass_et).getAnimation());
		((EditText) dialog.findViewById(R.id.old_pass_et)).setText("pass2");
		((EditText) dialog.findViewById(R.id.new_pass_et)).setText("one");
		((EditText) dialog.findViewById(R.id.confirm_new_pass_et)).setText("two");
		dialog.findViewById(R.id.ok_btn).performClick();
		assertEquals(View.VISIBLE, dialog.findViewById(R.id.hint_tv).getVisibility());
		assertEquals(0, WebApiStub.requests.size());
	}
}
