package com.lantario.fine.db;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Local cache of server replies: one JSON text per key (e.g. a screen's name).
 */
public class JsonMessageDao extends SQLiteOpenHelper {

    public JsonMessageDao(Context context) {
        super(context, "json_message.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE json_message (msg_key TEXT PRIMARY KEY, json TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /**
     * Stores the JSON under the key, replacing what was stored there before.
     */
    public void insertAndUpdateJsonMessage(String key, String json) {
        getWritableDatabase().execSQL("INSERT OR REPLACE INTO json_message (msg_key, json) VALUES (?, ?)",
                new Object[]{key, json});
    }

    /**
     * @return the JSON stored under the key, or null when there is none
     */
    public String getJsonStrFromDB(String key) {
        Cursor cursor = getReadableDatabase().rawQuery("SELECT json FROM json_message WHERE msg_key = ?",
                new String[]{key});
        try {
            return cursor.moveToFirst() ? cursor.getString(0) : null;
        } finally {
            cursor.close();
        }
    }
}
