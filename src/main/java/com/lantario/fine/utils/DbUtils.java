package com.lantario.fine.utils;

import android.database.sqlite.SQLiteDatabase;

import com.example.hgy.dblibrary.a_2;

public class DbUtils {

    private final static String TAG = DbUtils.class.getSimpleName();

    /**
     * Both handles are created lazily, once, by the double-checked blocks below under the
     * DbUtils.class lock.
     */
    private static volatile a_2 finalDb;

    private static a_2 finalFixedDb;

    public static final String DB_NAME_FIXED = "fixed.db";

    private final static String DB_NAME = "temp.db";


    public static void checkDb() {
        if (finalDb == null) {
            synchronized (DbUtils.class) {
                if (finalDb == null) {
                    // The onUpgrade callback passed here is empty.
                    finalDb = a_2.a(AppUtils.getContext(), DB_NAME,
                            MLogUtils.isDebug(),
                            3, new a_2.b_2() {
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
                    finalFixedDb = a_2.a(AppUtils.getContext(), DB_NAME_FIXED,
                            MLogUtils.isDebug());
                }
            }
        }
    }

    public static a_2 get() {
        checkDb();
        return finalDb;
    }

    public static a_2 getFixedDb() {
        checkFixedDb();
        return finalFixedDb;
    }

    /**
     * The lookup by userId decides between a(value) and b(value). The check and the write are two
     * separate calls with no lock around them.
     */
    public static <T> void safeSave(String userId, Class<T> clz, T value) {
        if (DbUtils.get().a(userId, clz) == null) {
            DbUtils.get().a(value);
        } else {
            DbUtils.get().b(value);
        }
    }
}
