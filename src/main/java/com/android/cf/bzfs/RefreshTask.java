/*
 * Runnable that, for one uid, opens the user database with a fresh supervisor scope and asks
 * UserInfoFetcher to refresh that uid's info through the DAO. The work happens on whatever thread
 * calls run, and the shown caller starts it on a new Thread.
 */
package com.android.cf.bzfs;

import android.content.Context;

import app.search.UserInfoFetcher;

import com.android.cf.bzfs.db.UserDatabase;

import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.SupervisorKt;

public final class RefreshTask implements Runnable {
    public RefreshTask(Context context, String uid) {
        this.context = context;
        this.uid = uid;
    }
    
    @Override
    public final void run() {
        //在后台线程刷新该uid的数据
        UserDatabase.Companion dbHolder = UserDatabase.Companion;
        UserDatabase db = dbHolder.getDatabase(context, CoroutineScopeKt.CoroutineScope(SupervisorKt.SupervisorJob(null)));
        UserInfoFetcher.INSTANCE.refreshUserInfo(db.userDao(), uid, context);
    }
    
    public final Context context;
    public final String uid;
}
