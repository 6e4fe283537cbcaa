package com.android.cf.bzfs

import android.content.Intent
import app.search.UserInfoFetcher
import app.user.viewmodel.UserViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.job
import org.json.JSONException
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertThrows
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class RefreshTest {
    private val dao = freshDao()
    private val api = startStandIn()
    private val app = RuntimeEnvironment.getApplication() as FansApplication

    @After
    fun stop() = api.close()

    @Test
    fun refreshStoresTheAccountThenAddsRecordsKeepingWhatIsStored() {
        UserInfoFetcher.INSTANCE.refreshUserInfo(dao, "1001", app)
        val first = dao.getUserWithFans("1001")!!
        assertEquals("小明科技", first.user.name)
        assertEquals("每天更新科技视频", first.user.desc)
        assertEquals(api.baseUrl() + "/avatar/1001.png", first.user.avatar)
        assertEquals(listOf(12345 to 120), first.fansRecordList.map { it.followerNum to it.followingNum })

        api.setFollower("1001", 12400)
        UserInfoFetcher.INSTANCE.refreshUserInfo(dao, "1001", app)
        val second = dao.getUserWithFans("1001")!!
        assertEquals(listOf(12345, 12400), second.fansRecordList.map { it.followerNum })
        assertEquals(first.user.createAt, second.user.createAt)
        assertEquals("小明科技", second.user.name)
        assertEquals("(12,400)", second.formatTotalInParens())
    }

    @Test
    fun unknownAccountIsStoredWithoutProfileAndMinusOneCounts() {
        UserInfoFetcher.INSTANCE.refreshUserInfo(dao, "999", app)
        val stored = dao.getUserWithFans("999")!!
        assertNull(stored.user.name)
        assertEquals(listOf(-1 to -1), stored.fansRecordList.map { it.followerNum to it.followingNum })
    }

    @Test
    fun withTheApiDownTheFetchFailsAndTheViewModelSwallowsIt() {
        api.close()
        assertThrows(JSONException::class.java) { UserInfoFetcher.INSTANCE.refreshUserInfo(dao, "1001", app) }
        val viewModel = UserViewModel(app.repository)
        viewModel.refreshUserInfo("1001")
        waitUntil { viewModel.viewModelScope.coroutineContext.job.children.none { it.isActive } }
        assertNull(dao.getUserWithFans("1001"))
    }

    @Test
    fun refreshServiceBroadcastRefreshesTheAccountItCarries() {
        app.sendBroadcast(Intent("com.android.cf.bzfs.REFRESH_SERVICE").setPackage(app.packageName))
        app.sendBroadcast(Intent("com.android.cf.bzfs.REFRESH_SERVICE").setPackage(app.packageName).putExtra("uid", "1002"))
        // The widget provider listens for REFRESH_SERVICE too, so the account is refreshed twice;
        // each refresh ends by asking the widgets to redraw.
        val redraw = "com.android.cf.bzfs.REFRESH_SINGLE_WIDGET"
        waitUntil { shadowOf(app).broadcastIntents.toList().count { it.action == redraw } == 2 }
        assertEquals(2, dao.getUserWithFans("1002")!!.fansRecordList.size)
        assertEquals("小红美食", dao.getUserWithFans("1002")!!.user.name)
        assertEquals(null, dao.getUserWithFans("1001"))
    }
}
