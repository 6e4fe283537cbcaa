/*
 * Binds each UserWithFansRecord to a RecyclerView row: text fields, click listeners, an avatar
 * loaded with Glide, a line chart of the follower history drawn into a bitmap, and six gain
 * figures. ListAdapter holds the item list and uses DiffCallback, which matches items by uid, to
 * decide which rows to rebind. The chart is drawn with the static points, controlPoints, path and
 * paint held on SpinnerView. Each bind clears or resets these and then refills them, so one bind's
 * drawing state is overwritten by the next. Follower counts become offsets above their minimum,
 * then screen points, guide lines, a polyline and dots on a new bitmap.
 */
package app.search;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.fans.DiffNum;
import app.fans.FansRecord;
import app.fans.UserWithFansRecord;

import app.helpers.ViewFinder;

import com.android.cf.bzfs.R;

import com.bumptech.glide.Glide;

import jetpack.core.shared.SharedHelpers;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.ListAdapter;

import kotlin.collections.CollectionsKt;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.NoSuchElementException;
import java.util.Objects;

public final class FansAdapter extends ListAdapter<UserWithFansRecord, RecyclerView.ViewHolder> {

  @Override
  public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
    // Only ViewHolder instances made by onCreateViewHolder reach here, so the cast holds.
    ViewHolder holder2 = (ViewHolder) holder;
    UserWithFansRecord item = getItem(position);
    View view = holder2.itemView;
    // When item is null the row is left unchanged, keeping whatever a previous bind put there.
    if (view != null && item != null) {
      // The whole row gets action code 0, the avatar, fans, name and description views share one
      // listener with code 2, and refresh gets code 1. Listeners are rebuilt on each bind so they
      // capture the current item.
      view.setOnClickListener(new ItemActionListener(0, item));
      ItemActionListener userClickListener = new ItemActionListener(2, item);
      view.findViewById(R.id.avatar).setOnClickListener(userClickListener);
      view.findViewById(R.id.tv_fans).setOnClickListener(userClickListener);
      view.findViewById(R.id.tv_name).setOnClickListener(userClickListener);
      view.findViewById(R.id.tv_desc).setOnClickListener(userClickListener);
      view.findViewById(R.id.avatar).setOnClickListener(userClickListener);
      view.findViewById(R.id.refresh).setOnClickListener(new ItemActionListener(1, item));
      // The more button is optional in the layout; when present it gets a menu listener for this
      // item.
      View view2 = view.findViewById(R.id.more);
      if (view2 != null) {
        view2.setOnClickListener(new MoreMenuListener(item));
      }
      TextView tvFans = (TextView) view.findViewById(R.id.tv_fans);
      if (tvFans != null) {
        tvFans.setText(item.formatTotalInParens());
      }
      TextView tvName = (TextView) view.findViewById(R.id.tv_name);
      if (tvName != null) {
        tvName.setText(item.user.name);
      }
      TextView tvDesc = (TextView) view.findViewById(R.id.tv_desc);
      if (tvDesc != null) {
        tvDesc.setText(item.user.desc);
      }
      View avatarView = view.findViewById(R.id.avatar);
      // Unlike the other views, the avatar must exist: a missing one throws NullPointerException
      // here instead of being skipped.
      Objects.requireNonNull(avatarView);
      ImageView imageView = (ImageView) avatarView;
      // Glide ties the request to the row view and loads the avatar as a bitmap; ImageLoadListener
      // is given the row view.
      Glide.with(view).asBitmap().listener(new ImageLoadListener(view)).load(item.user.avatar).into(imageView);
      ImageView linesView = (ImageView) view.findViewById(R.id.lines);
      Iterable<FansRecord> list = item.fansRecordList;
      if (linesView != null && list != null) {
        // draw the follower history as a line chart into a bitmap
        Context context = linesView.getContext();
        Resources resources = context.getResources();
        // The bitmap spans the display width and a height from SharedHelpers.toPixels(100).
        // RGB_565 has no alpha channel, so the canvas is filled before drawing. A new bitmap is
        // made on each bind.
        Bitmap bitmap = Bitmap.createBitmap(resources.getDisplayMetrics().widthPixels, SharedHelpers.toPixels(Integer.valueOf(100)), Bitmap.Config.RGB_565);
        Canvas canvas = new Canvas(bitmap);
        SpinnerView.Companion companion = SpinnerView.companion;
        // collectionSizeOrDefault uses the list size as capacity when list is a Collection, and 10
        // otherwise.
        ArrayList values = new ArrayList(CollectionsKt.collectionSizeOrDefault(list, 10));
        Iterator<FansRecord> recordIterator = ((Iterable<FansRecord>) list).iterator();
        while (((Iterator<FansRecord>) recordIterator).hasNext()) {
          values.add(Integer.valueOf(((FansRecord) ((Iterator) recordIterator).next()).followerNum));
        }
        List valueList = values;
        canvas.drawColor(-1);
        // Drawing is scaled to 90% and shifted by 5% of the width and height in scaled units,
        // which leaves a margin. getWidth and getHeight still give the full bitmap size, so every
        // coordinate below is computed in that unscaled range.
        canvas.scale(0.9f, 0.9f);
        float measuredWidth = canvas.getWidth();
        float measuredHeight = canvas.getHeight();
        canvas.translate(0.05f * measuredWidth, 0.05f * measuredHeight);
        // A history with no records falls back to SpinnerView.defaultValues so there are points to
        // plot.
        if (!(!valueList.isEmpty())) {
          valueList = SpinnerView.defaultValues;
        }
        ArrayList floatValues = new ArrayList(CollectionsKt.collectionSizeOrDefault(valueList, 10));
        Iterator valueIterator = valueList.iterator();
        while (((Iterator) valueIterator).hasNext()) {
          floatValues.add(Float.valueOf(((Number) ((Iterator) valueIterator).next()).intValue()));
        }
        // One pass finds the minimum follower count, which becomes the baseline.
        Iterator minIterator = floatValues.iterator();
        if (!minIterator.hasNext()) {
          throw new NoSuchElementException();
        }
        float minValue = ((Number) minIterator.next()).floatValue();
        while (minIterator.hasNext()) {
          float value = ((Number) minIterator.next()).floatValue();
          if (minValue > value) {
            minValue = value;
          }
        }
        // Each value is stored as its distance above the minimum: counts 100, 130 and 110 give
        // offsets 0, 30 and 10, so the lowest count plots on the bottom edge.
        ArrayList offsets = new ArrayList(CollectionsKt.collectionSizeOrDefault(floatValues, 10));
        Iterator floatIterator = floatValues.iterator();
        while (((Iterator) floatIterator).hasNext()) {
          offsets.add(Float.valueOf(((Number) ((Iterator) floatIterator).next()).floatValue() - minValue));
        }
        // The largest offset sets the vertical scale.
        Iterator maxIterator = offsets.iterator();
        if (!maxIterator.hasNext()) {
          throw new NoSuchElementException();
        }
        float maxValue = ((Number) maxIterator.next()).floatValue();
        while (maxIterator.hasNext()) {
          float value = ((Number) maxIterator.next()).floatValue();
          if (maxValue < value) {
            maxValue = value;
          }
        }
        // y is inverted so larger counts sit higher. With a height of 200 and offsets 0, 30 and
        // 10, scaleY is 6.67 and y comes out as 200, 0 and 133.3. A flat history (max 0) counts as
        // a max of 1, so its points sit at the bottom.
        maxValue = Math.max(maxValue, 1.0f);
        float scaleY = measuredHeight / maxValue;
        // Points are spread evenly from x = 0 to the full width. With a width of 1000 and 3
        // values, x is 0, 500 and 1000. A single value sits at x = 0.
        float stepX = (1.0f * measuredWidth) / Math.max(valueList.size() - 1, 1);
        // SpinnerView.points is a static list shared by every bind; it is cleared before refilling
        // so points from an earlier row do not remain.
        SpinnerView.points.clear();
        Iterator offsetIterator = offsets.iterator();
        int column = 0;
        while (((Iterator) offsetIterator).hasNext()) {
          // column rises by one per offset, so the i-th value lands at x = i * stepX.
          float pointY = (maxValue - ((Number) ((Iterator) offsetIterator).next()).floatValue()) * scaleY;
          SpinnerView.points.add(new PointF(column * stepX, pointY));
          column++;
        }
        List<PointF> pointList = SpinnerView.points;
        // Control points are rebuilt only for two or more points; a single point leaves
        // controlPoints empty.
        SpinnerView.controlPoints.clear();
        if (pointList.size() > 1) {
          Iterator pointListIterator = pointList.iterator();
          int index = 0;
          while (pointListIterator.hasNext()) {
            PointF point = (PointF) pointListIterator.next();
            // The first point's control point stays on its own y, moved toward the next point by
            // tension times the x gap between them.
            if (index == 0) {
              float x = point.x;
              float controlX = ((pointList.get(index + 1).x - x) * SpinnerView.tension) + x;
              ViewFinder.addPoint(controlX, point.y, SpinnerView.controlPoints);
            } else if (index == pointList.size() - 1) {
              float x = point.x;
              float controlX = x - ((x - pointList.get(index - 1).x) * SpinnerView.tension);
              ViewFinder.addPoint(controlX, point.y, SpinnerView.controlPoints);
            } else {
              PointF prev = pointList.get(index - 1);
              PointF following = pointList.get(index + 1);
              float nextX = following.x;
              float prevX = prev.x;
              float nextY = following.y;
              float prevY = prev.y;
              // Inner points take a tangent parallel to the line from the previous to the next
              // neighbour. With two or more points the x values strictly increase, so nextX -
              // prevX is never zero. For (0, 200), (500, 0) and (1000, 133.3) the middle point
              // gets slope -0.0667 and intercept 33.3.
              float slope = (nextY - prevY) / (nextX - prevX);
              float intercept = point.y - (point.x * slope);
              float x = point.x;
              // Two control points sit on that tangent, one toward each neighbour by tension times
              // the x gap, with y read off the tangent line.
              float leftX = x - ((x - prevX) * SpinnerView.tension);
              ViewFinder.addPoint(leftX, (leftX * slope) + intercept, SpinnerView.controlPoints);
              float x2 = point.x;
              float rightX = ViewFinder.interpolate(nextX, x2, SpinnerView.tension, x2);
              ViewFinder.addPoint(rightX, (rightX * slope) + intercept, SpinnerView.controlPoints);
            }
            index++;
          }
        }
        List<PointF> chartPoints = SpinnerView.points;
        List<PointF> controls = SpinnerView.controlPoints;
        // Since y grows downward, maxY is the lowest point on screen and minY the highest.
        Iterator<PointF> maxYIterator = chartPoints.iterator();
        if (!maxYIterator.hasNext()) {
          throw new NoSuchElementException();
        }
        float maxY = ((PointF) maxYIterator.next()).y;
        while (maxYIterator.hasNext()) {
          maxY = Math.max(maxY, ((PointF) maxYIterator.next()).y);
        }
        Iterator<PointF> minYIterator = chartPoints.iterator();
        if (!minYIterator.hasNext()) {
          throw new NoSuchElementException();
        }
        float minY = ((PointF) minYIterator.next()).y;
        while (minYIterator.hasNext()) {
          minY = Math.min(minY, ((PointF) minYIterator.next()).y);
        }
        Paint paint = SpinnerView.paint;
        // Guide-line style: thin strokes dashed 20 pixels on and 20 off.
        paint.setStrokeWidth(3.0f);
        paint.setTextSize(24.0f);
        paint.setColor(862348902);
        paint.setPathEffect(new DashPathEffect(new float[]{20.0f, 20.0f}, 0.0f));
        List<PointF> linePoints = SpinnerView.points;
        // Guide lines start at minY and step down by maxY divided by the point count. For y values
        // 200, 0 and 133.3, minY is 0, the gap is 66.7 and lines fall at 0, 66.7, 133.3 and 200.
        float lineGap = (maxY - 0) / linePoints.size();
        int lineCount = linePoints.size();
        // dashed guide lines, one more than the number of points
        if (lineCount >= 0) {
          int lineIndex = 0;
          while (true) {
            float lineWidth = measuredWidth;
            canvas.drawLine(0.0f, minY, lineWidth, minY, SpinnerView.paint);
            // minY is advanced after each line, so it no longer holds the top point's y once the
            // loop ends.
            minY += lineGap;
            if (lineIndex == lineCount) {
              break;
            } else {
              lineIndex++;
            }
          }
        }
        // The dash effect is removed so the series line below is solid.
        SpinnerView.paint.setPathEffect(null);
        Path path = SpinnerView.path;
        // The shared path is reset, then rebuilt as straight segments joining the points in order.
        path.reset();
        PointF firstPoint = CollectionsKt.first(chartPoints);
        path.moveTo(firstPoint.x, firstPoint.y);
        Iterator<PointF> pathIterator = SpinnerView.points.iterator();
        while (pathIterator.hasNext()) {
          PointF point = pathIterator.next();
          SpinnerView.Companion companion2 = SpinnerView.companion;
          SpinnerView.path.lineTo(point.x, point.y);
        }
        PointF lastPoint = CollectionsKt.last(chartPoints);
        Paint paint2 = SpinnerView.paint;
        paint2.setStrokeWidth(SpinnerView.strokeWidth);
        paint2.setStyle(Paint.Style.STROKE);
        paint2.setStrokeJoin(Paint.Join.ROUND);
        paint2.setShader(null);
        paint2.setColor(SpinnerView.lineColor);
        // setAlpha(255) after setColor makes the line fully opaque whatever alpha lineColor
        // carries.
        paint2.setAlpha(255);
        paint2.setStyle(Paint.Style.STROKE);
        canvas.drawPath(SpinnerView.path, paint2);
        int pointCount = chartPoints.size();
        // Dots are drawn after the line so they sit on top of it.
        for (int pointIndex = 0; pointIndex < pointCount; pointIndex++) {
          PointF point = chartPoints.get(pointIndex);
          Paint paint3 = SpinnerView.paint;
          paint3.setColor(SpinnerView.pointColor);
          paint3.setStyle(Paint.Style.FILL);
          paint3.setAlpha(255);
          canvas.drawCircle(point.x, point.y, SpinnerView.pointRadius, paint3);
        }
        linesView.setImageBitmap(bitmap);
      }
      DiffNum gains = item.summarizeGains();
      // Each ViewFinder.setTextAndFind call receives the previous call's TextView, one gains
      // field, the row and the id of the next view, and its result feeds the next call; the view
      // returned last gets gains.month.
      View view3 = view.findViewById(R.id.tv_hour);
      ((TextView) ViewFinder.setTextAndFind((TextView) ViewFinder.setTextAndFind((TextView) ViewFinder.setTextAndFind((TextView) ViewFinder.setTextAndFind((TextView) ViewFinder.setTextAndFind((TextView) view3, gains.hour, view, R.id.tv_12hour, "view.findViewById<TextView>(R.id.tv_12hour)"), gains.twelveHour, view, R.id.tv_24hour, "view.findViewById<TextView>(R.id.tv_24hour)"), gains.day, view, R.id.tv_3day, "view.findViewById<TextView>(R.id.tv_3day)"), gains.threeDay, view, R.id.tv_week, "view.findViewById<TextView>(R.id.tv_week)"), gains.week, view, R.id.tv_month, "view.findViewById<TextView>(R.id.tv_month)")).setText(gains.month);
    }
  }

  @Override
  public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    // attachToRoot is false because RecyclerView attaches the row itself; parent still supplies
    // the layout params.
    View viewInflate = LayoutInflater.from(parent.getContext()).inflate(R.layout.fans_appwidget, parent, false);
    return new ViewHolder(viewInflate);
  }

  public static final class ViewHolder extends RecyclerView.ViewHolder {
    public ViewHolder(View itemView) {
      super(itemView);
    }
  }

  public FansAdapter() {
    // ListAdapter uses this DiffCallback to compare old and new items when a new list is
    // submitted.
    super(new DiffCallback());
  }

  public static final class DiffCallback extends DiffUtil.ItemCallback {
    @Override
    public boolean areContentsTheSame(Object oldObject, Object newObject) {
      UserWithFansRecord oldItem = (UserWithFansRecord) oldObject;
      UserWithFansRecord newItem = (UserWithFansRecord) newObject;
      // Contents count as the same when both the uid and the formatted total match, so a change
      // that leaves both equal does not trigger a rebind.
      return Objects.equals(oldItem.user.uid, newItem.user.uid) && Objects.equals(oldItem.formatTotalInParens(), newItem.formatTotalInParens());
    }

    @Override
    public boolean areItemsTheSame(Object oldObject, Object newObject) {
      UserWithFansRecord oldItem = (UserWithFansRecord) oldObject;
      UserWithFansRecord newItem = (UserWithFansRecord) newObject;
      return Objects.equals(oldItem.user.uid, newItem.user.uid);
    }
  }
}
