/*
 * Robolectric tests of DistanceActivity against the web API replacement, after a login through it
 * and with the device's GPS fix placed relative to a fixed school point. Each test opens the
 * screen through start() or open(), which wait for the first range verdict. The tests then check
 * the range button, the call icon and the meters text. Others drive refresh, resume, a call
 * accepted or failed by the server, a lost network, and the header icons.
 */
package dorlanor.activites;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import dorlanor.AppTest;
import dorlanor.buisness.BusinessManagers;
import dorlanor.dialogs.DialogCallSons;

import com.dorlanor.dorlanor.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.util.Map;

import stubapi.WebApiStub;

public class DistanceActivityTest extends AppTest {
	/**
	 * These coordinates stand for the school. The in-range test expects an offset of 0.001 degrees
	 * of latitude to show as "110.000" meters.
	 */
	static final double SCHOOL_LAT = 31.9539, SCHOOL_LONG = 35.9106;

	private ActivityController<DistanceActivity> start(double latitude, double longitude) throws Exception {
		storeLogin("sara", "pass2");
		placeDevice(latitude, longitude);
		ActivityController<DistanceActivity> controller = Robolectric.buildActivity(DistanceActivity.class).setup();
		// Empty range-button text means no verdict is shown yet, so the main looper runs until the
		// first one appears.
		idleUntil(() -> ((Button) controller.get().findViewById(R.id.out_of_range_btn)).getText().length() > 0);
		return controller;
	}

	private DistanceActivity open(double latitude, double longitude) throws Exception {
		return start(latitude, longitude).get();
	}

	/**
	 * Drawable constant states are compared because the ImageView holds its own Drawable instance.
	 * Equal states mean the same resource.
	 */
	private static boolean shows(DistanceActivity distance, int drawable) {
		return ((ImageView) distance.findViewById(R.id.call_img)).getDrawable().getConstantState()
				== distance.getResources().getDrawable(drawable).getConstantState();
	}

	private static String string(int id) {
		return RuntimeEnvironment.getApplication().getString(id);
	}

	@Test
	public void inRangeShowsReadyToCallWithTheMeters() throws Exception {
		DistanceActivity distance = open(SCHOOL_LAT + 0.001, SCHOOL_LONG);
		assertEquals(string(R.string.ready_to_call), ((Button) distance.findViewById(R.id.out_of_range_btn)).getText().toString());
		assertEquals("110.000", ((TextView) distance.findViewById(R.id.meters_tv)).getText().toString());
		assertEquals(View.VISIBLE, distance.findViewById(R.id.range_layout).getVisibility());
		assertTrue(shows(distance, R.drawable.call_my_son));
	}

	@Test
	public void outOfRangeShowsTheInfoIconThatOpensContactUs() throws Exception {
		// Loads contact-us data first, so the dialog opened from the info icon has the Twitter
		// handle to show.
		BusinessManagers.getContactUsWs(RuntimeEnvironment.getApplication());
		DistanceActivity distance = open(SCHOOL_LAT + 0.1, SCHOOL_LONG);
		assertEquals(string(R.string.you_are_out_range), ((Button) distance.findViewById(R.id.out_of_range_btn)).getText().toString());
		assertEquals(View.VISIBLE, distance.findViewById(R.id.distance_img).getVisibility());
		assertTrue(shows(distance, R.drawable.circle_info));
		distance.findViewById(R.id.call_img).performClick();
		assertEquals("@dorlanor", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tw)).getText().toString());
	}

	@Test
	public void refreshReadsTheLocationAgain() throws Exception {
		DistanceActivity distance = open(SCHOOL_LAT + 0.1, SCHOOL_LONG);
		placeDevice(SCHOOL_LAT, SCHOOL_LONG);
		distance.findViewById(R.id.refresh_img).performClick();
		idleUntil(() -> shows(distance, R.drawable.call_my_son));
		assertEquals("0.000", ((TextView) distance.findViewById(R.id.meters_tv)).getText().toString());
	}

	@Test
	public void closedScreenGetsNoMoreLocation() throws Exception {
		ActivityController<DistanceActivity> controller = start(SCHOOL_LAT + 0.1, SCHOOL_LONG);
		DistanceActivity distance = controller.get();
		assertTrue(shows(distance, R.drawable.circle_info));
		placeDevice(SCHOOL_LAT, SCHOOL_LONG);
		distance.findViewById(R.id.refresh_img).performClick();
		// The screen is destroyed before the looper runs, so the pending location reply arrives
		// after destroy. The icon must stay out of range.
		controller.destroy();
		shadowOf(distance.getMainLooper()).idle();
		assertTrue(shows(distance, R.drawable.circle_info));
	}

	@Test
	public void locationOffAsksToOpenTheSettings() throws Exception {
		LocationManager manager = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
		// With both the GPS and network providers off, the settings prompt is expected at once, so
		// no login or idling is needed.
		shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
		shadowOf(manager).setProviderEnabled(LocationManager.NETWORK_PROVIDER, false);
		Robolectric.buildActivity(DistanceActivity.class).setup();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(string(R.string.gps_network_not_enabled), shadowOf(dialog).getMessage().toString());
	}

	@Test
	public void resumeRefreshesTheStoredData() throws Exception {
		DistanceActivity distance = open(SCHOOL_LAT + 0.01, SCHOOL_LONG);
		assertTrue(shows(distance, R.drawable.circle_info));
		// At 0.01 degrees north the device starts out of range. Raising the server's Meters to
		// 5000 should bring it into range once resume re-reads the school.
		WebApiStub.table("School").get(0).put("Meters", "5000");
		distance.onResume();
		idleUntil(() -> shows(distance, R.drawable.call_my_son));
		assertEquals("5000", BusinessManagers.getInstance().getSchoolManger().getAll().get(0).getMeters());
	}

	/**
	 * Taps the call icon, checks that DialogCallSons was requested, and feeds back the result that
	 * dialog sends from its call button.
	 */
	private DistanceActivity call(DistanceActivity distance) {
		distance.findViewById(R.id.call_img).performClick();
		Intent request = shadowOf(distance).getNextStartedActivity();
		assertEquals(DialogCallSons.class.getName(), request.getComponent().getClassName());
		shadowOf(distance).receiveResult(request, Activity.RESULT_OK, new Intent().putExtra("result", "call"));
		return distance;
	}

	@Test
	public void acceptedCallLocksThePageUntilTheDelayPasses() throws Exception {
		DistanceActivity distance = open(SCHOOL_LAT, SCHOOL_LONG);
		assertEquals(120, distance.delayBetweenTries);
		distance.delayBetweenTries = 3; // seconds, so that the test need not wait the school's two minutes
		// Marks the second stored child as selected, so the request must name child 11 and not
		// child 10.
		BusinessManagers.getInstance().getChildManager().updateISelected(
				BusinessManagers.getInstance().getChildManager().getAll().get(1), 1);
		call(distance);
		// While the call is locked, the loading image shows and the root layout is disabled, so
		// the page takes no input.
		idleUntil(() -> distance.findViewById(R.id.loading_img).getVisibility() == View.VISIBLE);
		assertFalse(distance.findViewById(R.id.root_layout).isEnabled());
		idleUntil(() -> ((TextView) distance.findViewById(R.id.runningTimer)).getText().toString().equals("00:02"));
		Map<String, String> request = WebApiStub.requests.get(WebApiStub.requests.size() - 1);
		assertEquals("DorlaNor", request.get("method"));
		// CallSonObj is JSON text. Matching "Child":"11" and not "Child":"10" checks that only the
		// selected child was sent.
		assertTrue(request.get("CallSonObj").contains("\"Child\":\"11\""));
		assertFalse(request.get("CallSonObj").contains("\"Child\":\"10\""));
		idleUntil(() -> distance.findViewById(R.id.root_layout).isEnabled());
		assertTrue(shows(distance, R.drawable.call_my_son));
	}

	@Test
	public void failedCallReevaluatesThePage() throws Exception {
		DistanceActivity distance = open(SCHOOL_LAT, SCHOOL_LONG);
		// With the replacement refusing requests, the icon first shows the calling state and then
		// returns to the in-range verdict.
		WebApiStub.unavailable = true;
		call(distance);
		assertTrue(shows(distance, R.drawable.calling));
		idleUntil(() -> shows(distance, R.drawable.call_my_son));
	}

	@Test
	public void noNetworkShowsTheNoConnectionDialog() throws Exception {
		DistanceActivity distance = open(SCHOOL_LAT, SCHOOL_LONG);
		ConnectivityManager connectivity = (ConnectivityManager) distance.getSystemService(Context.CONNECTIVITY_SERVICE);
		// With no active network, the call must show the no-connection dialog and send nothing,
		// which the unchanged request count checks.
		shadowOf(connectivity).setActiveNetworkInfo(null);
		int requests = WebApiStub.requests.size();
		call(distance);
		assertEquals(string(R.string.NO_INTERNET_CONNECTION),
				((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_msg)).getText().toString());
		assertEquals(requests, WebApiStub.requests.size());
	}

	@Test
	public void aboutAndMenuIconsOpenTheirScreens() throws Exception {
		DistanceActivity distance = open(SCHOOL_LAT, SCHOOL_LONG);
		distance.findViewById(R.id.about_us_img).performClick();
		assertEquals("dorlanor.dialogs.DialogAboutUs", nextScreen(distance));
		distance.findViewById(R.id.menu_img).performClick();
		assertEquals(MenuActivtiy.class.getName(), nextScreen(distance));
	}
}
