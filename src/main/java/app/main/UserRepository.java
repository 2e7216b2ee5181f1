/*
 * Reads and writes UserList files as text through UserListWriter and UserListParser, reaching the
 * store through the MainApplication's AppData on each call. addUserRecord is a read-modify-write
 * of one date's file: load, append, save. loadAllUsers merges every file in the users folder into
 * one list, and an IOException while parsing one file is logged and the remaining files are still
 * read.
 */
package app.main;

import android.content.Context;
import android.util.Log;

import app.io.PathUtils;
import app.storage.StorageHelper;
import app.storage.TextFileReader;
import app.users.UserList;
import app.users.UserListParser;
import app.users.UserListWriter;
import app.users.UserRecord;
import app.util.FileUtils;
import app.util.StringUtils;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Date;
import java.util.List;

/**
 * Loads and saves user records, which are kept in one file per date in the
 * "users" folder of the project store, and holds the current user.
 */
public class UserRepository {

    private final Context appContext;
    private final StorageHelper store;
    private String currentUser;

    public UserRepository(Context context, StorageHelper projectStore) {
        // getAppData casts this context to MainApplication, so the application object must be of
        // that class.
        this.appContext = context.getApplicationContext();
        this.store = projectStore;
        // Starts empty, so hasCurrentUser is false until setCurrentUser receives a non-empty name.
        this.currentUser = "";
    }

    // -----------------------------------------------------------------------
    // Current user
    // -----------------------------------------------------------------------

    public String getCurrentUser() {
        return currentUser;
    }

    public void setCurrentUser(String name) {
        currentUser = name;
    }

    public boolean hasCurrentUser() {
        return StringUtils.isNotEmpty(currentUser);
    }

    // -----------------------------------------------------------------------
    // User record persistence
    // -----------------------------------------------------------------------

    public void addUserRecord(UserRecord record, Date when) {
        UserList list = loadUsersForDate(when);
        // A missing file starts a new list, so the first record for a date creates that date's
        // file on save.
        if (list == null) {
            list = new UserList();
        }
        list.add(record);
        saveUsersForDate(list, when);
    }

    /** Returns the list from the file for that date, or null if the file doesn't exist. */
    public UserList loadUsersForDate(Date when) {
        String path = getUserFilePath(when);
        // The file name comes from UserListWriter.getFileName, so dates that map to the same name
        // share one file.
        if (FileUtils.fileExists(path)) {
            UserList list = new UserList();
            parseUsersInto(list, path);
            return list;
        }
        return null;
    }

    public UserList loadAllUsers() {
        List<String> files = listUserFiles();
        String dir = getUsersDir();
        UserList combined = new UserList();
        // A null or empty listing still gives an empty list, unlike loadUsersForDate, which
        // returns null for a missing file.
        if (files != null && !files.isEmpty()) {
            for (String file : files) {
                // Each listed name is joined with the users folder, and all records go into the
                // one combined list in listing order.
                parseUsersInto(combined, PathUtils.combine(dir, file));
            }
        }
        return combined;
    }

    public void saveUsersForDate(UserList users, Date when) {
        // The writer receives the same date that getUserFilePath uses to choose the file, so
        // content and file name stay consistent.
        String json = new UserListWriter().write(users, when);
        String path = getUserFilePath(when);
        // Creates the users folder on the first save.
        FileUtils.createDirectory(FileUtils.getDirectory(path));
        getProjectStore().writeTextFile(path, json);
    }

    // -----------------------------------------------------------------------
    // Private helpers
    // -----------------------------------------------------------------------

    private String getUserFilePath(Date when) {
        String stamp = UserListWriter.getFileName(when);
        return PathUtils.combine(getUsersDir(), stamp);
    }

    private List<String> listUserFiles() {
        return FileUtils.listFiles(getUsersDir());
    }

    private String getUsersDir() {
        return PathUtils.combine(getProjectStore().getBaseDir(), "users");
    }

    private void parseUsersInto(UserList list, String path) {
        // The text is re-encoded as UTF-8 bytes because the parser reads from an InputStream;
        // records parsed before a failure stay in the list.
        String json = TextFileReader.readFile(path).toString();
        byte[] bytes;
        try {
            bytes = json.getBytes("UTF-8");
            InputStream stream = new ByteArrayInputStream(bytes);
            try {
                UserListParser parser = new UserListParser();
                parser.setUserList(list);
                parser.setInputStream(stream);
                parser.parse();
            } finally {
                // Closes the stream even when parse throws.
                stream.close();
            }
        } catch (IOException e) {
            String msg = e.getMessage();
            // A null exception message is replaced by an empty string before logging.
            Log.e("Users", msg != null ? msg : "");
        }
    }

    private AppData getAppData() {
        return ((MainApplication) appContext).getAppData();
    }

    private StorageHelper getProjectStore() {
        return getAppData().getProjectStore();
    }
}
