// Stand-in name: androidx.room.RoomDatabase with the transaction calls under the names the
// decompiled code uses; each only hands on to the real method.
package f.q;

import androidx.room.RoomDatabase;

public abstract class i_2 extends RoomDatabase {
    public void b() {
        assertNotMainThread();
    }

    public void c() {
        beginTransaction();
    }

    public void j() {
        setTransactionSuccessful();
    }

    public void f() {
        endTransaction();
    }
}
