package app.fans;

/**
 * Empty marker interface; callers cast to UserDaoImpl to reach queries.
 */
public interface UserDao {
}
