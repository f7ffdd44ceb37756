/*
 * Drives the login screen against the stubbed web API and checks each outcome. A parent with
 * children is stored locally together with school and children, then moves on to the distance
 * screen. A parent without children is sent to registration with its model. Wrong credentials show
 * the message dialog and store nothing. An empty field shakes and vibrates without any request,
 * and remember-me refills the fields on the next launch. logIn is the shared entry point, also
 * used by ParentActivityTest, and tests that need the server's reply idle until the screen
 * finishes or a dialog appears.
 */
package dorlanor.activites;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Vibrator;
import android.widget.CheckBox;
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

public class LoginActivityTest extends AppTest {

	/**
	 * Builds a fresh login screen through its full lifecycle, fills both fields and the check box,
	 * then clicks login. It returns right after the click, so a caller that needs the answer must
	 * idle until the screen finishes or a dialog shows.
	 */
	static LoginActivity logIn(String userName, String password, boolean rememberMe) {
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		((EditText) login.findViewById(R.id.user_name_et)).setText(userName);
		((EditText) login.findViewById(R.id.password_et)).setText(password);
		((CheckBox) login.findViewById(R.id.remmber_me_cb)).setChecked(rememberMe);
		login.findViewById(R.id.login_btn).performClick();
		return login;
	}

	@Test
	public void parentWithChildrenIsStoredAndGoesToDistance() throws Exception {
		// The password holds & and +, which form encoding treats specially, so the login only
		// succeeds if they reach the stub intact.
		stubapi.WebApiStub.table("Parents").get(1).put("Password", "p&ss+2");
		LoginActivity login = logIn("sara", "p&ss+2", false);
		idleUntil(() -> login.isFinishing());
		assertEquals("POST", stubapi.WebApiStub.requests.get(0).get("verb"));
		assertEquals("2", BusinessManagers.getInstance().getParentManger().getAll().get(0).getParentsId());
		assertEquals("500", BusinessManagers.getInstance().getSchoolManger().getAll().get(0).getMeters());
		assertEquals(2, BusinessManagers.getInstance().getChildManager().getAll().size());
		assertEquals(1, BusinessManagers.getInstance().getChildManager().getAll().get(0).getIsFromApi());
		assertEquals(DistanceActivity.class.getName(), nextScreen(login));
	}

	@Test
	public void parentWithoutChildrenGoesToRegistration() throws Exception {
		LoginActivity login = logIn("ahmad", "new1", false);
		idleUntil(() -> login.isFinishing());
		Intent next = shadowOf(login).getNextStartedActivity();
		assertEquals(ParentActivity.class.getName(), next.getComponent().getClassName());
		assertEquals("ahmad", ((ParentModel) next.getSerializableExtra("parent")).getUserName());
	}

	@Test
	public void wrongCredentialsShowTheDialog() throws Exception {
		logIn("sara", "wrong", false);
		idleUntil(() -> ShadowDialog.getLatestDialog() != null);
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertEquals(RuntimeEnvironment.getApplication().getString(R.string.incorrect_user_name_or_password),
				((TextView) dialog.findViewById(R.id.tv_msg)).getText().toString());
		assertEquals(0, BusinessManagers.getInstance().getParentManger().getCount());
	}

	@Test
	public void emptyFieldShakesAndVibrates() {
		LoginActivity login = logIn("sara", "", false);
		assertNotNull(login.findViewById(R.id.password_et).getAnimation());
		Vibrator vibrator = (Vibrator) login.getSystemService(Context.VIBRATOR_SERVICE);
		assertTrue(shadowOf(vibrator).isVibrating());
		// Validation stops the click before any request is made, so the stub records none.
		assertEquals(0, stubapi.WebApiStub.requests.size());
	}

	@Test
	public void rememberMePutsTheCredentialsBack() throws Exception {
		LoginActivity first = logIn("sara", "pass2", true);
		idleUntil(() -> first.isFinishing());
		LoginActivity next = Robolectric.buildActivity(LoginActivity.class).setup().get();
		assertEquals("sara", ((EditText) next.findViewById(R.id.user_name_et)).getText().toString());
		assertEquals("pass2", ((EditText) next.findViewById(R.id.password_et)).getText().toString());
	}
}
