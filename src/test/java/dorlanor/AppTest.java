package dorlanor;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Looper;

import dorlanor.buisness.BusinessManagers;
import dorlanor.common.MyApplication;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.Callable;
import java.util.concurrent.FutureTask;

import stubapi.WebApiStub;

/**
 * Base of the app's tests: the web API replacement serves the app, the database is laid as the
 * app lays it, and the host grants what a user would.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

	@BeforeClass
	public static void startApi() throws Exception {
		WebApiStub.start();
	}

	@Before
	public void layDatabase() throws Exception {
		WebApiStub.reset();
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
				Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.RECORD_AUDIO,
				Manifest.permission.WRITE_EXTERNAL_STORAGE);
		MyApplication.getAppInstance().createDatabase();
		waitForBackgroundTasks();
	}

	/** Waits for the AsyncTasks queued so far, the database copy among them. */
	public static void waitForBackgroundTasks() throws Exception {
		FutureTask<Void> marker = new FutureTask<>(() -> null);
		AsyncTask.SERIAL_EXECUTOR.execute(marker);
		marker.get();
	}

	/** Runs the main looper until the condition holds, as replies from the server arrive. */
	public static void idleUntil(Callable<Boolean> condition) throws Exception {
		for (int i = 0; i < 500; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.call()) {
				return;
			}
			Thread.sleep(20);
		}
		fail("timed out waiting");
	}

	/** Logs in through the app's own request, which stores the parent, school and children. */
	public static void storeLogin(String userName, String password) throws Exception {
		BusinessManagers.getParentInfo(RuntimeEnvironment.getApplication(), userName, password, new Handler(), new Handler());
		idleUntil(() -> BusinessManagers.getInstance().getParentManger().getCount() > 0);
	}

	/** The device's last known GPS fix, with GPS on. */
	public static void placeDevice(double latitude, double longitude) {
		LocationManager manager = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
		Location location = new Location(LocationManager.GPS_PROVIDER);
		location.setLatitude(latitude);
		location.setLongitude(longitude);
		location.setTime(System.currentTimeMillis());
		shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
		shadowOf(manager).setLastKnownLocation(LocationManager.GPS_PROVIDER, location);
	}

	/** The screen the activity opened last, or null. */
	public static String nextScreen(Activity activity) {
		Intent next = shadowOf(activity).getNextStartedActivity();
		return next == null ? null : next.getComponent().getClassName();
	}
}
