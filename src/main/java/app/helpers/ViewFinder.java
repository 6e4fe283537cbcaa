package app.helpers;

import android.graphics.PointF;
import android.view.View;
import android.widget.TextView;

import java.util.List;

/**
 * Small helpers the chart and the gain counters of FansAdapter call.
 */
public final class ViewFinder {
    public static void addPoint(float x, float y, List<PointF> points) {
        points.add(new PointF(x, y));
    }

    /** (a - b) * t + c: b moved toward a by the share t, then offset by c. */
    public static float interpolate(float a, float b, float t, float c) {
        // Example: a=10, b=4, t=0.5, c=4 gives 7; with c equal to b, the result is b moved halfway
        // toward a.
        return (a - b) * t + c;
    }

    /** Sets text on the given view, then returns the TextView with id under root. */
    public static TextView setTextAndFind(TextView textView, String text, View root, int id, String expression) {
        textView.setText(text);
        // findViewById returns null when root has no view with this id.
        TextView next = root.findViewById(id);
        g.m.c.j.d(next, expression);
        return next;
    }
}
