package app.about.ui.support.hook;

import android.view.WindowManager;

/**
 * Holds the ActivityHook in use: by default it lays the full-screen activities out over the status
 * bar.
 */
public final class HookHolder {
    public static final HookHolder INSTANCE = new HookHolder();

    public ActivityHook hook = activity -> activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
}
