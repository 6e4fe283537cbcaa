/*
 * Builds, once per instance, a Flow listing all users with the newest create_at first, each with
 * its FansRecord rows.
 */
package app.fans;

import java.util.List;

public final class UserListFlow {

    public final kotlinx.coroutines.flow.Flow<List<UserWithFansRecord>> usersFlow;
    public final UserDao userDao;

    public UserListFlow(UserDao userDao) {
        g.m.c.j.e(userDao, "userDao");
        this.userDao = userDao;
        // Construction throws ClassCastException unless the given UserDao is a UserDaoImpl.
        UserDaoImpl userDaoImpl = (UserDaoImpl) userDao;
        androidx.room.RoomSQLiteQuery query = androidx.room.RoomSQLiteQuery.acquire("SELECT * FROM userinfo ORDER BY create_at DESC", 0);
        // createFlow reruns the callable when either FansRecord or userinfo changes.
        this.usersFlow = androidx.room.CoroutinesRoom.createFlow(userDaoImpl.database, true, new String[]{"FansRecord", "userinfo"}, new UserListCallable(userDaoImpl, query));
    }
}
