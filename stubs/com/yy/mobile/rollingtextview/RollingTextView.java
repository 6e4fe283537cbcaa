// Stand-in for RollingTextView (not served): only the members the app calls. On setText each
// character rolls from the old text to the new one through the characters the strategy gives,
// over the set duration with the set interpolator, and the view ends on the new text.
package com.yy.mobile.rollingtextview;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Interpolator;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import b.d.a.a.i.a;

public class RollingTextView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final List<Collection<Character>> charOrders = new ArrayList<>();
    private final List<List<Character>> columns = new ArrayList<>();
    private final ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
    private a charStrategy;
    private CharSequence text = "";
    private float progress = 1f;

    public RollingTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray values = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.textSize, android.R.attr.textColor});
        paint.setTextSize(values.getDimension(0, 48f));
        paint.setColor(values.getColor(1, Color.BLACK));
        values.recycle();
        animator.addUpdateListener(animation -> {
            progress = (float) animation.getAnimatedValue();
            invalidate();
        });
    }

    public void setAnimationDuration(long duration) {
        animator.setDuration(duration);
    }

    public void setAnimationInterpolator(Interpolator interpolator) {
        animator.setInterpolator(interpolator);
    }

    public void setCharStrategy(a strategy) {
        charStrategy = strategy;
    }

    public void addCharOrder(CharSequence order) {
        List<Character> chars = new ArrayList<>();
        for (int i = 0; i < order.length(); i++) {
            chars.add(order.charAt(i));
        }
        charOrders.add(chars);
    }

    public Typeface getTypeface() {
        return paint.getTypeface();
    }

    public void setTypeface(Typeface typeface) {
        paint.setTypeface(typeface);
        requestLayout();
    }

    /** The text the view ends on. */
    public CharSequence getText() {
        return text;
    }

    /** The text shown at this moment of the animation. */
    public String getCurrentText() {
        StringBuilder shown = new StringBuilder();
        for (List<Character> column : columns) {
            char c = column.isEmpty() ? 0 : column.get(Math.min(column.size() - 1, (int) (progress * column.size())));
            if (c != 0) {
                shown.append(c);
            }
        }
        return shown.toString();
    }

    public void setText(CharSequence target) {
        CharSequence source = text;
        text = target;
        columns.clear();
        if (charStrategy == null) {
            for (int i = 0; i < target.length(); i++) {
                columns.add(List.of(target.charAt(i)));
            }
        } else {
            charStrategy.d(source, target, charOrders);
            int width = Math.max(source.length(), target.length());
            for (int i = 0; i < width; i++) {
                columns.add(charStrategy.a(source, target, i, charOrders).getFirst());
            }
            charStrategy.b();
        }
        requestLayout();
        progress = 0f;
        animator.start();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        Paint.FontMetrics metrics = paint.getFontMetrics();
        setMeasuredDimension(resolveSize((int) Math.ceil(paint.measureText(text.toString())), widthMeasureSpec),
                resolveSize((int) Math.ceil(metrics.bottom - metrics.top), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawText(getCurrentText(), 0, -paint.getFontMetrics().top, paint);
    }
}
