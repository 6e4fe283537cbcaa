package b.d.a.a.i;

import java.util.Collection;
import java.util.List;

import kotlin.Pair;

/**
 * Base strategy: texts are aligned at their right end, and each column's source and target
 * characters are handed to e with the first character order that holds both (or null).
 */
public abstract class d_2 implements a {
    public abstract Pair<List<Character>, b_2> e(char sc, char fc, int width, Iterable<Character> range);

    @Override
    public void d(CharSequence source, CharSequence target, List<? extends Collection<Character>> diffs) {
    }

    @Override
    public b.d.a.a.b_2 c(b.d.a.a.c diff, int duration, List<? extends List<Character>> range, int scroll) {
        // The list comes from range.get(duration). Example: progress 0.3 over 6 characters gives
        // position 1.5, so index 1 and offset 0.5.
        double position = diff.progress * (range.get(duration).size() - 1);
        return new b.d.a.a.b_2((int) position, position - (int) position);
    }

    @Override
    public Pair<List<Character>, b_2> a(CharSequence source, CharSequence target, int width, List<? extends Collection<Character>> range) {
        int length = Math.max(source.length(), target.length());
        // Example: "99" to "100" at width 2 reads index 1 of "99" ('9') and index 2 of "100"
        // ('0').
        char sc = charAt(source, width - (length - source.length()));
        char fc = charAt(target, width - (length - target.length()));
        // The first order holding both characters wins; if none does, e gets null.
        for (Collection<Character> order : range) {
            if (order.contains(sc) && order.contains(fc)) {
                return e(sc, fc, width, order);
            }
        }
        return e(sc, fc, width, null);
    }

    @Override
    public void b() {
    }

    private static char charAt(CharSequence text, int index) {
        // A column the shorter text lacks reads as char 0.
        return index >= 0 && index < text.length() ? text.charAt(index) : 0;
    }
}
