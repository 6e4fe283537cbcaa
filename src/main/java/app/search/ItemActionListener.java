/*
 * Turns a click on a card into one of three results, chosen by the action code fixed when the
 * listener was made. Every branch reads the account uid from item.user and acts through the
 * Context of the clicked view. Code 0 goes one of two ways depending on that context. Code 1
 * rebuilds UserViewModel over the application's repository. Any other code starts an ACTION_VIEW
 * intent.
 */
package app.search;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import androidx.lifecycle.ViewModelProvider;

import app.fans.UserWithFansRecord;
import app.user.viewmodel.UserViewModel;
import app.user.viewmodel.UserViewModelFactory;

import com.android.cf.bzfs.BFansDisplayActivity;
import com.android.cf.bzfs.FansAppConfigure;
import com.android.cf.bzfs.FansApplication;

/**
 * Clicks on a card: 0 the whole card (binds the widget being configured, or opens the full-screen
 * counter), 1 refresh, 2 the account's home page.
 */
public final class ItemActionListener implements View.OnClickListener {
    public final int action;
    public final UserWithFansRecord item;

    public ItemActionListener(int action, UserWithFansRecord item) {
        this.action = action;
        this.item = item;
    }

    @Override
    public void onClick(View view) {
        Context context = view.getContext();
        String uid = item.user.uid;
        switch (action) {
            case 0:
                // Only a FansAppConfigure that holds a widget id binds. A card clicked in any
                // other context, or on the main screen without a widget id, opens the counter with
                // the uid as the "uid" extra.
                if (context instanceof FansAppConfigure && ((FansAppConfigure) context).isConfiguring()) {
                    ((FansAppConfigure) context).bindWidget(uid);
                } else {
                    context.startActivity(new Intent(context, BFansDisplayActivity.class).putExtra("uid", uid));
                }
                break;
            case 1:
                // This factory takes the same repository that FansAppConfigure uses for its list.
                UserViewModelFactory factory = new UserViewModelFactory(FansApplication.getInstance().getRepository());
                new ViewModelProvider(f.h.b.e_2.j0(context), factory).get(UserViewModel.class).refreshUserInfo(uid);
                break;
            // Code 2 lands here, and so does every code other than 0 and 1.
            default:
                try {
                    context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://space.bilibili.com/" + uid + "/")));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
        }
    }
}
