/*
 * Robolectric tests of the parent edit screen. A valid submit must update the stored parent and
 * the replacement's Parents table through a POST, then finish with the success toast. A parent
 * unknown to the server must get the error toast with the screen left open, and an empty field
 * must be flagged with no request sent.
 */
package dorlanor.activites;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import dorlanor.AppTest;
import dorlanor.buisness.BusinessManagers;
import dorlanor.entites.ParentModel;

import com.dorlanor.dorlanor.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import stubapi.WebApiStub;

public class EditParentInfoActivityTest extends AppTest {

	private static EditText field(EditParentInfoActivity screen, int id) {
		return (EditText) screen.findViewById(id);
	}

	@Test
	public void submitUpdatesTheStoreAndTheServer() throws Exception {
		storeLogin("sara", "pass2");
		EditParentInfoActivity screen = Robolectric.buildActivity(EditParentInfoActivity.class).setup().get();
		assertEquals("sara", field(screen, R.id.user_name_et).getText().toString());
		assertEquals("Sara", field(screen, R.id.name_en_et).getText().toString());
		// The ampersand checks that the name reaches both the store and the server table unchanged
		// through the POST.
		field(screen, R.id.name_en_et).setText("Sara & Khalil");
		screen.findViewById(R.id.submit_btn).performClick();
		idleUntil(screen::isFinishing);
		assertEquals(RuntimeEnvironment.getApplication().getString(R.string.Successfuuly), ShadowToast.getTextOfLatestToast());
		assertEquals("Sara & Khalil", BusinessManagers.getInstance().getParentManger().getAll().get(0).getNameEn());
		// Index 1 is the replacement's Parents row for the logged-in account.
		assertEquals("Sara & Khalil", WebApiStub.table("Parents").get(1).get("NameEn"));
		assertEquals("POST", WebApiStub.requests.get(WebApiStub.requests.size() - 1).get("verb"));
	}

	@Test
	public void refusedEditShowsTheErrorToast() throws Exception {
		// This parent exists only in the store, with an id the server does not know, so the edit
		// is refused without any login.
		ParentModel unknown = new ParentModel();
		unknown.setParentsId("99");
		unknown.setUserName("nobody");
		unknown.setNameAr("لا أحد");
		unknown.setNameEn("Nobody");
		BusinessManagers.getInstance().getParentManger().create(unknown);
		EditParentInfoActivity screen = Robolectric.buildActivity(EditParentInfoActivity.class).setup().get();
		screen.findViewById(R.id.submit_btn).performClick();
		idleUntil(() -> ShadowToast.getTextOfLatestToast() != null);
		assertEquals(RuntimeEnvironment.getApplication().getString(R.string.ERROR), ShadowToast.getTextOfLatestToast());
		assertFalse(screen.isFinishing());
	}

	@Test
	public void emptyFieldShakesAndSendsNothing() throws Exception {
		storeLogin("sara", "pass2");
		int requests = WebApiStub.requests.size();
		EditParentInfoActivity screen = Robolectric.buildActivity(EditParentInfoActivity.class).setup().get();
		field(screen, R.id.name_ar_et).setText("");
		screen.findViewById(R.id.submit_btn).performClick();
		// A set animation shows the field was shaken, and the unchanged request count shows no
		// call reached the server.
		assertNotNull(screen.findViewById(R.id.name_ar_et).getAnimation());
		assertTrue(requests == WebApiStub.requests.size());
	}
}
