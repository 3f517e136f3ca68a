/*
 * Stores LaunchRecord objects as rows of a SQLite table named record, keyed by package name. Reads
 * go through the private query helper, which builds one LaunchRecord per cursor row from three
 * columns read by position. Writes map the same three fields to columns through toValues. Each
 * public call opens the database and closes it on return. Callers choose insert for a new package
 * and update for one that already has a row.
 */
package com.app.ngm.launcher.message;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.List;

/** Launch records in SQLite, one row per package name. */
public class LaunchRecordStore extends SQLiteOpenHelper {

    public LaunchRecordStore(Context context) {
        // onCreate runs only when this database file does not exist yet.
        super(context, "launch_records.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // The primary key allows one row per package. A second insert of the same package is
        // refused, and SQLiteDatabase.insert reports this by returning -1 rather than throwing.
        db.execSQL("CREATE TABLE record (package_name TEXT PRIMARY KEY, launch_count INTEGER, last_launch_time INTEGER)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    public List<LaunchRecord> getAll() {
        return query(null, null);
    }

    public LaunchRecord findByPackage(String packageName) {
        List<LaunchRecord> records = query("package_name = ?", new String[]{packageName});
        // Returns null when no row matches. The primary key means at most one row can match.
        return records.isEmpty() ? null : records.get(0);
    }

    public void insert(LaunchRecord record) {
        try (SQLiteDatabase db = getWritableDatabase()) {
            db.insert("record", null, toValues(record));
        }
    }

    public void update(LaunchRecord record) {
        try (SQLiteDatabase db = getWritableDatabase()) {
            // If the package has no row yet, no row is changed and none is created.
            db.update("record", toValues(record), "package_name = ?", new String[]{record.getPackageName()});
        }
    }

    private List<LaunchRecord> query(String selection, String[] selectionArgs) {
        List<LaunchRecord> records = new ArrayList<>();
        try (SQLiteDatabase db = getReadableDatabase();
             Cursor cursor = db.query("record", new String[]{"package_name", "launch_count", "last_launch_time"},
                     selection, selectionArgs, null, null, null)) {
            while (cursor.moveToNext()) {
                LaunchRecord record = new LaunchRecord();
                record.setPackageName(cursor.getString(0));
                record.setLaunchCount(cursor.getInt(1));
                record.setLastLaunchTime(cursor.getLong(2));
                records.add(record);
            }
        }
        return records;
    }

    private static ContentValues toValues(LaunchRecord record) {
        ContentValues values = new ContentValues();
        values.put("package_name", record.getPackageName());
        values.put("launch_count", record.getLaunchCount());
        values.put("last_launch_time", record.getLastLaunchTime());
        return values;
    }
}
