package com.android.cf.bzfs.db;

import android.content.Context;

import androidx.room.Room;

import app.fans.UserDao;

import kotlinx.coroutines.CoroutineScope;

/**
 * The app's Room database: userinfo and FansRecord. One instance per process, shared by every
 * caller whatever scope it passes.
 */
public abstract class UserDatabase extends f.q.i_2 {
    public static final Companion Companion = new Companion();

    private static volatile UserDatabase INSTANCE;

    public abstract UserDao userDao();

    public static final class Companion {
        public UserDatabase getDatabase(Context context, CoroutineScope scope) {
            // Every call takes the lock, so two first callers cannot build two databases; scope is
            // not used.
            synchronized (this) {
                if (INSTANCE == null) {
                    INSTANCE = Room.databaseBuilder(context.getApplicationContext(), UserDatabase.class, "user_database")
                            // The widget provider reads the database on the main thread.
                            .allowMainThreadQueries().build();
                }
                return INSTANCE;
            }
        }
    }
}
