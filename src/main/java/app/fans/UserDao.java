package app.fans;

/**
 * Callers cast to UserDaoImpl to reach its other queries.
 */
public interface UserDao {
    void deleteUserByUid(String uid);
}
