// Stand-in name: hands on to kotlin.text.StringsKt under the names the decompiled code calls.
package g.r;

import kotlin.text.StringsKt;

public final class e_2 {
    public static boolean m(CharSequence text) {
        return StringsKt.isBlank(text);
    }

    /** startsWith$default with the mask written as the fourth argument. */
    public static boolean x(String text, String prefix, boolean ignoreCase, int mask) {
        return StringsKt.startsWith(text, prefix, ignoreCase);
    }
}
