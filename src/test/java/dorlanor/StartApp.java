package dorlanor;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import dorlanor.activites.Splash;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import stubapi.WebApiStub;

/**
 * Starts the app as a user does, with Robolectric as the device: the launcher screen, then the
 * screen it goes on to. Run it with the README's start command.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {
	@Test
	public void start() throws Exception {
		System.out.println("web API replacement at " + WebApiStub.start());
		Activity splash = Robolectric.buildActivity(Splash.class).setup().get();
		System.out.println("started " + splash.getClass().getSimpleName());
		for (int i = 0; i < 30; i++) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
			Thread.sleep(50);
		}
		System.out.println("screen reached: " + AppTest.nextScreen(splash));
	}
}
