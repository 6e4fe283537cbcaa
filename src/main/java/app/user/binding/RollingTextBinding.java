/*
 * View binding that gives callers the RollingTextView and its ConstraintLayout root as fields,
 * built directly or through bind.
 */
package app.user.binding;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.android.cf.bzfs.R;
import com.yy.mobile.rollingtextview.RollingTextView;

/**
 * Holds the rolling text view and the layout around it.
 */
public final class RollingTextBinding implements androidx.viewbinding.ViewBinding {
    public final RollingTextView rollingText;

    public final ConstraintLayout root;

    public RollingTextBinding(ConstraintLayout layout, RollingTextView rollingText) {
        this.rollingText = rollingText;
        this.root = layout;
    }

    /** Binds R.layout.activity_bfans. */
    public static RollingTextBinding bind(View view) {
        // The view must be a ConstraintLayout or the cast throws ClassCastException; findViewById
        // returns null when neither the view nor any descendant has R.id.rolling_text.
        return new RollingTextBinding((ConstraintLayout) view, view.findViewById(R.id.rolling_text));
    }

    @Override
    public ConstraintLayout getRoot() {
        return root;
    }
}
