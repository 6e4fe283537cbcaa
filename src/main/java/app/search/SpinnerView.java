/*
 * Holds static drawing resources created once when the class loads: two shared point lists, a
 * speed factor, two int values, a stroke width, an int palette, a Path and a Paint. The View
 * subclass itself adds no drawing. A second block of static names points at the same objects, so
 * changes made through either name are seen through both.
 */
package app.search;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

public final class SpinnerView extends View {
    public static final int dotCount = 9;
    public static final Companion Companion = new Companion((kotlin.jvm.internal.DefaultConstructorMarker) null);
    public static final List<PointF> points;
    public static final List<PointF> trailPoints;
    public static final float speedFactor;
    public static final int colorHead;
    public static final int colorTail;
    public static final float strokeWidth;
    public static final List<Integer> palette;
    public static final Path arcPath;
    public static final Paint arcPaint;

    static {
        // Static initialisation runs in textual order, so this block fills the fields before the
        // alias fields below copy them.
        List<PointF> list = new ArrayList<>();
        points = list;
        list = new ArrayList<>();
        trailPoints = list;
        speedFactor = 0.3F;
        // The long literals exceed Integer.MAX_VALUE, and the cast keeps their low 32 bits, giving
        // negative ints.
        colorHead = (int) 4294668953L;
        colorTail = (int) 4281545523L;
        strokeWidth = 6.0F;
        palette = kotlin.collections.CollectionsKt.mutableListOf(new Integer[]{1793331, 1795928, 1795928, 1795944, 1795947, 1795946});
        arcPath = new Path();
        // Flag 1 is Paint.ANTI_ALIAS_FLAG.
        arcPaint = new Paint(1);
    }

    // The names FansAdapter draws its chart with.
    public static final Companion companion = Companion;
    public static final List<Integer> defaultValues = palette;
    public static final List<PointF> controlPoints = trailPoints;
    public static final float tension = speedFactor;
    public static final Paint paint = arcPaint;
    public static final Path path = arcPath;
    public static final int lineColor = colorHead;
    public static final int pointColor = colorTail;
    public static final float pointRadius = 8.0F;

    public SpinnerView(Context context) {
        super(context);
    }

    public static final class Companion {
        public Companion(kotlin.jvm.internal.DefaultConstructorMarker constructorMarker) {
        }
    }
}
