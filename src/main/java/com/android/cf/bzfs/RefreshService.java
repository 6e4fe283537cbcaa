/*
 * Receives the REFRESH_SERVICE broadcast and, when a uid extra is present, refreshes that uid's
 * data on a new thread through RefreshTask. Other actions, a null context or a missing uid are
 * ignored.
 */
package com.android.cf.bzfs;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import g.m.c.j;

public final class RefreshService extends BroadcastReceiver {
    
    @Override
    public void onReceive(Context context, Intent intent) {
        String string = "context = [" + context + "], intent = [" + intent + "]";
        if (context != null) {
            String action = intent != null ? intent.getAction() : null;
            if (j.a(action, "com.android.cf.bzfs.REFRESH_SERVICE")) {
                String uid = intent.getStringExtra("uid");
                if (uid != null) {
                    RefreshTask task = new RefreshTask(context, uid);
                    Thread thread = new Thread(task);
                    thread.start();
                }
            }
        }
    }
}
