/*
 * Exercises the app's data helpers under Robolectric against the real application. It covers user
 * records kept in one JSON file per day and read back by day or all together, a database copied
 * out of assets and opened through AssetDatabaseHelper, and an alert receiver that does its work
 * off the main thread. For the database test, the test builds its own APK as a zip holding
 * assets/words.db made from a fresh SQLite file. It then makes an AssetManager over that APK and
 * hands it to the helper through a ContextWrapper.
 */
package app.main;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.*;
import android.content.res.AssetManager;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;

import app.users.UserList;
import app.users.UserRecord;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.*;
import java.util.concurrent.TimeUnit;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DataHelpersTest
{
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	private final MainApplication app = (MainApplication) RuntimeEnvironment.getApplication();

	private static String names(UserList list)
	{
		StringBuilder s = new StringBuilder();
		for (UserRecord r : list)
			s.append(r.getName()).append(r.getTime()).append(' ');
		return s.toString();
	}

	@Test
	public void userRecordsGoIntoTheirDatesFileAndAllFilesReadBackTogether()
	{
		UserRepository repo = new UserRepository(app, app.getAppData().getProjectStore());
		// Noon UTC: the same date in any time zone.
		Date d1 = new Date(86400000L * 20000 + 43200000), d2 = new Date(d1.getTime() + 86400000L);
		// Before any record exists, a single day reads as null, but the list of all days reads as
		// empty rather than null.
		assertNull(repo.loadUsersForDate(d1));
		assertTrue(repo.loadAllUsers().isEmpty());

		repo.addUserRecord(new UserRecord("ann", 1), d1);
		repo.addUserRecord(new UserRecord("bob", 2), d1);
		repo.addUserRecord(new UserRecord("cy", 3), d2);
		// Records for the same day share one file, so three records over two days make two files,
		// each named by its day.
		String[] files = new File(app.getFilesDir(), "project/users").list();
		// File.list gives no order, so the names are sorted before they are compared.
		Arrays.sort(files);
		assertEquals("[users-2024-10-04.json, users-2024-10-05.json]", Arrays.toString(files));
		// Records read back in the order they were added, each shown as its name followed by its
		// time.
		assertEquals("ann1 bob2 ", names(repo.loadUsersForDate(d1)));
		assertEquals("ann1 bob2 cy3 ", names(repo.loadAllUsers()));

		// There is no current user until setCurrentUser names one.
		assertFalse(repo.hasCurrentUser());
		repo.setCurrentUser("ann");
		assertTrue(repo.hasCurrentUser());
		assertEquals("ann", repo.getCurrentUser());
	}

	@Test
	public void databaseInAssetsIsCopiedOnFirstUseAndOpenedOnceAndAMissingOneIsAnError() throws Exception
	{
		File src = new File(tmp.getRoot(), "src.db");
		SQLiteDatabase db = SQLiteDatabase.openOrCreateDatabase(src, null);
		// A table is created so that the copy can later be checked for it.
		db.execSQL("CREATE TABLE words(w TEXT)");
		db.close();
		File apk = tmp.newFile("db.apk");
		try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(apk)))
		{
			zip.putNextEntry(new ZipEntry("assets/words.db"));
			zip.write(Files.readAllBytes(src.toPath()));
		}
		AssetManager assets = new AssetManager();
		assets.addAssetPath(apk.getPath());
		// Only getAssets is overridden, so the helper reads assets from the built APK while the
		// database copy still goes to the real application's data folder.
		Context context = new ContextWrapper(app)
		{
			@Override
			public AssetManager getAssets() { return assets; }
		};

		// The constructor does the copy itself: the file under databases is opened right after it,
		// before openDatabase is ever called.
		AssetDatabaseHelper helper = new AssetDatabaseHelper(context, "words.db", true);
		File copy = new File(app.getApplicationInfo().dataDir, "databases/words.db");
		db = SQLiteDatabase.openDatabase(copy.getPath(), null, SQLiteDatabase.OPEN_READONLY);
		assertTrue(AssetDatabaseHelper.tableExists(db, "words"));
		assertFalse(AssetDatabaseHelper.tableExists(db, "verses"));
		db.close();
		// A null database is reported as having no table instead of throwing.
		assertFalse(AssetDatabaseHelper.tableExists(null, "words"));

		assertTrue(helper.openDatabase());
		// A second call keeps the open handle: the deleted file is not opened (created) again.
		assertTrue(copy.delete());
		assertTrue(helper.openDatabase());
		assertFalse(copy.exists());
		helper.close();
		// After close it opens again, and so creates the missing file.
		assertTrue(helper.openDatabase());
		assertTrue(copy.exists());
		helper.close();

		// A name that is not in the assets makes the constructor throw an Error with this message.
		Error e = assertThrows(Error.class, () -> new AssetDatabaseHelper(context, "none.db", true));
		assertEquals("ErrorCopyingDataBase", e.getMessage());
	}

	@Test
	public void alertWithAnActionIsHandledOnAWorkerThreadAndFinishedOneWithoutIsIgnored() throws Exception
	{
		List<String> handled = Collections.synchronizedList(new ArrayList<>());
		AlertReceiver receiver = new AlertReceiver()
		{
			@Override
			protected void handleIntent(Context c, Intent intent)
			{
				// Records each action, marked main when it ran on the main looper. The expected
				// list has no marker, so the work ran on another thread.
				handled.add(intent.getAction() + (Looper.myLooper() == Looper.getMainLooper() ? " main" : ""));
			}
		};
		// An intent without an action neither goes async nor reaches handleIntent, so it adds
		// nothing to the list.
		receiver.onReceive(app, new Intent());
		assertFalse(shadowOf(receiver).wentAsync());

		// Registered as not exported, so only broadcasts from within the app reach it.
		app.registerReceiver(receiver, new IntentFilter("app.ALERT"), Context.RECEIVER_NOT_EXPORTED);
		app.sendBroadcast(new Intent("app.ALERT"));
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(shadowOf(receiver).wentAsync());
		// Waits up to five seconds for the pending result to complete, so the background work has
		// finished before the list is checked.
		shadowOf(shadowOf(receiver).getOriginalPendingResult()).getFuture().get(5, TimeUnit.SECONDS);
		assertEquals(Arrays.asList("app.ALERT"), handled);
	}
}
