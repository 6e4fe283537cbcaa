/*
 * Overrides e to ignore the range, so every change yields only the final character, scrolling
 * down.
 */
package b.d.a.a.i;

import java.util.List;

public final class e_2 extends d_2 {
    @Override
    public kotlin.Pair<List<Character>, b_2> e(char sc, char fc, int width, Iterable<Character> range) {
        return new kotlin.Pair<>(kotlin.collections.CollectionsKt.listOf(fc), b_2.SCROLL_DOWN);
    }
}
