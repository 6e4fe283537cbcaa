// Stand-in name: hands on to kotlin and kotlinx.coroutines helpers under the names the decompiled code
// calls, and holds the app's preferences (widget id -> followed uid) that C() and y() read.
package d.a.a;

import android.content.Context;
import android.content.SharedPreferences;

import com.android.cf.bzfs.FansApplication;

import java.util.List;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.collections.CollectionsKt;
import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CompletableJob;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Job;
import kotlinx.coroutines.SupervisorKt;

public final class d_2 {
    public static CoroutineScope a(CoroutineContext context) {
        return CoroutineScopeKt.CoroutineScope(context);
    }

    public static CompletableJob b(Job parent, int mask) {
        return SupervisorKt.SupervisorJob(parent);
    }

    public static <T> Lazy<T> K(Function0<? extends T> initializer) {
        return LazyKt.lazy(initializer);
    }

    public static <T> List<T> L(T element) {
        return CollectionsKt.listOf(element);
    }

    public static Job J(CoroutineScope scope, CoroutineContext context, int start, Function2 block, int mask, Object marker) {
        return BuildersKt.launch(scope, context == null ? EmptyCoroutineContext.INSTANCE : context, CoroutineStart.DEFAULT, block);
    }

    /** The app's preferences: each widget id maps to the uid it shows. */
    public static SharedPreferences C() {
        return FansApplication.getInstance().getSharedPreferences("fans_widgets", Context.MODE_PRIVATE);
    }

    public static String y(String key, String defaultValue) {
        return C().getString(key, defaultValue);
    }
}
