/*
 * Holds two lazily created FinalDb handles: temp.db, reached through get(), and fixed.db, reached
 * through getFixedDb(). Each getter runs its check method first. That method creates the handle
 * under the DbUtils.class lock, with a second null test inside the lock, so concurrent first calls
 * build one instance.
 */
package com.lantario.fine.utils;

import android.database.sqlite.SQLiteDatabase;

import com.example.hgy.dblibrary.FinalDb;

public class DbUtils {

    private final static String TAG = DbUtils.class.getSimpleName();

    private static volatile FinalDb finalDb;

    private static FinalDb finalFixedDb;

    public static final String DB_NAME_FIXED = "fixed.db";

    private final static String DB_NAME = "temp.db";


    public static void checkDb() {
        if (finalDb == null) {
            synchronized (DbUtils.class) {
                if (finalDb == null) {
                    // Opens temp.db with debug logging taken from MLogUtils, schema version 3, and
                    // an onUpgrade callback whose body is empty.
                    finalDb = FinalDb.create(AppUtils.getContext(), DB_NAME,
                            MLogUtils.isDebug(),
                            3, new FinalDb.DbUpdateListener() {
                                @Override
                                public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
                                }
                            });
                }
            }
        }
    }

    public static void checkFixedDb() {
        if (finalFixedDb == null) {
            synchronized (DbUtils.class) {
                if (finalFixedDb == null) {
                    finalFixedDb = FinalDb.create(AppUtils.getContext(), DB_NAME_FIXED,
                            MLogUtils.isDebug());
                }
            }
        }
    }

    public static FinalDb get() {
        checkDb();
        return finalDb;
    }

    public static FinalDb getFixedDb() {
        checkFixedDb();
        return finalFixedDb;
    }

    /**
     * The lookup by userId decides between save(value) and update(value). The check and the write are two
     * separate calls with no lock around them.
     */
    public static <T> void safeSave(String userId, Class<T> clz, T value) {
        // All three calls go to temp.db through get(), never to fixed.db.
        if (DbUtils.get().findById(userId, clz) == null) {
            DbUtils.get().save(value);
        } else {
            DbUtils.get().update(value);
        }
    }
}
