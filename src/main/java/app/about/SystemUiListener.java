/*
 * Reacts to system UI visibility changes on the decor view by posting a call to the activity's
 * hideSystemUi, so bars that the user brings back are hidden again.
 */
package app.about;

import android.view.View;

public final class SystemUiListener implements View.OnSystemUiVisibilityChangeListener {
    public final ViewBindingActivity activity;
    public final View decorView;

    public SystemUiListener(View view, ViewBindingActivity viewBindingActivity) {
        this.decorView = view;
        this.activity = viewBindingActivity;
    }

    @Override // android.view.View.OnSystemUiVisibilityChangeListener
    public final void onSystemUiVisibilityChange(int i) {
        this.decorView.getHeight();
        // Posting defers the re-hide until after the current visibility change has been
        // dispatched.
        this.decorView.post(new Runnable() {
            @Override
            public final void run() {
                int flag = ViewBindingActivity.defaultFlag;
                SystemUiListener.this.activity.hideSystemUi();
            }
        });
    }
}
