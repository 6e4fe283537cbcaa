// Stand-in name: androidx.room.EntityInsertionAdapter with createQuery and bind under the names the
// decompiled code overrides (c and e); bind is opened for the app's inserts.
package f.q;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import f.s.a.f.f_2;

public abstract class e_2<T> extends EntityInsertionAdapter<T> {
    public e_2(RoomDatabase database) {
        super(database);
    }

    public abstract String c();

    public abstract void e(f_2 statement, T entity);

    @Override
    public String createQuery() {
        return c();
    }

    @Override
    public void bind(SupportSQLiteStatement statement, T entity) {
        e(new f_2(statement), entity);
    }
}
