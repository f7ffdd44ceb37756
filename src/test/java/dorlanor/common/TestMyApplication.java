package dorlanor.common;

/**
 * Robolectric's stand-in for MyApplication: it does the host's part a device does, giving the
 * app a native library folder (Fresco reads it), then starts the app as it is.
 */
public class TestMyApplication extends MyApplication {
	@Override
	public void onCreate() {
		getApplicationInfo().nativeLibraryDir = getApplicationInfo().dataDir + "/lib";
		super.onCreate();
	}
}
