/*
 * Provides a SQLite database stored under the app's databases directory, optionally copying a
 * prebuilt file of the same name from the assets when that file is absent. The constructor
 * resolves the directory and, when createDatabase is true, runs ensureDatabase, which opens and
 * closes the helper's own database once and then copies the asset. openDatabase opens the file
 * directly with SQLiteDatabase and keeps the handle in a field that close releases together with
 * the helper's database; tableExists is a standalone static query.
 */
package app.main;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.Build;
import android.util.Log;

import app.io.PathUtils;
import app.util.FileUtils;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class AssetDatabaseHelper extends SQLiteOpenHelper {

    private final String databaseName;
    private final String databaseDir;

    /**
     * Create an instance of AssetDatabaseHelper
     * @param context the context
     * @param databaseName the database file name in the assets folder
     * @param createDatabase if true, the database file is copied from the assets
     *                       when it doesn't exist yet
     */
    public AssetDatabaseHelper(Context context, String databaseName, boolean createDatabase) {
        // Version 1 with empty onCreate and onUpgrade, so the helper itself never creates or
        // changes any table.
        super(context, databaseName, null, 1);
        this.databaseName = databaseName;
        this.databaseDir = buildDataDir(context);
        if (createDatabase) {
            ensureDatabase(context);
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
    }

    @Override
    public synchronized void close() {
        // Releases the handle from openDatabase before the helper's own and nulls it, so a later
        // openDatabase opens the file again.
        if (database != null) {
            database.close();
            database = null;
        }
        super.close();
    }

    private boolean databaseFileExists() {
        String dbPath = getDatabaseFilePath();
        return FileUtils.fileExists(dbPath);
    }

    private String buildDataDir(Context context) {
        String dir;
        // From API 17 (JELLY_BEAN_MR1) the data directory comes from ApplicationInfo; earlier
        // versions build it from the package name.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            dir = context.getApplicationInfo().dataDir;
        } else {
            dir = "/data/data/" + context.getPackageName();
        }
        dir += "/databases/";
        return dir;
    }

    private void copyFromAssets(Context context) throws IOException {
        try (InputStream iStream = context.getAssets().open(databaseName)) {
            String dbPath = getDatabaseFilePath();
            // Creates the parent directory first, since FileOutputStream fails when it is missing.
            FileUtils.createDirectory(FileUtils.getDirectory(dbPath));
            try (OutputStream oStream = new FileOutputStream(dbPath)) {
                byte[] buffer = new byte[1024];
                int len;
                // Copies in 1 KB chunks until read returns -1 at end of stream; try-with-resources
                // closes both streams even when a read or write throws.
                while ((len = iStream.read(buffer)) > 0) {
                    oStream.write(buffer, 0, len);
                }
                oStream.flush();
            }
        }
    }

    private void ensureDatabase(Context context) {
        if (!databaseFileExists()) {
            // Opening and closing through SQLiteOpenHelper lets it create its own database file
            // before the asset copy is written.
            this.getReadableDatabase();
            this.close();
            try {
                copyFromAssets(context);
                Log.i("SQLiteDatabaseHelper", "Database created");
            } catch (IOException e) {
                // Any IOException, such as a missing asset, becomes an Error, which handlers
                // catching Exception do not catch.
                throw new Error("ErrorCopyingDataBase");
            }
        }
    }

    private String getDatabaseFilePath() {
        return PathUtils.combine(databaseDir, databaseName);
    }

    private boolean isDatabaseOpen() {
        return (database != null);
    }

    /**
     * Opens at most once until close. Later calls reuse the stored handle and return true.
     */
    public boolean openDatabase() {
        if (! isDatabaseOpen()) {
            String dbPath = getDatabaseFilePath();
            if (FileUtils.fileExists(dbPath)) {
                Log.i("SQLiteDatabaseHelper", "Opening existing database");
            } else {
                Log.i("SQLiteDatabaseHelper", "Database does not exist: need to create a new database");
                FileUtils.createDirectory(FileUtils.getDirectory(dbPath));
            }

            // CREATE_IF_NECESSARY turns a missing file into a new empty database instead of a
            // failure; OPEN_READWRITE allows writes.
            database = SQLiteDatabase.openDatabase(dbPath, null,
                SQLiteDatabase.OPEN_READWRITE | SQLiteDatabase.CREATE_IF_NECESSARY);
        }
        return (database != null);
    }

    /**
     * Returns true when sqlite_master has a row whose tbl_name equals name, and false for a null
     * db; the name is bound as a parameter, and String.valueOf turns a null name into the text
     * "null".
     */
    public static boolean tableExists(SQLiteDatabase db, String name) {
        boolean shouldMakeTable = true;
        if (db != null) {
            String sql = "SELECT DISTINCT tbl_name FROM sqlite_master WHERE tbl_name = ?";
            try (Cursor cursor = db.rawQuery(sql, new String[] { String.valueOf(name) })) {
                if (cursor != null) {
                    if (cursor.getCount() > 0) {
                        shouldMakeTable = false;
                    }
                }
            }
        }
        return !shouldMakeTable;
    }

    private SQLiteDatabase database;
}
