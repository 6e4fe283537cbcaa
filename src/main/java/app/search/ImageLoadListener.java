package app.search;

import android.graphics.Bitmap;
import android.util.Log;
import android.view.View;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

/**
 * Avatar load listener of a card: a failure is logged with the card it belongs to; Glide then
 * goes on as usual in both cases.
 */
public final class ImageLoadListener implements RequestListener<Bitmap> {
    /**
     * Kept only so a failure log can name the card.
     */
    public final View view;

    public ImageLoadListener(View view) {
        this.view = view;
    }

    @Override
    public boolean onLoadFailed(GlideException e, Object model, Target<Bitmap> target, boolean isFirstResource) {
        Log.w("ImageLoadListener", "avatar " + model + " failed for " + view, e);
        // Returning false leaves the failure to Glide, which updates the target as it would
        // without this listener.
        return false;
    }

    @Override
    public boolean onResourceReady(Bitmap resource, Object model, Target<Bitmap> target, DataSource dataSource, boolean isFirstResource) {
        // false: Glide still delivers the bitmap to the target.
        return false;
    }
}
