// Stand-in name: androidx.room.SharedSQLiteStatement with createQuery under the name the decompiled
// code overrides (c).
package f.q;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

public abstract class m extends SharedSQLiteStatement {
    public m(RoomDatabase database) {
        super(database);
    }

    public abstract String c();

    @Override
    public String createQuery() {
        return c();
    }
}
