package app.about.ui.support.hook;

import android.app.Activity;

/**
 * Extra window set-up applied to a full-screen activity each time it hides the system UI.
 */
public interface ActivityHook {
    /**
     * Called with the activity whose system UI was just hidden, possibly many times.
     */
    void apply(Activity activity);
}
