/*
 * Checks that the splash screen fetches and stores the contact-us and about-us rows. After its
 * delay it then opens login, or distance when a parent is already stored.
 */
package dorlanor.activites;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import dorlanor.AppTest;
import dorlanor.buisness.BusinessManagers;
import dorlanor.entites.ParentModel;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.time.Duration;

public class SplashTest extends AppTest {

	private Splash startSplash() throws Exception {
		Splash splash = Robolectric.buildActivity(Splash.class).setup().get();
		waitForBackgroundTasks();
		idleUntil(() -> BusinessManagers.getInstance().getContactUsManager().getCount() == 1
				&& BusinessManagers.getInstance().getAboutUsManager().getCount() == 1);
		// Advancing the main looper three seconds runs the delayed navigation; waiting only for
		// the stored rows would return before the next screen starts.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
		return splash;
	}

	@Test
	public void startStoresContactAndAboutUsThenOpensLogin() throws Exception {
		Splash splash = startSplash();
		assertEquals("facebook.com/dorlanor", BusinessManagers.getInstance().getContactUsManager().getAll().get(0).getFacebook());
		assertEquals("Dorlanor", BusinessManagers.getInstance().getAboutUsManager().getAll().get(0).getName());
		assertEquals(LoginActivity.class.getName(), nextScreen(splash));
	}

	@Test
	public void storedParentOpensDistance() throws Exception {
		ParentModel parent = new ParentModel();
		parent.setUserName("sara");
		// One stored parent is enough to skip login.
		BusinessManagers.getInstance().getParentManger().create(parent);
		assertEquals(DistanceActivity.class.getName(), nextScreen(startSplash()));
	}
}
