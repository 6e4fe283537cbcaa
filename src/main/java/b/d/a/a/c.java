package b.d.a.a;

/**
 * Where a column's roll stands: its share of the animation done, from 0 to 1.
 */
public final class c {
    /**
     * At 1, d_2 puts the column on the last character of its list.
     */
    public final double progress;

    public c(double progress) {
        this.progress = progress;
    }
}
