/*
 * Reads and writes the userinfo and FansRecord tables through one shared database object. The
 * constructor builds two insert adapters, whose c() overrides return the SQL and whose e()
 * overrides bind one object's fields. It also builds two fixed delete statements, one for all
 * users and one for a single uid. Reads load user rows, gather their distinct uids, then call
 * loadFansRecords to attach each uid's FansRecord rows. The callables in this package repeat those
 * read steps against the fields here.
 */
package app.fans;

import android.database.Cursor;

import androidx.collection.ArrayMap;
import androidx.room.util.DBUtil;

import f.q.m;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.concurrent.atomic.AtomicBoolean;

public final class UserDaoImpl implements UserDao {

    public final f.q.i_2 database;

    /**
     * Both insert statements use OR IGNORE, so a row that hits a uniqueness or key conflict is
     * skipped instead of raising an error.
     */
    public final f.q.e_2<UserInfo> insertUserInfo;

    public final f.q.e_2<FansRecord> insertFansRecord;

    public final m clearUsers;

    public final m deleteUser;

    public UserDaoImpl(f.q.i_2 database) {
        this.database = database;
        this.insertUserInfo = new f.q.e_2<UserInfo>(database) {
            @Override
            public String c() {
                return "INSERT OR IGNORE INTO `UserInfo` (`create_at`,`update_at`,`uid`,`name`,`desc`,`avatar`) VALUES (?,?,?,?,?,?)";
            }

            @Override
            public void e(f.s.a.f.f_2 statement, UserInfo userInfo) {
                UserInfo t = userInfo;
                // Binds positions 1 to 6 in the SQL column order create_at, update_at, uid, name,
                // desc, avatar, and binds NULL for each null string.
                statement.e.bindLong(1, t.createAt);
                statement.e.bindLong(2, t.updateAt);
                String str = t.uid;
                if (str == null) {
                    statement.e.bindNull(3);
                } else {
                    statement.e.bindString(3, str);
                }
                String str2 = t.name;
                if (str2 == null) {
                    statement.e.bindNull(4);
                } else {
                    statement.e.bindString(4, str2);
                }
                String str3 = t.desc;
                if (str3 == null) {
                    statement.e.bindNull(5);
                } else {
                    statement.e.bindString(5, str3);
                }
                String str4 = t.avatar;
                if (str4 == null) {
                    statement.e.bindNull(6);
                } else {
                    statement.e.bindString(6, str4);
                }
            }
        };
        this.insertFansRecord = new f.q.e_2<FansRecord>(database) {
            @Override
            public String c() {
                return "INSERT OR IGNORE INTO `FansRecord` (`recodeId`,`userCreatorId`,`followerNum`,`followingNum`,`createAt`) VALUES (nullif(?, 0),?,?,?,?)";
            }

            @Override
            public void e(f.s.a.f.f_2 statement, FansRecord fansRecord) {
                FansRecord t = fansRecord;
                // Position 1 feeds nullif(?, 0), so a recordId of 0 is stored as NULL and any
                // other value is stored as given.
                statement.e.bindLong(1, t.recordId);
                String str = t.userCreatorId;
                if (str == null) {
                    statement.e.bindNull(2);
                } else {
                    statement.e.bindString(2, str);
                }
                statement.e.bindLong(3, t.followerNum);
                statement.e.bindLong(4, t.followingNum);
                statement.e.bindLong(5, t.createAt);
            }
        };
        new AtomicBoolean(false);
        this.clearUsers = new m(database) {
            @Override
            public String c() {
                return "DELETE FROM userinfo";
            }
        };
        this.deleteUser = new m(database) {
            @Override
            public String c() {
                return "DELETE FROM userinfo WHERE uid=?";
            }
        };
    }

    /**
     * Binds uid at position 1, then runs the delete between database.c() and database.f(), calling
     * database.j() only after executeUpdateDelete returns. The finally block runs f() and hands
     * the statement back to deleteUser on every path.
     */
    @Override
    public void deleteUserByUid(String uid) {
        androidx.sqlite.db.SupportSQLiteStatement statement = deleteUser.acquire();
        statement.bindString(1, uid);
        database.c();
        try {
            statement.executeUpdateDelete();
            database.j();
        } finally {
            database.f();
            deleteUser.release(statement);
        }
    }

    /**
     * Synchronous single-user read: it acquires a one-argument query, calls database.b() first,
     * and returns the first matching row with its FansRecord list, or null when nothing matches.
     * Unlike SingleUserCallable, it releases the query in finally, so each call acquires its own.
     */
    public UserWithFansRecord getUserWithFans(String uid) {
        androidx.room.RoomSQLiteQuery query = androidx.room.RoomSQLiteQuery.acquire("SELECT * FROM userinfo WHERE uid = ?", 1);
        query.bindString(1, uid);
        this.database.b();
        f.q.i_2 db = this.database;
        Cursor cursor = DBUtil.query(db, query, true, null);
        try {
            int createAtColumn = f.h.b.e_2.y(cursor, "create_at");
            int updateAtColumn = f.h.b.e_2.y(cursor, "update_at");
            int uidColumn = f.h.b.e_2.y(cursor, "uid");
            int nameColumn = f.h.b.e_2.y(cursor, "name");
            int descColumn = f.h.b.e_2.y(cursor, "desc");
            int avatarColumn = f.h.b.e_2.y(cursor, "avatar");
            ArrayMap<String, ArrayList<FansRecord>> recordsByUid = new ArrayMap<>();
            // Collects distinct uids so that loadFansRecords can fetch all their records before
            // the row is read; the cursor is then rewound.
            while (cursor.moveToNext()) {
                String string = cursor.getString(uidColumn);
                if (recordsByUid.get(string) == null) {
                    recordsByUid.put(string, new ArrayList<>());
                }
            }
            cursor.moveToPosition(-1);
            loadFansRecords(recordsByUid);
            UserWithFansRecord userWithFansRecord = null;
            if (cursor.moveToFirst()) {
                // When all six columns are null there is no UserInfo, but a UserWithFansRecord is
                // still returned around the null.
                UserInfo userInfo = (cursor.isNull(createAtColumn) && cursor.isNull(updateAtColumn) && cursor.isNull(uidColumn) && cursor.isNull(nameColumn) && cursor.isNull(descColumn) && cursor.isNull(avatarColumn)) ? null : new UserInfo(cursor.getString(uidColumn), cursor.getString(nameColumn), cursor.getString(descColumn), cursor.getString(avatarColumn));
                if (userInfo != null) {
                    // Replaces the construction-time timestamps with the stored create_at and
                    // update_at values.
                    userInfo.createAt = cursor.getLong(createAtColumn);
                    userInfo.updateAt = cursor.getLong(updateAtColumn);
                }
                ArrayList<FansRecord> arrayList = recordsByUid.get(cursor.getString(uidColumn));
                if (arrayList == null) {
                    arrayList = new ArrayList<>();
                }
                userWithFansRecord = new UserWithFansRecord(userInfo, arrayList);
            }
            return userWithFansRecord;
        } finally {
            cursor.close();
            query.release();
        }
    }


    /**
     * Appends to each list in recordsByUid every FansRecord whose userCreatorId equals that key,
     * changing the caller's lists in place; keys with no rows keep their empty list. It returns at
     * once on an empty map. Above 999 keys it splits the map and recurses. Each batch stores the
     * same ArrayList objects as recordsByUid, so records added in the recursive calls land in the
     * caller's map.
     */
    public final void loadFansRecords(ArrayMap<String, ArrayList<FansRecord>> recordsByUid) {
        java.util.Set<String> keySet = recordsByUid.keySet();
        if (keySet.isEmpty()) {
            return;
        }
        // Large key sets are loaded in batches of at most 999 keys
        if (recordsByUid.size() > 999) {
            ArrayMap<String, ArrayList<FansRecord>> batch;
            ArrayMap<String, ArrayList<FansRecord>> nextBatch = new ArrayMap<>(999);
            int size = recordsByUid.size();
            int start = 0;
            // Trace for 2500 keys: indexes 0-998 fill a batch that is loaded at count 999, then
            // 999-1997 likewise, then 1998-2499 end the inner loop at count 502, which is loaded
            // before returning. With 1998 keys the second full batch leaves start at 1998, and the
            // outer loop ends without another query.
            batches:
            while (start < size) {
                int index = start;
                int count = 0;
                while (true) {
                    batch = nextBatch;
                    if (index >= size) {
                        break;
                    }
                    batch.put(recordsByUid.keyAt(index), recordsByUid.valueAt(index));
                    index++;
                    count++;
                    if (count == 999) {
                        loadFansRecords(batch);
                        // A fresh map for each batch, because the one just loaded still holds its
                        // 999 keys.
                        nextBatch = new ArrayMap<>(999);
                        start = index;
                        continue batches;
                    }
                    nextBatch = batch;
                }
                if (count > 0) {
                    loadFansRecords(batch);
                }
                return;
            }
            return;
        }
        // One placeholder per key, joined by commas; for three keys the text ends IN (?,?,?).
        StringBuilder sb = new StringBuilder();
        sb.append("SELECT `recodeId`,`userCreatorId`,`followerNum`,`followingNum`,`createAt` FROM `FansRecord` WHERE `userCreatorId` IN (");
        int keyCount = keySet.size();
        for (int i = 0; i < keyCount; i++) {
            sb.append("?");
            if (i < keyCount - 1) {
                sb.append(",");
            }
        }
        sb.append(")");
        // The argument count equals the placeholder count, and keys bind from position 1 in the
        // key set's iteration order.
        androidx.room.RoomSQLiteQuery query = androidx.room.RoomSQLiteQuery.acquire(sb.toString(), 0 + keyCount);

        int argIndex = 1;
        Iterator<String> it = keySet.iterator();
        while (true) {
            Iterator<String> keyIterator = it;
            if (!keyIterator.hasNext()) {
                break;
            }
            String next = (String) keyIterator.next();
            // A null key is bound as NULL, which matches no row through IN, so its list stays
            // empty.
            if (next == null) {
                query.bindNull(argIndex);
            } else {
                query.bindString(argIndex, next);
            }
            argIndex++;
        }
        Cursor cursor = DBUtil.query(this.database, query, false, null);
        try {
            int keyColumn = f.h.b.e_2.x(cursor, "userCreatorId");
            // If the result has no userCreatorId column, no row can be matched to a key, so the
            // lists are left as they are; the finally block still closes the cursor.
            if (keyColumn == -1) {
                return;
            }
            int recordIdColumn = f.h.b.e_2.x(cursor, "recodeId");
            int creatorColumn = f.h.b.e_2.x(cursor, "userCreatorId");
            int followerColumn = f.h.b.e_2.x(cursor, "followerNum");
            int followingColumn = f.h.b.e_2.x(cursor, "followingNum");
            int createAtColumn = f.h.b.e_2.x(cursor, "createAt");
            while (cursor.moveToNext()) {
                // Rows whose creator is not a key of this map are skipped.
                ArrayList<FansRecord> arrayList = recordsByUid.get(cursor.getString(keyColumn));
                if (arrayList != null) {
                    // A column index of -1 falls back to null for the creator and to 0 for the
                    // counts and createAt.
                    FansRecord fansRecord = new FansRecord(creatorColumn == -1 ? null : cursor.getString(creatorColumn), followerColumn == -1 ? 0 : cursor.getInt(followerColumn), followingColumn == -1 ? 0 : cursor.getInt(followingColumn), createAtColumn == -1 ? 0 : cursor.getLong(createAtColumn));
                    if (recordIdColumn != -1) {
                        fansRecord.recordId = cursor.getLong(recordIdColumn);
                    }
                    arrayList.add(fansRecord);
                }
            }
        } finally {
            cursor.close();
        }
    }
}
