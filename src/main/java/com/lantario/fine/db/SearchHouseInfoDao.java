/*
 * Keeps a search history in its own SQLite file, one row per room_id. Storing a room that is
 * already there replaces its row, and reads return all rows with the most recently stored first;
 * cleanAllMessage empties the table.
 */
package com.lantario.fine.db;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.lantario.fine.module.resources.entity.SearchHouseInfo;

import java.util.ArrayList;

/**
 * History of the rooms opened from the room search, newest first, one entry per room.
 */
public class SearchHouseInfoDao extends SQLiteOpenHelper {

    public SearchHouseInfoDao(Context context) {
        super(context, "search_house.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // room_id is a TEXT primary key, so it is not the rowid. Each row keeps a separate rowid,
        // and that rowid is what the history is sorted by.
        db.execSQL("CREATE TABLE search_house (room_id TEXT PRIMARY KEY, room_sn TEXT, storied_name TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /**
     * Adds the room, or moves it to the top when it is already in the history.
     */
    public void insertAndUpdateJsonMessage(SearchHouseInfo info) {
        // REPLACE deletes the row with the same room_id and inserts a new one. The new row gets a
        // larger rowid than every remaining row, so the room sorts first on the next read.
        getWritableDatabase().execSQL("INSERT OR REPLACE INTO search_house (room_id, room_sn, storied_name) VALUES (?, ?, ?)",
                new Object[]{info.getRoom_id(), info.getRoom_sn(), info.getStoried_name()});
    }

    public ArrayList<SearchHouseInfo> getJsonStrFromDB() {
        ArrayList<SearchHouseInfo> list = new ArrayList<>();
        // Sorting by rowid in descending order lists the latest insert first. An empty table
        // returns an empty list, never null.
        Cursor cursor = getReadableDatabase().rawQuery(
                "SELECT room_id, room_sn, storied_name FROM search_house ORDER BY rowid DESC", null);
        try {
            while (cursor.moveToNext()) {
                SearchHouseInfo info = new SearchHouseInfo();
                info.setRoom_id(cursor.getString(0));
                info.setRoom_sn(cursor.getString(1));
                info.setStoried_name(cursor.getString(2));
                list.add(info);
            }
        } finally {
            cursor.close();
        }
        return list;
    }

    /**
     * Deletes every row but keeps the table, so later inserts work without recreating it.
     */
    public void cleanAllMessage() {
        getWritableDatabase().execSQL("DELETE FROM search_house");
    }
}
