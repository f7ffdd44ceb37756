package dorlanor.buisness;

import android.content.Context;
import android.util.Log;

import dorlanor.common.MyApplication;
import dorlanor.helpers.DatabaseHelper;
import dorlanor.helpers.LoggerHelper;

import java.io.IOException;

/**
 * Singleton class giving access to the application's database.
 *
 * @uses DatabaseHelper <b>DatabaseHelper</b> class to create database and updating it.
 */
public class DatabaseManager {

    private static final String TAG = "DatabaseManager";
    private static DatabaseManager instance = null;
    /**
     * Helper used to create and open the database.
     */
    private DatabaseHelper helper;

    /**
     * Builds the single instance on the first call only. The ctx argument is ignored in favour of
     * the application context.
     */
    public static DatabaseManager init(Context ctx) throws IOException {
        if (instance == null) {
            LoggerHelper.error("DatabaseManager is null");
            instance = new DatabaseManager(MyApplication.getAppInstance());
        } else {
            LoggerHelper.error("DatabaseManager not null");
        }
        return instance;
    }

    /**
     * Returns null until init has been called.
     */
    public static DatabaseManager getInstance() {
        return instance;
    }

    private DatabaseManager(Context ctx) throws IOException {
        Log.e(TAG, "Calling  DatabaseManager Constructor");
    }

    /**
     * a DatabaseHelper object initialization and assigning to helper variable.
     * Calling createDataBase() to create DB if not already created.
     */
    public DatabaseHelper createDatabase(Context ctx) throws IOException {
        helper = new DatabaseHelper(ctx);
        if (!helper.checkDataBase()) {
            helper.createDataBase();
            Log.i(TAG, "Database is created now :)");
        } else {
            Log.i(TAG, "Database is already exist");
        }
        return helper;
    }

    /**
     * Return DatabaseHelper helper object.
     *
     * @return DatabaseHelper
     */
    public DatabaseHelper getHelper() {
        // Falls back to a helper built from the application context when createDatabase has not
        // run. No database creation check happens here.
        if (helper == null) {
            helper = new DatabaseHelper(MyApplication.getAppInstance());
            LoggerHelper.error(".. getHelper .. is null ");
        }
        return helper;
    }
}
