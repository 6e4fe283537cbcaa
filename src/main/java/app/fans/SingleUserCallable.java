/*
 * Runs the held query and returns the first row as a UserWithFansRecord, pairing its UserInfo with
 * that uid's FansRecord list, or null when the cursor has no rows. It first scans every row to
 * collect distinct uids, then rewinds. UserDaoImpl.loadFansRecords fills all the lists at once
 * before the first row is read. The query is released in finalize rather than after call, so
 * repeated calls reuse the same bound query.
 */
package app.fans;

import android.database.Cursor;

import androidx.collection.ArrayMap;
import androidx.room.util.DBUtil;

import java.util.ArrayList;
import java.util.concurrent.Callable;

public class SingleUserCallable implements Callable<UserWithFansRecord> {

    public final UserDaoImpl userDao;
    public final androidx.room.RoomSQLiteQuery statement;

    @Override
    public UserWithFansRecord call() throws Exception {
        UserInfo userInfo;
        UserWithFansRecord userWithFansRecord;
        f.q.i_2 db = userDao.database;
        androidx.room.RoomSQLiteQuery query = statement;
        Cursor cursor = DBUtil.query(db, query, true, null);
        try {
            int createAtColumn = f.h.b.e_2.y(cursor, "create_at");
            int updateAtColumn = f.h.b.e_2.y(cursor, "update_at");
            int uidColumn = f.h.b.e_2.y(cursor, "uid");
            int nameColumn = f.h.b.e_2.y(cursor, "name");
            int descColumn = f.h.b.e_2.y(cursor, "desc");
            int avatarColumn = f.h.b.e_2.y(cursor, "avatar");

            // One entry per distinct uid; a uid repeated on several rows keeps its first empty
            // list.
            ArrayMap<String, ArrayList<FansRecord>> recordsByUid = new ArrayMap<>();
            while (cursor.moveToNext()) {
                String string = cursor.getString(uidColumn);
                if (recordsByUid.get(string) == null) {
                    recordsByUid.put(string, new ArrayList<>());
                }
            }
            // Returns the cursor to before the first row once the uid scan has ended.
            cursor.moveToPosition(-1);
            this.userDao.loadFansRecords(recordsByUid);

            if (cursor.moveToFirst()) {
                // A row with all six columns null gives a null UserInfo, yet a result is still
                // built around it with a record list.
                if (cursor.isNull(createAtColumn) && cursor.isNull(updateAtColumn) && cursor.isNull(uidColumn) && cursor.isNull(nameColumn) && cursor.isNull(descColumn) && cursor.isNull(avatarColumn)) {
                    userInfo = null;
                } else {
                    userInfo = new UserInfo(cursor.getString(uidColumn), cursor.getString(nameColumn), cursor.getString(descColumn), cursor.getString(avatarColumn));
                    // The constructor stamps both times with the current clock, so the stored
                    // values must be copied over afterwards.
                    userInfo.createAt = cursor.getLong(createAtColumn);
                    userInfo.updateAt = cursor.getLong(updateAtColumn);
                }
                ArrayList<FansRecord> arrayList = recordsByUid.get(cursor.getString(uidColumn));
                // A uid missing from the map gets a fresh empty list, so the record list is never
                // null.
                if (arrayList == null) {
                    arrayList = new ArrayList<>();
                }
                userWithFansRecord = new UserWithFansRecord(userInfo, arrayList);
            } else {
                userWithFansRecord = null;
            }
        } finally {
            cursor.close();
        }
        return userWithFansRecord;
    }

    public SingleUserCallable(UserDaoImpl userDao, androidx.room.RoomSQLiteQuery statement) {
        this.userDao = userDao;
        this.statement = statement;
    }

    @Override
    public void finalize() {
        this.statement.release();
    }
}
