/*
 * Drives a home-screen widget that shows user data for a uid bound to each widget id. onUpdate
 * does no drawing: for each bound widget it sends this provider an explicit REFRESH_SERVICE
 * broadcast, which onReceive turns into a background WidgetUpdateTask for that uid. refreshAll,
 * reached from onEnabled and the REFRESH_SINGLE_WIDGET action, instead reads each bound widget's
 * stored record and pushes a fresh layout directly. The pairing of widget id to uid is read
 * through d_2.y and is removed through the editor from d_2.C() when widgets are deleted.
 */
package com.android.cf.bzfs;

import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.widget.RemoteViews;

import app.search.UserInfoFetcher;
import app.fans.UserDaoImpl;
import app.fans.UserWithFansRecord;

import com.android.cf.bzfs.db.UserDatabase;

import d.a.a.d_2;

import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.SupervisorKt;

import g.m.c.j;
import kotlin.text.StringsKt;

public final class FansAppWidgetProvider extends AppWidgetProvider {

    /**
     * 在删除小工具时被调用
     */
    @Override
    public void onDeleted(Context context, int[] appWidgetIds) {
        super.onDeleted(context, appWidgetIds);
        String string = "onDeleted: " + appWidgetIds;
        //widgetId和uid之间关系的db，这里移除
        if (appWidgetIds != null) {
            // Each id's key is removed and applied separately, so the pairing is dropped for every
            // id in the array.
            for (int AppWidgetId : appWidgetIds) {
                String key = String.valueOf(AppWidgetId);
                SharedPreferences.Editor editor = d_2.C().edit();
                editor.remove(key);
                editor.apply();
            }
        }
    }

    /**
     * 更新Widget内容
     * 对已绑定uid的小工具发送刷新广播
     */
    @Override
    public void onUpdate(final Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        super.onUpdate(context, appWidgetManager, appWidgetIds);
        String string = "onUpdate ..... context = [" + context + "], appWidgetManager = [" + appWidgetManager + "], appWidgetIds = [" + appWidgetIds + "]";
        if (context != null) {
            if (appWidgetIds != null) {
                for (int appWidgetId : appWidgetIds) {
                    // The widget id string is passed with an empty default, so a widget with no
                    // uid falls through the blank check below and keeps its current contents.
                    String uidCache = d_2.y(String.valueOf(appWidgetId), "");
                    String uid = uidCache;
                    //如果uid不为空白，则发送刷新广播
                    if(!StringsKt.isBlank(uid)){
                        // 发送广播通知FansAppWidgetProvider来统一刷新数据
                        j.e(context, "context");
                        j.e(uid, "uid");
                        // The intent is explicit to this class, so it returns through onReceive;
                        // super.onReceive ignores the custom action, and the REFRESH_SERVICE
                        // branch there starts the background refresh.
                        Intent refreshIntent = new Intent(context, FansAppWidgetProvider.class);
                        refreshIntent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId);
                        refreshIntent.putExtra("uid", uid);
                        refreshIntent.setAction("com.android.cf.bzfs.REFRESH_SERVICE");
                        // Setting the intent's own URI form (flag 1, Intent.URI_INTENT_SCHEME) as
                        // its data makes each widget's intent differ by data, since extras are not
                        // compared when intents are matched.
                        refreshIntent.setData(Uri.parse(refreshIntent.toUri(1)));
                        context.sendBroadcast(refreshIntent);
                    }
                }
            }
        }
    }
    
    /**
     * Rebuilds every placed widget of this provider from the already stored user record, on the
     * caller's thread; it does not fetch new data itself.
     */
    public final void refreshAll(Context context) {
        if (context != null) {
            try {
                // 获取所有的AppWidget的id
                AppWidgetManager instance = AppWidgetManager.getInstance(context);
                int[] appWidgetIds = instance.getAppWidgetIds(new ComponentName(context, FansAppWidgetProvider.class));
                j.d(appWidgetIds, "appWidgetIds");
                for (int appWidgetId : appWidgetIds) {
                    //通过widgetId获取到保存的关注uid
                    String uidCache = d_2.y(String.valueOf(appWidgetId), "");
                    String uid = uidCache;
                    //直接触发的刷新任务
                    if(!StringsKt.isBlank(uid)){
                        RemoteViews views = new RemoteViews(context.getPackageName(), R.layout.fans_appwidget);
                        UserDatabase.Companion dbHolder = UserDatabase.Companion;
                        Context applicationContext = context.getApplicationContext();
                        j.d(applicationContext, "context.applicationContext");
                        // A database handle is requested for each bound widget, each time with a
                        // fresh SupervisorJob scope.
                        UserDatabase db = dbHolder.getDatabase(applicationContext, CoroutineScopeKt.CoroutineScope(SupervisorKt.SupervisorJob(null)));
                        UserWithFansRecord userWithFans = ((UserDaoImpl) db.userDao()).getUserWithFans(uid);
                        // When no record is stored, the views stay as the bare inflated layout,
                        // and updateAppWidget below still pushes that layout.
                        if (userWithFans != null) {
                            UserInfoFetcher.INSTANCE.updateWidgetViews(context, appWidgetId, views, userWithFans);
                        }

                        instance.updateAppWidget(appWidgetId, views);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onAppWidgetOptionsChanged(Context context, AppWidgetManager appWidgetManager, int appWidgetId, Bundle newOptions) {
        String string = "onAppWidgetOptionsChanged: context = [" + context + "], appWidgetManager = [" + appWidgetManager + "], appWidgetId = [" + appWidgetId + "], newOptions = [" + newOptions + "]";
        Log.e("FansAppWidgetProvider", string);
        super.onAppWidgetOptionsChanged(context, appWidgetManager, appWidgetId, newOptions);
    }

    @Override
    public void onDisabled(Context context) {
        String string = "onDisabled: " + context;
        super.onDisabled(context);
    }

    @Override
    public void onEnabled(Context context) {
        String string = "onEnabled: " + context;
        super.onEnabled(context);
        //启用时，进行统一更新
        refreshAll(context);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // super.onReceive dispatches the standard widget broadcasts to onUpdate, onDeleted and the
        // other callbacks before the custom actions below are checked.
        super.onReceive(context, intent);
        String string = "onReceive: intent=" + intent + " context=" + context;
        //刷新所有小工具数据
        if (context != null) {
            String action;
            action = intent != null ? intent.getAction() : null;
            // This action runs refreshAll, which covers every placed widget.
            if (j.a(action, "com.android.cf.bzfs.REFRESH_SINGLE_WIDGET")) {
                refreshAll(context);
            } else {
                action = intent != null ? intent.getAction() : null;
                if (j.a(action, "com.android.cf.bzfs.REFRESH_SERVICE")) {
                    // The intent is non-null here because its action matched, and a missing uid
                    // extra ends handling without starting a task.
                    String uid = intent.getStringExtra("uid");
                    if (uid == null) {
                        return;
                    }

                    // The fetch runs on a new thread, so the receiver returns without waiting for
                    // it.
                    WidgetUpdateTask task = new WidgetUpdateTask(context, uid);
                    Thread thread = new Thread(task);
                    thread.start();
                }
            }

        }
    }

    @Override
    public void onRestored(Context context, int[] oldWidgetIds, int[] newWidgetIds) {
        super.onRestored(context, oldWidgetIds, newWidgetIds);
    }
}
