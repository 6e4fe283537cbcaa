/*
 * Fetches a user's profile and follower counts over HTTP, stores a follower record and the user
 * row through UserDaoImpl, then broadcasts a widget refresh; it also fills an app widget's
 * RemoteViews from a UserWithFansRecord. refreshUserInfo calls fetchUrl through the INSTANCE
 * singleton, and apiBase is the only shared mutable state. refreshUserInfo blocks on network and
 * database, and its database calls assert they are off the main thread, so it must run on a worker
 * thread. Its broadcast and the widget's refresh intent both target FansAppWidgetProvider.
 */
package app.search;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.util.Log;
import android.view.View;
import android.widget.RemoteViews;

import app.fans.DiffNum;
import app.fans.FansRecord;
import app.fans.UserDao;
import app.fans.UserDaoImpl;
import app.fans.UserInfo;
import app.fans.UserWithFansRecord;

import com.android.cf.bzfs.FansAppConfigure;
import com.android.cf.bzfs.FansAppWidgetProvider;
import com.android.cf.bzfs.FansApplication;
import com.android.cf.bzfs.R;

import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.request.target.AppWidgetTarget;

import kotlin.io.CloseableKt;
import kotlin.text.StringsKt;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.ResponseBody;

import okio.BufferedSource;

import java.util.Objects;

import org.json.JSONObject;

public final class UserInfoFetcher {
  public static final UserInfoFetcher INSTANCE = new UserInfoFetcher();

  /** Base address of the API; tests and the start point it at the local stand-in. */
  public static String apiBase = System.getProperty("bzfs.api", "https://api.bilibili.com");

  /**
   * Runs a blocking GET with a new OkHttpClient and returns the whole body as text. Any failure
   * while sending, reading or closing is printed and turned into null. A response with an error
   * status still returns its body, since execute does not throw on status.
   */
  public final String fetchUrl(String url) {
    ResponseBody body;
    BufferedSource source;
    try {
      OkHttpClient client = new OkHttpClient();
      Request.Builder request = new Request.Builder();
      request.url(url);
      request.method("GET", null);
      Request requestObj = request.build();
      body = client.newCall(requestObj).execute().body();
      if (body == null) {
        return null;
      }
      source = body.source();
    } catch (Exception e2) {
      e2.printStackTrace();
      return null;
    }
    String text;
    try {
      // string() reads the entire body into memory.
      text = body.string();
    } catch (Throwable e2) {
      // close the source with the read failure attached, then report it
      try {
        // closeFinally closes the source and, if closing fails, adds that failure to e2 as
        // suppressed; e2 is then rethrown and caught as a null result.
        CloseableKt.closeFinally(source, e2);
        throw e2;
      } catch (Exception e3) {
        e3.printStackTrace();
        return null;
      }
    }
    try {
      CloseableKt.closeFinally(source, null);
      return text;
    } catch (Exception e2) {
      e2.printStackTrace();
    }
    return null;
  }

  public final void refreshUserInfo(UserDao repo, String uid, Context context) {
    try {
      UserInfoFetcher fetcher = INSTANCE;
      String jsonString = fetcher.fetchUrl(apiBase + "/x/space/acc/info?mid=" + uid);
      Log.e("xxxxx", "refreshUserInfo: " + uid);
      // A null response becomes an empty string, and parsing that throws JSONException, which the
      // outer catch rethrows. So a failed profile fetch ends the refresh before anything is
      // stored.
      JSONObject dataObj = new JSONObject(jsonString == null ? "" : jsonString).optJSONObject("data");
      // optString gives an empty string for a missing key; null only when data is absent.
      String name = dataObj == null ? null : dataObj.optString("name");
      String face = dataObj == null ? null : dataObj.optString("face");
      String sign = dataObj == null ? null : dataObj.optString("sign");
      String jsonString2 = fetcher.fetchUrl(apiBase + "/x/relation/stat?vmid=" + uid);
      JSONObject dataObj2 = new JSONObject(jsonString2 == null ? "" : jsonString2).optJSONObject("data");
      // optInt gives 0 for a missing key, and -1 only when data is absent. A body of
      // {"data":{"following":35,"follower":1200}} gives relationCount 35 and followerCount 1200.
      int relationCount = dataObj2 == null ? -1 : dataObj2.optInt("following");
      int followerCount = dataObj2 == null ? -1 : dataObj2.optInt("follower");
      // The cast requires repo to be UserDaoImpl, whose database and insert adapters are used
      // directly below.
      UserDaoImpl dao = (UserDaoImpl) repo;
      // The acquired query must be released; the finally block below does that together with
      // closing the cursor.
      RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM userinfo WHERE uid = ?", 1);
      query.bindString(1, uid);
      dao.database.assertNotMainThread();
      Cursor cursor = DBUtil.query(dao.database, query, false, null);
      UserInfo userInfo;
      try {
        int createAtIndex = CursorUtil.getColumnIndexOrThrow(cursor, "create_at");
        int updateAtIndex = CursorUtil.getColumnIndexOrThrow(cursor, "update_at");
        int uidIndex = CursorUtil.getColumnIndexOrThrow(cursor, "uid");
        int nameIndex = CursorUtil.getColumnIndexOrThrow(cursor, "name");
        int descIndex = CursorUtil.getColumnIndexOrThrow(cursor, "desc");
        int avatarIndex = CursorUtil.getColumnIndexOrThrow(cursor, "avatar");
        // Only the first row is read; no matching row leaves userInfo null.
        if (cursor.moveToFirst()) {
          String storedUid = cursor.getString(uidIndex);
          String storedName = cursor.getString(nameIndex);
          String storedDesc = cursor.getString(descIndex);
          String storedAvatar = cursor.getString(avatarIndex);
          userInfo = new UserInfo(storedUid, storedName, storedDesc, storedAvatar);
          userInfo.createAt = cursor.getLong(createAtIndex);
          userInfo.updateAt = cursor.getLong(updateAtIndex);
        } else {
          userInfo = null;
        }
      } finally {
        cursor.close();
        query.release();
      }
      // A stored user keeps its saved name, description and avatar and only gets a new updateAt.
      // Fetched values are used only for a user not yet stored, with sign as description and face
      // as avatar.
      if (userInfo == null) {
        userInfo = new UserInfo(uid, name, sign, face);
      } else {
        userInfo.updateAt = System.currentTimeMillis();
      }
      // Nothing is written when the uid is blank, though the broadcast below is still sent.
      if (!StringsKt.isBlank(userInfo.uid)) {
        long currentTimeMillis = System.currentTimeMillis();
        // Both counts are -1 when the stats response had no data.
        FansRecord record = new FansRecord(uid, followerCount, relationCount, currentTimeMillis);
        dao.database.assertNotMainThread();
        // Each insert runs in its own transaction. setTransactionSuccessful is reached only after
        // executeInsert succeeds, so on failure endTransaction rolls that insert back. The
        // statement is released on both paths.
        dao.database.beginTransaction();
        try {
          f.q.e_2<FansRecord> recordInserter = dao.insertFansRecord;
          SupportSQLiteStatement statement = recordInserter.acquire();
          try {
            recordInserter.bind(statement, record);
            statement.executeInsert();
          } catch (Throwable e2) {
            recordInserter.release(statement);
            throw e2;
          }
          recordInserter.release(statement);
          dao.database.setTransactionSuccessful();
        } finally {
          dao.database.endTransaction();
        }
        // The user is inserted after the record, in a second transaction, so a failure here leaves
        // the record stored.
        UserInfo[] users = {userInfo};
        dao.database.assertNotMainThread();
        dao.database.beginTransaction();
        try {
          f.q.e_2<UserInfo> userInserter = dao.insertUserInfo;
          SupportSQLiteStatement statement = userInserter.acquire();
          int userIndex = 0;
          while (userIndex < 1) {
            try {
              userInserter.bind(statement, users[userIndex]);
              statement.executeInsert();
              userIndex++;
            } catch (Throwable e2) {
              userInserter.release(statement);
              throw e2;
            }
          }
          userInserter.release(statement);
          dao.database.setTransactionSuccessful();
        } finally {
          dao.database.endTransaction();
        }
      }
      context.getApplicationContext().sendBroadcast(buildSingleRefreshIntent(FansApplication.getInstance()));
    } catch (Throwable undeclared) {
      // Checked exceptions such as JSONException leave through rethrowUnchecked unchanged, with no
      // throws clause needed.
      throw rethrowUnchecked(undeclared);
    }
  }

  public final void updateWidgetViews(Context context, int appWidgetId, RemoteViews views, UserWithFansRecord r) {
    // Request code appWidgetId gives one PendingIntent per widget, and FLAG_UPDATE_CURRENT
    // replaces its extras.
    Intent configIntent = new Intent(context, FansAppConfigure.class);
    PendingIntent activityToConfigure = PendingIntent.getActivity(
        context,
        appWidgetId,
        configIntent,
        PendingIntent.FLAG_UPDATE_CURRENT
    );
    views.setOnClickPendingIntent(R.id.layout_widget, activityToConfigure);
    String uid = r.user.uid;
    Intent refreshIntent = new Intent(context, FansAppWidgetProvider.class);
    refreshIntent.putExtra("appWidgetId", appWidgetId);
    refreshIntent.putExtra("uid", uid);
    refreshIntent.setAction("com.android.cf.bzfs.REFRESH_SERVICE");
    // toUri(1) writes the intent, extras included, as a URI and sets it as data. Refresh intents
    // for different widgets or uids then do not compare equal and do not share a PendingIntent.
    refreshIntent.setData(Uri.parse(refreshIntent.toUri(1)));
    views.setOnClickPendingIntent(
        R.id.refresh,
        PendingIntent.getBroadcast(
            context,
            appWidgetId,
            refreshIntent,
            PendingIntent.FLAG_UPDATE_CURRENT
        )
    );
    views.setTextViewText(R.id.tv_name, r.user.name);
    views.setTextViewText(R.id.tv_desc, r.user.desc);
    views.setTextViewText(R.id.tv_fans, r.formatTotalInParens());
    // The avatar is loaded at 100 by 100 with a shape transform. It is delivered to the widget
    // through AppWidgetTarget on the main thread.
    RequestBuilder<Bitmap> options = Glide.with(context.getApplicationContext())
      .asBitmap()
      .override(100, 100);
    Objects.requireNonNull(options);
    RequestBuilder<Bitmap> loader = options.centerCrop()
      .load(r.user.avatar);

    // AppWidgetTarget pushes the loaded bitmap into the avatar view of this widget id.
    AppWidgetTarget avatarTarget = new AppWidgetTarget(context, R.id.avatar, views, appWidgetId);
    loader.into(avatarTarget);
    // The gain texts use the same DiffNum fields as the list row, with tv_24hour taking day.
    DiffNum ret = r.summarizeGains();
    views.setTextViewText(R.id.tv_hour, ret.hour);
    views.setTextViewText(R.id.tv_hour, ret.hour);
    views.setTextViewText(R.id.tv_12hour, ret.twelveHour);
    views.setTextViewText(R.id.tv_24hour, ret.day);
    views.setTextViewText(R.id.tv_3day, ret.threeDay);
    views.setTextViewText(R.id.tv_week, ret.week);
    views.setTextViewText(R.id.tv_month, ret.month);
    // The widget hides the more button, which only the list row wires up.
    views.setViewVisibility(R.id.more, View.GONE);
  }

  /**
   * Builds the broadcast asking FansAppWidgetProvider to refresh a single widget. Its data URI is
   * derived from the intent itself, as in updateWidgetViews.
   */
  public final Intent buildSingleRefreshIntent(Context context) {
    Intent intent = new Intent(context, FansAppWidgetProvider.class);
    intent.setAction("com.android.cf.bzfs.REFRESH_SINGLE_WIDGET");
    intent.setData(Uri.parse(intent.toUri(1)));
    return intent;
  }

  // Rethrows any throwable, checked or not, without declaring it.
  private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
    // T is erased, so the cast does nothing at run time and the original throwable is thrown as
    // is. The RuntimeException return type lets callers write throw rethrowUnchecked(...), so the
    // compiler sees that path end.
    throw (T) thrown;
  }

}
