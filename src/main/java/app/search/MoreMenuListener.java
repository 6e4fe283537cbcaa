/*
 * Builds a popup menu anchored at the tapped view with three actions for the host record's uid.
 * One opens BFansDisplayActivity with the uid as the "uid" extra, one launches a DeleteUserJob on
 * the shared UserViewModel, and one opens the user's bilibili space page through a VIEW intent.
 * Each action reads host.user.uid only when its item is chosen, and the handlers return true to
 * mark the click consumed.
 */
package app.search;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.MenuItem;
import android.view.View;

import app.fans.UserListFlow;
import app.fans.UserWithFansRecord;
import app.user.viewmodel.DeleteUserJob;
import app.user.viewmodel.UserViewModel;
import app.user.viewmodel.UserViewModelFactory;

import com.android.cf.bzfs.BFansDisplayActivity;
import com.android.cf.bzfs.FansApplication;

import androidx.appcompat.widget.PopupMenu;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStore;
import androidx.lifecycle.ViewModelStoreOwner;
import androidx.lifecycle.ViewModelKt;

import kotlin.coroutines.EmptyCoroutineContext;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

public final class MoreMenuListener implements View.OnClickListener {
    /**
     * Record whose uid every menu action uses; it is fixed when the listener is created.
     */
    public final UserWithFansRecord host;

    public MoreMenuListener(UserWithFansRecord host) {
        this.host = host;
    }

    @Override
    public final void onClick(View it) {
        Context context = it.getContext();
        // 80 is the gravity argument, the value of Gravity.BOTTOM.
        PopupMenu popupMenu = new PopupMenu(context, it, 80);
        // All three items share group, id and order 0, so nothing can tell them apart by id; each
        // item carries its own listener instead.
        MenuItem menuItem = popupMenu.getMenu().add(0, 0, 0, "全屏");
        // the click listener is set directly on the menu item
        menuItem.setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
            @Override
            public final boolean onMenuItemClick(MenuItem item) {
                Context context = it.getContext();
                Context intentContext = it.getContext();
                // The uid travels as the "uid" extra, and the activity is started from the anchor
                // view's context.
                Intent intent = new Intent(intentContext, BFansDisplayActivity.class)
                        .putExtra("uid", host.user.uid);
                context.startActivity(intent);
                return true;
            }
        });
        menuItem = popupMenu.getMenu().add(0, 0, 0, "删除");

        menuItem.setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
            @Override
            public final boolean onMenuItemClick(MenuItem item) {
                Context context = it.getContext();
                // This is the same lookup as in FollowClickListener: the default-style key yields
                // the UserViewModel already in this owner's store, and the repository-backed
                // factory creates it only if it is absent.
                ViewModelStoreOwner storeOwner = f.h.b.e_2.j0(context);
                UserListFlow repository = FansApplication.getInstance().getRepository();
                UserViewModelFactory factory = new UserViewModelFactory(repository);
                ViewModelStore viewModelStore = storeOwner.getViewModelStore();
                String canonicalName = UserViewModel.class.getCanonicalName();
                if (canonicalName == null) {
                    throw new IllegalArgumentException("Local and anonymous classes can not be ViewModels");
                } else {
                    Class<UserViewModel> modelClass = UserViewModel.class;
                    String key = "androidx.lifecycle.ViewModelProvider.DefaultKey:" + canonicalName;
                    ViewModel viewModel = new ViewModelProvider(viewModelStore, factory).get(key, modelClass);

                    UserViewModel userViewModel = (UserViewModel) viewModel;
                    String uid = host.user.uid;
                    // The job runs in the view model's scope, so it is cancelled if that view
                    // model is cleared; the handler returns at once, before the deletion finishes.
                    BuildersKt.launch(ViewModelKt.getViewModelScope(userViewModel), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new DeleteUserJob(userViewModel, uid, null));
                    return true;
                }
            }
        });
        menuItem = popupMenu.getMenu().add(0, 0, 0, "跳转主页");
        menuItem.setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
            @Override
            public final boolean onMenuItemClick(MenuItem item) {
                String mid = host.user.uid;
                // If no activity can handle the VIEW intent, startActivity throws; the exception
                // is printed and the item still reports the click as handled.
                try {
                    Context context = it.getContext();
                    Intent intent = new Intent("android.intent.action.VIEW");
                    intent.setData(Uri.parse("https://space.bilibili.com/" + mid + "/"));
                    context.startActivity(intent);

                } catch (Exception e) {
                    e.printStackTrace();
                }
                return true;
            }
        });
        // show the popup; this fails when there is no anchor view
        popupMenu.show();
    }
}
