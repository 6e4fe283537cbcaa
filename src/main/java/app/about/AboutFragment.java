package app.about;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.activity.ComponentActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;

import androidx.fragment.app.FragmentActivity;

import java.util.HashMap;

import jo.aec.ba.CommonActivity;
import kotlin.text.StringsKt;

import org.json.JSONArray;
import org.json.JSONObject;

public final class AboutFragment extends Fragment {
    /**
     * Maps an Integer view id to the View found for it. It is created lazily by findCachedView and
     * emptied, not dropped, in onDestroyView.
     */
    public HashMap viewCache;

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        HashMap hashMap = this.viewCache;
        if (hashMap != null) {
            hashMap.clear();
        }
    }

    @Override
    @SuppressLint({"SetTextI18n"})
    public void onViewCreated(View view, Bundle bundle) {
        // Checked exceptions from the package lookup and the JSON parsing are rethrown unchecked.
        try {
            ViewGroup viewGroup;
            Window window;
            FragmentActivity hostActivity = getActivity();
            // The cast is made only when the host is a CommonActivity, so other hosts skip the
            // container step.
            CommonActivity commonActivity = (CommonActivity) (!(hostActivity instanceof CommonActivity) ? null : hostActivity);
            if (!(commonActivity == null || (viewGroup = commonActivity.containerLayout) == null)) {
                // 8 is View.GONE, so the container takes no space while this screen shows.
                viewGroup.setVisibility(8);
            }
            Activity activity = getActivity();
            if (!(activity == null || (window = activity.getWindow()) == null)) {
                window.setStatusBarColor((int) 4279374354L);
            }
            Context context = view.getContext();
            ApplicationInfo applicationInfo = context.getApplicationInfo();
            PackageManager packageManager = context.getPackageManager();
            ((ImageView) findCachedView(com.android.cf.bzfs.R.id.logo)).setImageDrawable(applicationInfo.loadIcon(packageManager));
            String appLabel = applicationInfo.loadLabel(packageManager).toString();
            String packageName = context.getPackageName();
            PackageInfo packageInfo = packageManager.getPackageInfo(packageName, 0);
            String versionName = packageInfo.versionName;
            // The compat call also works below API 28. The value goes into each link row's redirect
            // query.
            long longVersionCode = androidx.core.content.pm.PackageInfoCompat.getLongVersionCode(packageInfo);
            TextView tv_version = (TextView) findCachedView(com.android.cf.bzfs.R.id.tv_version);
            // For example, label "Notes" and versionName "1.2" give "Notes v1.2".
            tv_version.setText(appLabel + " v" + versionName);
            TextView desc = (TextView) findCachedView(com.android.cf.bzfs.R.id.desc);
            desc.setText("@2021 " + appLabel + ". All Right Reserved");
            ((Toolbar) findCachedView(com.android.cf.bzfs.R.id.toolbar)).setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View view) {
                    // This is looked up at click time and is null once the fragment is detached,
                    // so a late click does nothing.
                    ComponentActivity componentActivity = AboutFragment.this.getActivity();
                    if (componentActivity != null) {
                        componentActivity.onBackPressed();
                    }
                }
            });
            Toolbar toolbar = (Toolbar) findCachedView(com.android.cf.bzfs.R.id.toolbar);
            MenuItem shareItem = toolbar.getMenu().add("Share");
            Context fragmentContext = requireContext();
            shareItem.setIcon(fragmentContext.getDrawable(com.android.cf.bzfs.R.drawable.ic_round_share_24));
            // Action code 0 makes AboutMenuListener send a share intent, and code 1 makes it open
            // the store page.
            shareItem.setOnMenuItemClickListener(new AboutMenuListener(0, this, packageName));
            Toolbar marketToolbar = (Toolbar) findCachedView(com.android.cf.bzfs.R.id.toolbar);
            MenuItem marketItem = marketToolbar.getMenu().add("Market");
            marketItem.setIcon(requireContext().getDrawable(com.android.cf.bzfs.R.drawable.google_play));
            marketItem.setOnMenuItemClickListener(new AboutMenuListener(1, this, packageName));
            LinearLayout urlLayout = (LinearLayout) findCachedView(com.android.cf.bzfs.R.id.layout_urls);
            if (urlLayout != null) {
                // Any rows already in the container are dropped first, so it holds only the rows
                // built below.
                urlLayout.removeAllViews();
                Bundle arguments = getArguments();
                // Missing arguments give null and a missing key gives "". A null value, or one
                // that is blank, leaves the list empty.
                String urlsJson = arguments != null ? arguments.getString("urls_json", "") : null;
                if (urlsJson != null && !StringsKt.isBlank(urlsJson)) {
                    // The expected shape is {"items":[{"title","sub_title","icon_res","type"},
                    // ...]}. Malformed text throws JSONException, which the outer catch rethrows.
                    // A missing or non-array "items" gives null and no rows.
                    JSONArray items = new JSONObject(urlsJson).optJSONArray("items");
                    if (items != null) {
                        int length = items.length();
                        for (int i = 0; i < length; i++) {
                            // The parent is passed only to resolve the row's layout params.
                            // attachToRoot is false because addView attaches the row after it is
                            // filled.
                            View itemView = LayoutInflater.from(context).inflate(com.android.cf.bzfs.R.layout.item_about_url, (ViewGroup) urlLayout, false);
                            JSONObject item = items.optJSONObject(i);
                            TextView tv_title = (TextView) itemView.findViewById(com.android.cf.bzfs.R.id.tv_title);
                            tv_title.setText(item.optString("title"));
                            TextView tv_subtitle = (TextView) itemView.findViewById(com.android.cf.bzfs.R.id.tv_subtitle);
                            tv_subtitle.setText(item.optString("sub_title"));
                            ((ImageView) itemView.findViewById(com.android.cf.bzfs.R.id.icon)).setImageResource(item.optInt("icon_res"));
                            String type = item.optString("type");
                            // Each row gets its own listener carrying that row's type and the
                            // shared version code.
                            itemView.setOnClickListener(new UrlClickListener(type, this, context, longVersionCode));
                            urlLayout.addView(itemView);
                        }
                        return;
                    }
                    return;
                }
                return;
            }
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        // attachToRoot is false because the fragment manager attaches the returned view itself.
        return layoutInflater.inflate(com.android.cf.bzfs.R.layout.fragment_about, viewGroup, false);
    }

    /**
     * Returns the view with this id under the fragment's root, or null when there is no root view
     * or no match.
     */
    public View findCachedView(int i) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }
        View view = (View) this.viewCache.get(Integer.valueOf(i));
        if (view == null) {
            View view2 = getView();
            // Before the view exists or after it is destroyed, getView is null. The result is not
            // cached, so a later call can still succeed.
            if (view2 == null) {
                return null;
            }
            view = view2.findViewById(i);
            // A null result is stored too, but get then returns null, so a missing id is searched
            // again on each call.
            this.viewCache.put(Integer.valueOf(i), view);
        }
        return view;
    }

    /**
     * T is erased, so the cast does no check and the original Throwable propagates unwrapped. The
     * RuntimeException return type only lets callers write "throw".
     */
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
