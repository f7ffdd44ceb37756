/*
 * Logs through android.util.Log under APPConstants.TAG. DEBUG_EANBLED gates info, verbose, debug
 * and warning; error and logLargeString always log.
 */
package dorlanor.helpers;

import android.util.Log;

import dorlanor.common.APPConstants;

public class LoggerHelper {
	public final static boolean DEBUG_EANBLED = true;

	public static void info(String message) {
		if (DEBUG_EANBLED)
			Log.i(APPConstants.TAG, message);
	}

	public static void logLargeString(String content) {
		// For a 7000-character string, the first 3000 characters are logged, then the remaining
		// 4000 are logged in one call.
		if (content.length() > 4000) {
			Log.e("Dana ", content.substring(0, 3000));
			logLargeString(content.substring(3000));
		} else
			Log.e("Dana ", content);
	}

	public static void error(String message) {
		int maxLogSize = 4000;
		// This splits the message into 4000-character chunks. For example, 9000 characters are
		// logged as 0–4000, 4000–8000 and 8000–9000.
		for (int i = 0; i <= message.length() / maxLogSize; i++) {
			int start = i * maxLogSize;
			int end = (i + 1) * maxLogSize;
			end = end > message.length() ? message.length() : end;
			Log.e("", message.substring(start, end));
		}
	}

	public static void verbose(String message) {
		if (DEBUG_EANBLED)
			Log.v(APPConstants.TAG, message);
	}

	public static void debug(String message) {
		if (DEBUG_EANBLED)
			Log.d(APPConstants.TAG, message);
	}

	public static void warning(String message) {
		if (DEBUG_EANBLED)
			Log.w(APPConstants.TAG, message);
	}

}
