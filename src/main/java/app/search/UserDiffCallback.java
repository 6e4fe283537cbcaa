package app.search;

import f.p.b.q;

public final class UserDiffCallback extends q.d_2 {
    @Override
    public boolean a(Object oldItem, Object newItem) {
        // Contents match when equals holds; oldItem must be non-null.
        return oldItem.equals(newItem);
    }

    @Override
    public boolean b(Object oldItem, Object newItem) {
        // Same item only when both are one object reference.
        return oldItem == newItem;
    }
}
