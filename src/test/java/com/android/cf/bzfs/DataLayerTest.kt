/*
 * Robolectric tests of the data layer on a fresh DAO. They cover the order and contents of the
 * repository's usersFlow, deleting one account and clearing all of them, record loading that needs
 * more than one batch, and the gain and total strings of UserWithFansRecord.
 */
package com.android.cf.bzfs

import app.fans.ClearUsersCallable
import app.fans.FansRecord
import app.fans.UserInfo
import app.fans.UserWithFansRecord
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class DataLayerTest {
    private val dao = freshDao()
    /**
     * A getter, so every access reads the repository from the current test's application.
     */
    private val flow get() = (RuntimeEnvironment.getApplication() as FansApplication).repository.usersFlow

    @Test
    fun usersFlowListsAccountsNewestFirstWithTheirRecords() = runBlocking {
        // The account stored with 200 is expected before the one stored with 100, and each
        // account's records keep their follower counts, 10 and then 20.
        dao.store("1", 100, 10 to 1000L, 20 to 2000L)
        dao.store("2", 200, 5 to 1500L)
        val users = flow.first()
        assertEquals(listOf("2", "1"), users.map { it.user.uid })
        assertEquals(listOf(10, 20), users[1].fansRecordList.map { it.followerNum })
        assertEquals("name1", users[1].user.name)
    }

    @Test
    fun deleteAndClearRemoveAccounts() = runBlocking {
        dao.store("1", 100)
        dao.store("2", 200)
        dao.deleteUserByUid("1")
        assertNull(dao.getUserWithFans("1"))
        assertNotNull(dao.getUserWithFans("2"))
        // After the clear, the flow's next list is empty.
        ClearUsersCallable(dao).call()
        assertTrue(flow.first().isEmpty())
    }

    @Test
    fun loadFansRecordsFillsEveryListPastOneBatch() {
        // 2100 keys is more than one batch, so every list has to be filled, including those for
        // keys in later batches.
        val keys = androidx.collection.ArrayMap<String, java.util.ArrayList<FansRecord>>()
        for (i in 0 until 2100) {
            dao.insertFansRecord.insert(FansRecord("u$i", i, 0, 1L))
            keys["u$i"] = java.util.ArrayList()
        }
        dao.loadFansRecords(keys)
        // Each list must get exactly its own account's one record, follower count i.
        for (i in 0 until 2100) assertEquals(listOf(i), keys["u$i"]!!.map { it.followerNum })
    }

    @Test
    fun gainsAndTotals() {
        val now = System.currentTimeMillis()
        val minutes = 60_000L
        // at builds a record for account "1", taken minutesAgo minutes before now.
        fun at(followers: Int, minutesAgo: Long) = FansRecord("1", followers, 0, now - minutesAgo * minutes)
        val user = UserInfo("1", "n", "d", "a")
        // Records only inside the hour: the hour falls back to the oldest of them; the rest have no baseline.
        val young = UserWithFansRecord(user, listOf(at(110, 40), at(150, 0), at(130, 10)))
        val gains = young.summarizeGains()
        assertEquals("+40", gains.hour)
        assertEquals("-", gains.twelveHour)
        assertEquals("-", gains.month)
        // Older records give each span its first record at least that old; a loss keeps its sign.
        val old = UserWithFansRecord(user, listOf(at(1000, 0), at(1200, 61), at(1000, 13 * 60), at(900, 25 * 60)))
        val oldGains = old.summarizeGains()
        assertEquals("-200", oldGains.hour)
        assertEquals("0", oldGains.twelveHour)
        assertEquals("+100", oldGains.day)
        assertEquals("-", oldGains.threeDay)
        assertEquals("-", UserWithFansRecord(user, listOf(at(5, 0))).summarizeGains().hour)
        // An empty list gives a DiffNum equal to a default one.
        assertEquals(app.fans.DiffNum(), UserWithFansRecord(user, emptyList()).summarizeGains())
        // The total is the newest record's count, whatever the list order.
        assertEquals("(1,234,567)", UserWithFansRecord(user, listOf(at(1234567, 0), at(1, 5))).formatTotalInParens())
        // With no records the total is "0".
        assertEquals("0", UserWithFansRecord(user, emptyList()).formatTotalFans())
    }
}
