/*
 * Opens a browser VIEW intent for one About link row, built on a redirect URL whose query carries
 * the row type, the package name, the version code and the click time in milliseconds.
 */
package app.about;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

public final class UrlClickListener implements View.OnClickListener {
    public final String type;
    public final long versionCode;

    public UrlClickListener(String type, AboutFragment fragment, Context context, long versionCode) {
        this.type = type;
        this.versionCode = versionCode;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        try {
            Context context = view.getContext();
            Intent intent = new Intent("android.intent.action.VIEW");
            String urlType = this.type;
            // For example, type "faq", package "com.x" and version 12 give
            // "...?type=faq&from=com.x&v=12&t=" followed by the current time.
            intent.setData(Uri.parse("http://redirect.example/apps/redirect.html?type=" + urlType + "&from=" + context.getPackageName() + "&v=" + this.versionCode + "&t=" + System.currentTimeMillis()));
            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
