package app.user.binding;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.yy.mobile.rollingtextview.RollingTextView;

/**
 * Holds only the rolling text view; the layout passed in is not kept.
 */
public final class RollingTextBinding implements f.w.a {
    public final RollingTextView rollingText;

    public RollingTextBinding(ConstraintLayout layout, RollingTextView rollingText) {
        this.rollingText = rollingText;
    }
}
