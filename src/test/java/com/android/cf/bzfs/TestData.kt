package com.android.cf.bzfs

import api.ApiStandIn
import app.fans.FansRecord
import app.fans.UserDaoImpl
import app.fans.UserInfo
import app.search.UserInfoFetcher
import com.android.cf.bzfs.db.UserDatabase
import org.robolectric.RuntimeEnvironment

/** The app's DAO as FansApplication joins it, emptied: the database is one per process. */
fun freshDao(): UserDaoImpl {
    val app = RuntimeEnvironment.getApplication() as FansApplication
    (app.databaseLazy.value as UserDatabase).clearAllTables()
    return app.repository.userDao as UserDaoImpl
}

fun UserDaoImpl.store(uid: String, createAt: Long, vararg records: Pair<Int, Long>) {
    insertUserInfo.insert(UserInfo(uid, "name$uid", "desc$uid", "avatar$uid").also { it.createAt = createAt })
    for ((followers, at) in records) insertFansRecord.insert(FansRecord(uid, followers, 1, at))
}

/** Starts the API stand-in and points the app at it. */
fun startStandIn(): ApiStandIn = ApiStandIn(ApiStandIn.DATA, 0).also { UserInfoFetcher.apiBase = it.baseUrl() }

/** Runs the main looper until check holds (background refreshes post back to it). */
fun waitUntil(check: () -> Boolean) {
    val end = System.currentTimeMillis() + 10_000
    do {
        check(System.currentTimeMillis() < end) { "timed out" }
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle()
        Thread.sleep(20)
    } while (!check())
}

/** Lays the activity's window out on its screen so lists create their rows. */
fun layOut(activity: android.app.Activity) {
    waitUntil { true }
    val decor = activity.window.decorView
    val screen = activity.resources.displayMetrics
    decor.measure(android.view.View.MeasureSpec.makeMeasureSpec(screen.widthPixels, android.view.View.MeasureSpec.EXACTLY),
        android.view.View.MeasureSpec.makeMeasureSpec(screen.heightPixels, android.view.View.MeasureSpec.EXACTLY))
    decor.layout(0, 0, screen.widthPixels, screen.heightPixels)
}

/** The texts of every card the main screen shows, row by row. */
fun cards(activity: android.app.Activity): List<List<String>> {
    layOut(activity)
    val list = activity.findViewById<android.view.ViewGroup>(android.R.id.content).getChildAt(0) as android.view.ViewGroup
    return (0 until list.childCount).map { i ->
        val card = list.getChildAt(i)
        listOf(R.id.tv_name, R.id.tv_desc, R.id.tv_fans, R.id.tv_hour, R.id.tv_12hour, R.id.tv_24hour, R.id.tv_3day, R.id.tv_week, R.id.tv_month)
            .map { card.findViewById<android.widget.TextView>(it).text.toString() }
    }
}

/** Picks the item with this title in the popup menu shown last. */
fun clickPopupItem(title: String) {
    fun listIn(view: android.view.View): android.widget.ListView? = view as? android.widget.ListView
        ?: (view as? android.view.ViewGroup)?.let { group -> (0 until group.childCount).firstNotNullOfOrNull { listIn(group.getChildAt(it)) } }
    val list = listIn(org.robolectric.Shadows.shadowOf(RuntimeEnvironment.getApplication()).latestPopupWindow.contentView)!!
    val position = (0 until list.adapter.count).first { (list.adapter.getItem(it) as android.view.MenuItem).title == title }
    list.performItemClick(null, position, 0)
}
