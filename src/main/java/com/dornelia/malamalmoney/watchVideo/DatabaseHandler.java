/*
 * Keeps a set of favourite video ids in a single-column SQLite table, with add, remove and
 * membership calls that the video list adapter uses. Ids are stored as text, so callers pass
 * String.valueOf of the int id.
 */
package com.dornelia.malamalmoney.watchVideo;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * SQLite store of the favourite videos.
 */
public class DatabaseHandler extends SQLiteOpenHelper {

    private static final String DATABASE_NAME = "videos.db";
    private static final String TABLE_FAV = "fav_videos";

    public DatabaseHandler(Context context) {
        // Version 1; raising it makes onUpgrade drop and recreate the table, losing every saved
        // favourite.
        super(context, DATABASE_NAME, null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // The primary key keeps each id to at most one row.
        db.execSQL("CREATE TABLE " + TABLE_FAV + " (video_id TEXT PRIMARY KEY)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_FAV);
        onCreate(db);
    }

    public void insertFavVideo(ModelVideo video) {
        ContentValues values = new ContentValues();
        values.put("video_id", String.valueOf(video.getVideoId()));
        // CONFLICT_REPLACE makes a second insert of the same id overwrite the row instead of
        // failing.
        getWritableDatabase().insertWithOnConflict(TABLE_FAV, null, values, SQLiteDatabase.CONFLICT_REPLACE);
    }

    public void deleteFavVideo(String videoId) {
        getWritableDatabase().delete(TABLE_FAV, "video_id = ?", new String[]{videoId});
    }

    public boolean isFavVideo(String videoId) {
        try (Cursor cursor = getReadableDatabase().query(TABLE_FAV, new String[]{"video_id"}, "video_id = ?",
                new String[]{videoId}, null, null, null)) {
            // True when at least one row matches; try-with-resources closes the cursor.
            return cursor.moveToFirst();
        }
    }
}
