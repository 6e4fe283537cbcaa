// Stand-in name: hands on to kotlin.collections.CollectionsKt and kotlin.io.CloseableKt under the
// name the decompiled code calls.
package support.util.misc;

import java.io.Closeable;

import kotlin.collections.CollectionsKt;
import kotlin.io.CloseableKt;

public final class MiscHelpers {
    public static int collectionSizeOrDefault(Iterable<?> iterable, int defaultSize) {
        return CollectionsKt.collectionSizeOrDefault(iterable, defaultSize);
    }

    public static void closeFinally(Closeable closeable, Throwable cause) {
        CloseableKt.closeFinally(closeable, cause);
    }
}
