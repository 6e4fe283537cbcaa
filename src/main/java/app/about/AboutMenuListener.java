/*
 * Handles both About toolbar items, choosing the behavior from action. Code 0 sends a plain-text
 * share of the store link for packageName, and code 1 opens the store page through a market: URI.
 * host must be an AboutFragment and packageName a String, because both are cast only at click
 * time. Each branch logs a failed start and still reports the click as handled.
 */
package app.about;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.net.Uri;
import android.view.MenuItem;

public final class AboutMenuListener implements MenuItem.OnMenuItemClickListener {
    public final Object host;
    public final Object packageName;
    public final int action;

    public AboutMenuListener(int action, Object host, Object packageName) {
        this.action = action;
        this.host = host;
        this.packageName = packageName;
    }

    // 0 shares the store link, 1 opens the store page.
    @Override
    public final boolean onMenuItemClick(MenuItem item) {
        switch (action) {
            case 0:
                try {
                    Context context = ((AboutFragment) host).requireContext();
                    Intent intent = new Intent().setAction("android.intent.action.SEND");
                    // The calling package goes under both the androidx and the older support key,
                    // so a receiver reading either key finds it.
                    intent.putExtra("androidx.core.app.EXTRA_CALLING_PACKAGE", context.getPackageName());
                    intent.putExtra("android.support.v4.app.EXTRA_CALLING_PACKAGE", context.getPackageName());
                    intent.addFlags(524288);
                    Activity activity = null;
                    // This unwraps the ContextWrapper chain until an Activity or a non-wrapper is
                    // reached. For a chain with no Activity, activity stays null and no
                    // calling-activity extras are added.
                    while (true) {
                        if (!(context instanceof ContextWrapper)) {
                            break;
                        }
                        if (context instanceof Activity) {
                            activity = (Activity) context;
                            break;
                        }
                        context = ((ContextWrapper) context).getBaseContext();
                    }
                    if (activity != null) {
                        ComponentName componentName = activity.getComponentName();
                        intent.putExtra("androidx.core.app.EXTRA_CALLING_ACTIVITY", componentName);
                        intent.putExtra("android.support.v4.app.EXTRA_CALLING_ACTIVITY", componentName);
                    }
                    intent.setType("text/plain");
                    // For example, package "com.x" makes the text end in "details?id=com.x".
                    intent.putExtra("android.intent.extra.TEXT", (CharSequence) ("Sharing a app to you https://play.google.com/store/apps/details?id=" + (String) packageName));
                    intent.setAction("android.intent.action.SEND");
                    intent.removeExtra("android.intent.extra.STREAM");
                    intent.setClipData(null);
                    // The & -2 mask clears bit 1, FLAG_GRANT_READ_URI_PERMISSION. Together with
                    // removing the stream and clip data, this leaves a pure text share with no URI
                    // grant.
                    intent.setFlags(intent.getFlags() & -2);
                    ((AboutFragment) host).startActivity(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return true;
            case 1:
                try {
                    Intent intent = new Intent("android.intent.action.VIEW");
                    // When no app handles the market: scheme, startActivity throws
                    // ActivityNotFoundException, which the catch below logs.
                    intent.setData(Uri.parse("market://details?id=" + (String) packageName));
                    ((AboutFragment) host).startActivity(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return true;
            default:
                // Any action other than 0 or 1 ends in a NullPointerException.
                throw null;
        }
    }
}
