/*
 * Maps a start character and a final character to the characters lying between them in an ordered
 * range, paired with a scroll direction. The direction is down when the final character comes
 * later in the range and up when it comes earlier.
 */
package b.d.a.a.i;


import java.util.ArrayList;
import java.util.List;

public class c extends d_2 {
    /**
     * Equal characters need no steps between them, and with no range only the two endpoints are
     * returned.
     */
    @Override
    public kotlin.Pair<List<Character>, b_2> e(char sc, char fc, int width, Iterable<Character> range) {
        if (sc == fc)
            return new kotlin.Pair<>(kotlin.collections.CollectionsKt.listOf(fc), b_2.SCROLL_DOWN);
        if (range == null)
            return new kotlin.Pair<>(kotlin.collections.CollectionsKt.listOf(sc, fc), b_2.SCROLL_DOWN);

        // Example: with range a..z, sc 'c' and fc 'f' give indices 2 and 5, so the result is [c,
        // d, e, f] with SCROLL_DOWN; swapping the two characters yields the same slice reversed,
        // [f, e, d, c], with SCROLL_UP.
        int startIndex = kotlin.collections.CollectionsKt.indexOf(range, sc);
        int endIndex = kotlin.collections.CollectionsKt.indexOf(range, fc);

        if (startIndex < endIndex)
            return new kotlin.Pair<>(f(range, startIndex, endIndex), b_2.SCROLL_DOWN);
        else
            return new kotlin.Pair<>(kotlin.collections.CollectionsKt.asReversed(f(range, endIndex, startIndex)), b_2.SCROLL_UP);
    }

    // 收集下标在 [startIndex, endIndex] 范围内的元素
    public final <T> List<T> f(Iterable<? extends T> range, int startIndex, int endIndex) {
        ArrayList<T> ret = new ArrayList<>();
        int c = 0;

        for (T it : range) {
            if (c++ < 0)
                kotlin.collections.CollectionsKt.throwIndexOverflow();

            // c was already incremented, so c - 1 is the current element's index, and both bounds
            // are inclusive.
            boolean window = startIndex <= c - 1 &&
                    endIndex >= c - 1;

            if (window)
                ret.add(it);
        }

        return ret;
    }
}
