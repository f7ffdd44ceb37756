package dorlanor.helpers;

import android.content.Context;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.os.AsyncTask;
import android.util.Log;

import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.support.ConnectionSource;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * ORMLite open helper that seeds the app database by copying a prebuilt file from the assets
 * folder the first time it is missing.
 */
public class DatabaseHelper extends OrmLiteSqliteOpenHelper {

	private static final String DATABASE_NAME = "call_my_son_db.db";
	/**
	 * copyDataBase and openDataBase build the file path from this. The constructor sets it to the
	 * context's database folder, where checkDataBase and the ORMLite connection look too.
	 */
	private static String DB_PATH =  "/data/data/com.dorlanor.dorlanor/databases/";
	private static final int DATABASE_VERSION = 1;

	private SQLiteDatabase myDataBase;
	public static boolean isDbExist = false;

	private Context myContext;
	/**
	 * Runs the asset copy off the UI thread; copy failures are only logged and never reach the
	 * caller.
	 */
	public class CopyTask extends AsyncTask<Void, Void, Void>{

		@Override
		protected Void doInBackground(Void... params) {
			try {
				copyDataBase();
			} catch (IOException e) {
				Log.v("DATABASE",""+e.getMessage());
			}	
			return null;
		}
	}
	/**
	 * Constructor Takes and keeps a reference of the passed context in order to
	 * access to the application assets and resources.
	 * 
	 * @param context
	 */
	public DatabaseHelper(Context context) {

		super(context, DATABASE_NAME, null, DATABASE_VERSION);
		
		this.myContext = context;
		DB_PATH = context.getDatabasePath(DATABASE_NAME).getParent() + "/";
	}

	@Override
	public void onCreate(SQLiteDatabase sqliteDatabase,
			ConnectionSource connectionSource) {
		if (!checkDataBase()) {
			getReadableDatabase().close();
			CopyTask copy = new CopyTask();
			copy.execute();
		}
	}

	/**
	 * Creates a empty database on the system and rewrites it with your own
	 * database.
	 * */
	public boolean createDataBase() throws IOException {
		boolean dbExists = checkDataBase();

		if (!dbExists) {
			// Opening and closing once lets the helper create the databases folder and an empty
			// file before the copy overwrites it.
			getReadableDatabase().close();
			CopyTask copy = new CopyTask();
			// The copy is asynchronous, so this method returns before the file has been written.
			copy.execute();
		}
		// Reports whether the file existed before this call, not whether the copy worked.
		return dbExists;
	}

	/**
	 * Check if the database already exist to avoid re-copying the file each
	 * time you open the application.
	 * 
	 * @return true if it exists, false if it doesn't
	 */
	public boolean checkDataBase() {
		File DbFile = null;
		try {
			DbFile = this.myContext.getDatabasePath(DATABASE_NAME);
		} catch (SQLiteException e) {
		}

		// True as soon as any file sits at the path, even the empty one made by
		// getReadableDatabase.
		return DbFile.exists();
	}
	@Override
	public void onUpgrade(SQLiteDatabase sqliteDatabase,
			ConnectionSource connectionSource, int oldVersion, int newVersion) {
	}

	/**
	 * Copies your database from your local assets-folder to the just created
	 * empty database in the system folder, from where it can be accessed and
	 * handled. This is done by transfering bytestream.
	 * */
	private void copyDataBase() throws IOException {
		LoggerHelper.info("Copy DB");
		int bufferSize = 1024;
		String outFileName = DB_PATH + DATABASE_NAME;
		try (InputStream myInput = myContext.getAssets().open(DATABASE_NAME);
				OutputStream myOutput = new FileOutputStream(outFileName)) {

			byte[] buffer = new byte[bufferSize];
			int length;
			int buffer_cout = 0;
			// read() may fill less than the buffer, so the count is reads, not 1 KB blocks; a
			// 2500-byte asset takes at least 3.
			while ((length = myInput.read(buffer)) > 0) {
				myOutput.write(buffer, 0, length);
				buffer_cout++;
			}
			LoggerHelper.info("BUFFER COUNT (READING) : "+buffer_cout);
			myOutput.flush();
		}catch (Exception ex){
			LoggerHelper.info("Something Wrong with DB coping");
			LoggerHelper.error(ex.getMessage());
		}

	}

	public SQLiteDatabase openDataBase() throws SQLException {

		// NO_LOCALIZED_COLLATORS lets SQLite open the copied file without an android_metadata
		// table.
		myDataBase = SQLiteDatabase.openDatabase(DB_PATH + DATABASE_NAME,
				null, SQLiteDatabase.NO_LOCALIZED_COLLATORS);

		return myDataBase;
	}

	/**
	 * Closes both the ORMLite connection and any database opened through openDataBase.
	 */
	@Override
	public synchronized void close() {
		super.close();
		Log.i("--DataBaseHelper--", "Closing database");
		if (myDataBase != null)
			myDataBase.close();
	}
	public String getDbPath() {
		return DB_PATH;
	}

	public void setDbPath(String dbPath) {
		DB_PATH = dbPath;
	}
}
