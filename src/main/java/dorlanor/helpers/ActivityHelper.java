/*
 * Static helpers that build an explicit Intent from one activity to a target class and start it.
 * The navigation methods share start(), which launches the new screen before optionally finishing
 * the caller. The result variant never finishes the caller.
 */
package dorlanor.helpers;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public class ActivityHelper {

	public static void goToActivity(Activity from, Class<?> to, boolean finishCurrent) {
		goToActivity(from, to, finishCurrent, null);
	}

	public static void goToActivity(Activity from, Class<?> to, boolean finishCurrent, Bundle extras) {
		Intent intent = new Intent(from, to);
		// A null bundle adds no extras; the three-argument overload passes null.
		if (extras != null) {
			intent.putExtras(extras);
		}
		start(from, intent, finishCurrent);
	}

	/**
	 * Opens the screen as the only one on a new task, so back leaves the app.
	 */
	public static void goToActivityClearTask(Activity from, Class<?> to, boolean finishCurrent) {
		Intent intent = new Intent(from, to);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
		start(from, intent, finishCurrent);
	}

	public static void startActivityForResult(Activity from, Class<?> to, int requestCode) {
		from.startActivityForResult(new Intent(from, to), requestCode);
	}

	private static void start(Activity from, Intent intent, boolean finishCurrent) {
		from.startActivity(intent);
		if (finishCurrent) {
			from.finish();
		}
	}
}
