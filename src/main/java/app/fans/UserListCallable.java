/*
 * Loads every row of the held query as a list of UserWithFansRecord, each user paired with its
 * FansRecord list, and serves as the callable behind UserListFlow. It reads the cursor twice. The
 * first pass gathers distinct uids for UserDaoImpl.loadFansRecords, and the second, after a
 * rewind, builds one result per row. The whole read sits between database.c() and database.f(),
 * and the query is released only in finalize.
 */
package app.fans;

import android.database.Cursor;

import androidx.collection.ArrayMap;
import androidx.room.util.DBUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

public class UserListCallable implements Callable<List<UserWithFansRecord>> {

    public final UserDaoImpl userDao;
    public final androidx.room.RoomSQLiteQuery statement;

    @Override
    public List<UserWithFansRecord> call() throws Exception {
        ArrayList<UserWithFansRecord> arrayList;
        // database.j() is reached only after every row has been read, while database.f() in the
        // outer finally runs on every path, including a failed query.
        userDao.database.c();
        try {
            Cursor cursor = DBUtil.query(userDao.database, statement, true, null);
            try {
                int createAtColumn = f.h.b.e_2.y(cursor, "create_at");
                int updateAtColumn = f.h.b.e_2.y(cursor, "update_at");
                int uidColumn = f.h.b.e_2.y(cursor, "uid");
                int nameColumn = f.h.b.e_2.y(cursor, "name");
                int descColumn = f.h.b.e_2.y(cursor, "desc");
                int avatarColumn = f.h.b.e_2.y(cursor, "avatar");

                ArrayMap<String, ArrayList<FansRecord>> recordsByUid = new ArrayMap<String, ArrayList<FansRecord>>();
                while (cursor.moveToNext()) {
                    String string = cursor.getString(uidColumn);
                    if (recordsByUid.get(string) == null) {
                        recordsByUid.put(string, new ArrayList<FansRecord>());
                    }
                }
                // The second loop advances with moveToNext, so without this rewind it would start
                // past the last row and return an empty list.
                cursor.moveToPosition(-1);
                this.userDao.loadFansRecords(recordsByUid);

                // Capacity matches the row count, since each row, even an all-null one, adds
                // exactly one entry.
                arrayList = new ArrayList<>(cursor.getCount());
                while (cursor.moveToNext()) {
                    UserInfo userInfo;
                    // All six columns null gives a null UserInfo; otherwise the stored timestamps
                    // overwrite the ones set by the constructor.
                    if (cursor.isNull(createAtColumn) && cursor.isNull(updateAtColumn) && cursor.isNull(uidColumn) && cursor.isNull(nameColumn) && cursor.isNull(descColumn) && cursor.isNull(avatarColumn)) {
                        userInfo = null;
                    } else {
                        userInfo = new UserInfo(cursor.getString(uidColumn), cursor.getString(nameColumn), cursor.getString(descColumn), cursor.getString(avatarColumn));
                        userInfo.createAt = cursor.getLong(createAtColumn);
                        userInfo.updateAt = cursor.getLong(updateAtColumn);
                    }
                    ArrayList<FansRecord> records = recordsByUid.get(cursor.getString(uidColumn));
                    if (records == null) {
                        records = new ArrayList<>();
                    }
                    arrayList.add(new UserWithFansRecord(userInfo, records));
                }
                this.userDao.database.j();
            } finally {
                cursor.close();
            }
        } finally {
            this.userDao.database.f();
        }
        return arrayList;
    }

    public UserListCallable(UserDaoImpl userDao, androidx.room.RoomSQLiteQuery statement) {
        this.userDao = userDao;
        this.statement = statement;
    }

    @Override
    public void finalize() {
        this.statement.release();
    }
}
