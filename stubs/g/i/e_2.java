// Stand-in name: hands on to kotlin.collections.CollectionsKt under the names the decompiled code calls.
package g.i;

import java.util.List;

import kotlin.collections.CollectionsKt;

public final class e_2 {
    @SafeVarargs
    public static <T> List<T> n(T... elements) {
        return CollectionsKt.listOf(elements);
    }

    @SafeVarargs
    public static <T> List<T> q(T... elements) {
        return CollectionsKt.mutableListOf(elements);
    }

    public static <T> int j(Iterable<? extends T> iterable, T element) {
        return CollectionsKt.indexOf(iterable, element);
    }

    public static void s() {
        CollectionsKt.throwIndexOverflow();
    }
}
