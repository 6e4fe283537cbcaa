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
