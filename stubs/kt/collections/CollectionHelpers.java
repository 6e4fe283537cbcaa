// Stand-in name: hands on to kotlin.collections.CollectionsKt under the name the decompiled code calls.
package kt.collections;

import java.util.List;

import kotlin.collections.CollectionsKt;

public final class CollectionHelpers {
    public static <T> T first(List<? extends T> list) {
        return CollectionsKt.first(list);
    }

    public static <T> T last(List<? extends T> list) {
        return CollectionsKt.last(list);
    }
}
