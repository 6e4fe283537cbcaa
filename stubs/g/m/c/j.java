// Stand-in name: hands on to kotlin.jvm.internal.Intrinsics under the name the decompiled code calls.
package g.m.c;

import kotlin.jvm.internal.Intrinsics;

public final class j {
    public static void e(Object value, String name) {
        Intrinsics.checkNotNullParameter(value, name);
    }

    public static boolean a(Object first, Object second) {
        return Intrinsics.areEqual(first, second);
    }

    public static void d(Object value, String expression) {
        Intrinsics.checkNotNullExpressionValue(value, expression);
    }

    public static void j(String propertyName) {
        Intrinsics.throwUninitializedPropertyAccessException(propertyName);
    }
}
