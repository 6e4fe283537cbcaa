package b.d.a.a;

/**
 * The character a column shows next, and how far it has moved on toward the one after it.
 */
public final class b_2 {
    public final int currentIndex;
    /**
     * The fraction past currentIndex, as d_2 computes it.
     */
    public final double offsetPercentage;

    public b_2(int currentIndex, double offsetPercentage) {
        this.currentIndex = currentIndex;
        this.offsetPercentage = offsetPercentage;
    }
}
