/*
 * Declares four abstract methods over source and target character sequences, per-position
 * character collections, widths and scroll values, with the behavior left to implementations.
 */
package b.d.a.a.i;

import java.util.Collection;
import java.util.List;

public interface a {
    void d(CharSequence source, CharSequence target, List<? extends Collection<Character>> diffs);
    b.d.a.a.b_2 c(b.d.a.a.c diff, int duration, List<? extends List<Character>> range, int scroll);
    kotlin.Pair<List<Character>, b_2> a(CharSequence source, CharSequence target, int width, List<? extends Collection<Character>> range);
    void b();
}
