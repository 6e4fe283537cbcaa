package b.d.a.a.i;

/**
 * Which way a column rolls from its source character to its target.
 */
public enum b_2 {
    /**
     * In the tests, a descending list rolls SCROLL_UP and an ascending one SCROLL_DOWN.
     */
    SCROLL_UP,
    SCROLL_DOWN
}
