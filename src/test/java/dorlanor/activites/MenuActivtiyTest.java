/*
 * Checks the menu screen's navigation: each of four buttons starts its own screen, and back and
 * logout both finish the menu. Logout starts login on a cleared task, and contact us shows the
 * contact values stored after a fetch from the stub.
 */
package dorlanor.activites;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import dorlanor.AppTest;
import dorlanor.buisness.BusinessManagers;
import dorlanor.dialogs.DialogAboutUs;
import dorlanor.dialogs.DialogChangePassword;

import com.dorlanor.dorlanor.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

public class MenuActivtiyTest extends AppTest {

	@Test
	public void buttonsOpenTheirScreensAndBackCloses() {
		MenuActivtiy menu = Robolectric.buildActivity(MenuActivtiy.class).setup().get();
		// buttons and screens are parallel arrays in which index i pairs a button with the screen
		// its click must start, so both must keep the same order and length.
		int[] buttons = {R.id.edit_info_btn, R.id.edit_password_btn, R.id.edit_student_list_btn, R.id.about_app_btn};
		Class<?>[] screens = {EditParentInfoActivity.class, DialogChangePassword.class, EditChildrenListActivity.class, DialogAboutUs.class};
		for (int i = 0; i < buttons.length; i++) {
			menu.findViewById(buttons[i]).performClick();
			assertEquals(screens[i].getName(), nextScreen(menu));
		}
		menu.findViewById(R.id.back_img).performClick();
		assertTrue(menu.isFinishing());
	}

	@Test
	public void logoutOpensLoginOnAClearedTask() {
		MenuActivtiy menu = Robolectric.buildActivity(MenuActivtiy.class).setup().get();
		menu.findViewById(R.id.logout_btn).performClick();
		Intent login = shadowOf(menu).getNextStartedActivity();
		assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
		// Masking the flags isolates the clear-task bit, so other flags on the intent do not
		// change the result.
		assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TASK, login.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK);
		assertTrue(menu.isFinishing());
	}

	@Test
	public void contactUsShowsTheStoredContacts() throws Exception {
		// Contacts are fetched and stored in the background first; the dialog reads the stored
		// row, so the test waits for exactly one before opening the menu.
		BusinessManagers.getContactUsWs(RuntimeEnvironment.getApplication());
		idleUntil(() -> BusinessManagers.getInstance().getContactUsManager().getCount() == 1);
		MenuActivtiy menu = Robolectric.buildActivity(MenuActivtiy.class).setup().get();
		menu.findViewById(R.id.contact_us_btn).performClick();
		android.app.Dialog dialog = ShadowDialog.getLatestDialog();
		String[] expected = {"facebook.com/dorlanor", "@dorlanor", "+962 6 555 0101", "plus.google.com/dorlanor"};
		int[] fields = {R.id.fb, R.id.tw, R.id.mobile, R.id.google};
		for (int i = 0; i < fields.length; i++) {
			assertEquals(expected[i], ((TextView) dialog.findViewById(fields[i])).getText().toString());
		}
	}
}
