/*
 * Deletes every userinfo row through the owning UserDaoImpl's clearUsers statement and returns
 * Unit.INSTANCE once the delete completes.
 */
package app.fans;

import androidx.sqlite.db.SupportSQLiteStatement;

import f.q.m;

import kotlin.Unit;

import java.util.concurrent.Callable;

public class ClearUsersCallable implements Callable<Unit> {

    public final UserDaoImpl userDao;

    @Override
    public Unit call() throws Exception {
        SupportSQLiteStatement statement = userDao.clearUsers.acquire();
        // database.c() runs before the delete and database.f() runs after it on both the normal
        // and the failure path, while database.j() is reached only if executeUpdateDelete returns.
        userDao.database.c();
        Unit result;
        try {
            statement.executeUpdateDelete();
            userDao.database.j();
            result = Unit.INSTANCE;
        } catch (Throwable throwable) {
            userDao.database.f();
            // The acquired statement goes back to clearUsers even when the delete throws, and the
            // original throwable is then rethrown.
            userDao.clearUsers.release(statement);
            throw throwable;
        }
        userDao.database.f();
        m clearUsers = userDao.clearUsers;
        clearUsers.release(statement);
        return result;
    }

    public ClearUsersCallable(UserDaoImpl userDao) {
        this.userDao = userDao;
    }
}
