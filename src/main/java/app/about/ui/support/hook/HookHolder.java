package app.about.ui.support.hook;

/**
 * Holds the one ActivityHook in use; null until something sets it.
 */
public final class HookHolder {
    public static final HookHolder INSTANCE = new HookHolder();

    public ActivityHook hook;
}
