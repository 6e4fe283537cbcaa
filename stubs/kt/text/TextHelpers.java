// Stand-in name: hands on to kotlin.text.StringsKt under the name the decompiled code calls.
package kt.text;

import kotlin.text.StringsKt;

public final class TextHelpers {
    public static boolean isBlank(CharSequence text) {
        return StringsKt.isBlank(text);
    }
}
