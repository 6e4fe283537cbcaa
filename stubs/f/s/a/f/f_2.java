// Stand-in name: the compiled statement Room hands to a binder, with the delegate the decompiled code
// binds through as field e.
package f.s.a.f;

import androidx.sqlite.db.SupportSQLiteStatement;

public final class f_2 {
    public final SupportSQLiteStatement e;

    public f_2(SupportSQLiteStatement delegate) {
        this.e = delegate;
    }
}
