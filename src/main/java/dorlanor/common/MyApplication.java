/*
 * Application subclass that stores itself as a static singleton in onCreate and initialises Fresco
 * with request logging and downsampling. It also lazily creates the database and business manager
 * singletons and caches them in static fields shared by the whole process.
 */
package dorlanor.common;

import android.app.Application;

import dorlanor.buisness.BusinessManagers;
import dorlanor.buisness.DatabaseManager;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.core.ImagePipelineConfig;
import com.facebook.imagepipeline.listener.RequestListener;
import com.facebook.imagepipeline.listener.RequestLoggingListener;

import java.io.IOException;
import java.util.HashSet;
import java.util.Set;

public class MyApplication extends Application {
	/* Instances */
	private static MyApplication singleInstance = null;
	private static DatabaseManager manager;
	private static BusinessManagers businessManagers;
	 
	@Override
	public void onCreate() {
		super.onCreate();
		
		// getAppInstance returns null until this line has run.
		singleInstance = this;

		// Init Configurations
		
		prepareFresco();

	}

	public static MyApplication getAppInstance() {
		
		return singleInstance;
	}

	public DatabaseManager getDatabaseManager() throws IOException {
		
		// init runs again on every call, while the manager itself is fetched once and then cached
		// in the static field.
		DatabaseManager.init(getApplicationContext());
		
		if (manager == null)
		{
			manager = DatabaseManager.getInstance();
		}
		return manager;
	}

	
	public void createDatabase() throws IOException {
		
		// Reuses the cached manager when there is one; otherwise it initialises and caches the
		// manager first, the same way getDatabaseManager does.
		if (manager != null)
		{
			manager.createDatabase(getApplicationContext());
		}
		else
		{
			DatabaseManager.init(getApplicationContext());
			manager = DatabaseManager.getInstance();
			manager.createDatabase(getApplicationContext());
		}
	
		
	}
	

	public static BusinessManagers getManagers() {
		if (businessManagers == null)
			businessManagers = BusinessManagers.getInstance();
		return businessManagers;
	}

	public static void clearData() throws Exception {
		 
	}
	
	private void prepareFresco() {
		Set<RequestListener> listeners = new HashSet<>();
		listeners.add(new RequestLoggingListener());

		// Downsampling lets Fresco decode large images at a reduced size, and the logging listener
		// reports each image request.
		ImagePipelineConfig config = ImagePipelineConfig.newBuilder(this)
				.setRequestListeners(listeners)
				.setDownsampleEnabled(true)
				.build();

		Fresco.initialize(this, config);
	}
}
