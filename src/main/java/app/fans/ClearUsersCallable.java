package app.fans;

import f.q.m;

import java.util.concurrent.Callable;

/**
 * Deletes every user row inside one transaction and returns the unit value.
 */
public class ClearUsersCallable implements Callable<g.h_2> {

    public final UserDaoImpl userDao;

    @Override
    public g.h_2 call() throws Exception {
        f.s.a.f.f_2 statement = userDao.clearUsers.a();
        userDao.database.c();
        g.h_2 result;
        try {
            statement.b();
            // Marks the transaction successful; ending it below then commits.
            userDao.database.j();
            result = g.h_2.a;
        } catch (Throwable throwable) {
            userDao.database.f();
            // On failure the transaction ends without commit and the statement is given back
            // before rethrowing.
            userDao.clearUsers.d(statement);
            throw throwable;
        }
        userDao.database.f();
        m clearUsers = userDao.clearUsers;
        // The shared lock flag is cleared only when the statement used is the cached one.
        if (statement == clearUsers.c) {
            clearUsers.a.set(false);
        }
        return result;
    }

    public ClearUsersCallable(UserDaoImpl userDao) {
        this.userDao = userDao;
    }
}
