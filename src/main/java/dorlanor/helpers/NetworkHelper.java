/*
 * Returns true only when an active network exists and is connected, and false when there is none
 * or it is not yet connected.
 */
package dorlanor.helpers;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class NetworkHelper {

	public static boolean isNetworkAvailable(Context context) {
		ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo active = manager.getActiveNetworkInfo();
		return active != null && active.isConnected();
	}
}
