/*
 * Runnable started by the widget provider's REFRESH_SERVICE branch. Its run body matches
 * RefreshTask: it opens the database with a new supervisor scope and refreshes the given uid
 * through UserInfoFetcher on the calling thread.
 */
package com.android.cf.bzfs;

import android.content.Context;

import app.search.UserInfoFetcher;

import com.android.cf.bzfs.db.UserDatabase;

import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.SupervisorKt;

public final class WidgetUpdateTask implements Runnable {
    
    public WidgetUpdateTask(Context context, String uid) {
        this.context = context;
        this.uid = uid;
    }
    
    @Override
    public final void run() {
        UserDatabase.Companion dbHolder = UserDatabase.Companion;
        UserDatabase db = dbHolder.getDatabase(context, CoroutineScopeKt.CoroutineScope(SupervisorKt.SupervisorJob(null)));
        UserInfoFetcher.INSTANCE.refreshUserInfo(db.userDao(), uid, context);
    }
    
    public final Context context;
    public final String uid;
}
