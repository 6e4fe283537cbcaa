package app.about.ui.support.hook;

import android.view.WindowManager;

/**
 * Holds the ActivityHook in use: by default it hides the status bar of the full-screen activities.
 */
public final class HookHolder {
    public static final HookHolder INSTANCE = new HookHolder();

    /**
     * A public mutable field, so assigning another hook changes every later apply.
     */
    public ActivityHook hook = activity -> activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
}
