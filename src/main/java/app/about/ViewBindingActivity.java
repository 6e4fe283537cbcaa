/*
 * Base activity that keeps the window in immersive full screen. onCreate makes the status and
 * navigation bars transparent, sets the hide flags and installs a SystemUiListener. Both that
 * listener and regaining window focus call hideSystemUi to reapply the flags. hideSystemUi first
 * lets an optional ActivityHook act on the activity, then on API 28 and later lets content draw
 * into the display cutout.
 */
package app.about;

import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import app.about.ui.support.hook.ActivityHook;
import app.about.ui.support.hook.HookHolder;

import androidx.appcompat.app.AppCompatActivity;

public class ViewBindingActivity extends AppCompatActivity {
    public static final int defaultFlag;

    static {
        defaultFlag = 0;
    }

    public final void hideSystemUi() {
        ActivityHook activityHook = HookHolder.INSTANCE.hook;
        if (activityHook != null) {
            activityHook.apply(this);
        }
        WindowManager.LayoutParams attributes = getWindow().getAttributes();
        if (Build.VERSION.SDK_INT >= 28) {
            // 1 is LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES. The field exists only from API 28,
            // hence the version check.
            attributes.layoutInDisplayCutoutMode = 1;
        }
        getWindow().setAttributes(attributes);
        Window window = getWindow();
        View decorView = window.getDecorView();
        // 2, 4 and 4096 are hide navigation, fullscreen and immersive sticky. They are OR-ed into
        // the current flags so other flags are kept.
        decorView.setSystemUiVisibility(2 | decorView.getSystemUiVisibility() | 4 | 4096);
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        Window window = getWindow();
        window.setStatusBarColor(0);
        Window window2 = getWindow();
        window2.setNavigationBarColor(0);
        Window window3 = getWindow();
        View decorView = window3.getDecorView();
        decorView.setSystemUiVisibility(2 | decorView.getSystemUiVisibility() | 4 | 4096);
        decorView.setOnSystemUiVisibilityChangeListener(new SystemUiListener(decorView, this));
    }

    @Override
    public void onWindowFocusChanged(boolean z) {
        super.onWindowFocusChanged(z);
        // Flags are reapplied only on gaining focus, such as after a dialog closes.
        if (z) {
            hideSystemUi();
        }
    }
}
