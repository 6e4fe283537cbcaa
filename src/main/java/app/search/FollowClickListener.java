/*
 * Reads the row user's "mid", looks up the UserViewModel in the store of the owner that
 * f.h.b.e_2.j0 returns for the row's context, and asks it to refresh that id. It then closes the
 * adapter's search fragment if one is set.
 */
package app.search;

import android.app.Dialog;
import android.content.Context;
import android.view.View;

import app.user.viewmodel.UserViewModel;
import app.user.viewmodel.UserViewModelFactory;

import com.android.cf.bzfs.FansApplication;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStore;
import androidx.lifecycle.ViewModelStoreOwner;

import com.google.android.material.bottomsheet.BottomSheetDialog;

import org.json.JSONObject;

/**
 * Tapping a search result refreshes that user through the shared UserViewModel, then dismisses
 * the search fragment.
 */
public final class FollowClickListener implements View.OnClickListener {
    /**
     * The JSON row this listener was bound with; only its "mid" value is read.
     */
    public final JSONObject user;
    public final UserViewHolder holder;
    public final UserSearchAdapter adapter;

    public FollowClickListener(UserSearchAdapter adapter, JSONObject user, UserViewHolder holder) {
        super();
        this.adapter = adapter;
        this.user = user;
        this.holder = holder;
    }

    @Override
    public final void onClick(View view) {
        final String mid = this.user.optString("mid");
        View itemView = this.holder.itemView;
        Context context = itemView.getContext();
        ViewModelStoreOwner storeOwner = f.h.b.e_2.j0(context);
        ViewModelProvider.Factory factory = new UserViewModelFactory(FansApplication.getInstance().getRepository());
        ViewModelStore viewModelStore = storeOwner.getViewModelStore();
        String canonicalName = UserViewModel.class.getCanonicalName();
        // getCanonicalName is null only for local or anonymous classes, so for the named
        // UserViewModel this branch is not taken.
        if (canonicalName == null) {
            throw new IllegalArgumentException("Local and anonymous classes can not be ViewModels");
        } else {
            Class<UserViewModel> modelClass = UserViewModel.class;
            // This is the key ViewModelProvider.get(Class) builds by default, so the call returns
            // the instance other code got by class from this store; the factory runs only when
            // none exists yet.
            String key = "androidx.lifecycle.ViewModelProvider.DefaultKey:" + canonicalName;
            ViewModel viewModel = new ViewModelProvider(viewModelStore, factory).get(key, modelClass);

            UserViewModel userViewModel = (UserViewModel) viewModel;
            userViewModel.refreshUserInfo(mid);
            SearchFragment fragment = this.adapter.searchFragment;
            // With no fragment, the refresh still goes out and nothing is dismissed.
            if (fragment != null) {
                Dialog dialog = fragment.getDialog();
                // Only a BottomSheetDialog is inspected; any other dialog goes straight to
                // dismiss.
                if (dialog instanceof BottomSheetDialog) {
                    BottomSheetDialog bottomSheetDialog = (BottomSheetDialog) dialog;
                    if (bottomSheetDialog.getBehavior().isHideable()) {

                    }
                }

                fragment.dismiss();
            }
        }
    }
}
