/*
 * Room's builder creates this class for UserDatabase. createOpenHelper gives a version 1 schema:
 * onCreate makes both tables, and onOpen stores the open database and starts invalidation
 * tracking. createInvalidationTracker watches userinfo and FansRecord, so observers of those
 * tables run again after writes. userDao creates one UserDaoImpl the first time it is asked and
 * returns it after that.
 */
package com.android.cf.bzfs.db;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import app.fans.UserDao;
import app.fans.UserDaoImpl;

import java.util.HashMap;

/**
 * What Room's builder instantiates for UserDatabase: the schema of the two tables UserDaoImpl reads
 * and writes, and the DAO.
 */
public final class UserDatabase_Impl extends UserDatabase {
    private volatile UserDaoImpl userDao;

    @Override
    protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration config) {
        // The 1 passed here is the schema version the helper opens the file at.
        SupportSQLiteOpenHelper.Callback callback = new SupportSQLiteOpenHelper.Callback(1) {
            @Override
            public void onCreate(SupportSQLiteDatabase db) {
                // uid is the primary key, so there is one userinfo row per account.
                db.execSQL("CREATE TABLE IF NOT EXISTS `userinfo` (`create_at` INTEGER NOT NULL, `update_at` INTEGER NOT NULL, `uid` TEXT NOT NULL, `name` TEXT, `desc` TEXT, `avatar` TEXT, PRIMARY KEY(`uid`))");
                // A record points to its account only through the userCreatorId text. The schema
                // declares no foreign key. recodeId is assigned by AUTOINCREMENT.
                db.execSQL("CREATE TABLE IF NOT EXISTS `FansRecord` (`recodeId` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `userCreatorId` TEXT NOT NULL, `followerNum` INTEGER NOT NULL, `followingNum` INTEGER NOT NULL, `createAt` INTEGER NOT NULL)");
            }

            @Override
            public void onUpgrade(SupportSQLiteDatabase db, int oldVersion, int newVersion) {
            }

            @Override
            public void onOpen(SupportSQLiteDatabase db) {
                mDatabase = db;
                internalInitInvalidationTracker(db);
            }
        };
        return config.sqliteOpenHelperFactory.create(SupportSQLiteOpenHelper.Configuration.builder(config.context)
                .name(config.name).callback(callback).build());
    }

    @Override
    protected InvalidationTracker createInvalidationTracker() {
        // The empty maps mean no shadow tables and no views. Only the two table names are tracked.
        return new InvalidationTracker(this, new HashMap<>(0), new HashMap<>(0), "userinfo", "FansRecord");
    }

    @Override
    public void clearAllTables() {
        SupportSQLiteDatabase db = getOpenHelper().getWritableDatabase();
        // Both deletes run between c() and j(). f() sits in finally, so it runs even when a delete
        // throws.
        c();
        try {
            db.execSQL("DELETE FROM `userinfo`");
            db.execSQL("DELETE FROM `FansRecord`");
            j();
        } finally {
            f();
        }
    }

    @Override
    public UserDao userDao() {
        // The field is volatile and is checked again under the lock, so the instance is published
        // whole and only one thread creates it.
        if (userDao == null) {
            synchronized (this) {
                if (userDao == null) {
                    userDao = new UserDaoImpl(this);
                }
            }
        }
        return userDao;
    }
}
