/*
 * Checks that the about-us dialog shows the English text and e-mail from the about-us row stored
 * after a fetch, and that OK closes it.
 */
package dorlanor.dialogs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import dorlanor.AppTest;
import dorlanor.buisness.BusinessManagers;

import com.dorlanor.dorlanor.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

public class DialogAboutUsTest extends AppTest {

	@Test
	public void showsTheStoredAboutUs() throws Exception {
		BusinessManagers.getAboutUsWs(RuntimeEnvironment.getApplication());
		// The dialog reads the stored row, so the test waits until the fetch has stored one.
		idleUntil(() -> BusinessManagers.getInstance().getAboutUsManager().getCount() == 1);
		DialogAboutUs about = Robolectric.buildActivity(DialogAboutUs.class).setup().get();
		assertEquals("Call your children out from the school gate.", ((TextView) about.findViewById(R.id.about_en_tv)).getText().toString());
		assertEquals("info@school.example", ((TextView) about.findViewById(R.id.email_tv)).getText().toString());
		about.findViewById(R.id.ok_btn).performClick();
		assertTrue(about.isFinishing());
	}
}
