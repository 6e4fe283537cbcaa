package app.search;

import android.app.Dialog;
import android.content.Context;
import android.view.View;

import app.user.viewmodel.UserViewModel;
import app.user.viewmodel.UserViewModelFactory;

import com.android.cf.bzfs.FansApplication;

import f.n.g0;
import f.n.i0;
import f.n.j0;
import f.n.k0;
import f.n.l0;
import f.n.m0;

import java.util.Objects;

import org.json.JSONObject;

/**
 * Tapping a search result refreshes that user through the shared UserViewModel, then calls
 * a0(false, false) on the search fragment.
 */
public final class FollowClickListener implements View.OnClickListener {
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
        View itemView = this.holder.b_4;
        Context context = itemView.getContext();
        m0 storeOwner = f.h.b.e_2.j0(context);
        i0 factory = new UserViewModelFactory(FansApplication.getInstance().getRepository());
        l0 viewModelStore = storeOwner.f();
        String canonicalName = UserViewModel.class.getCanonicalName();
        if (canonicalName == null) {
            throw new IllegalArgumentException("Local and anonymous classes can not be ViewModels");
        } else {
            Class<UserViewModel> modelClass = UserViewModel.class;
            // Same key the default ViewModelProvider uses, so this finds the instance other
            // screens of the same store owner already hold.
            String key = "androidx.lifecycle.ViewModelProvider.DefaultKey:" + canonicalName;
            g0 viewModel = viewModelStore.a.get(key);
            // A new model is made and stored only when the key holds nothing or a different type.
            if (modelClass.isInstance(viewModel)) {
                if (factory instanceof k0) {
                    Objects.requireNonNull((k0) factory);
                }
            } else {
                if (factory instanceof j0) {
                    viewModel = ((j0) factory).b(key, modelClass);
                } else {
                    viewModel = factory.a(modelClass);
                }

                g0 previousViewModel = viewModelStore.a.put(key, viewModel);
                if (previousViewModel != null) {
                    previousViewModel.b();
                }
            }

            UserViewModel userViewModel = (UserViewModel) viewModel;
            userViewModel.refreshUserInfo(mid);
            f.l.a.c fragment = this.adapter.searchFragment;
            // Without a fragment the refresh still runs; only the fragment step is skipped.
            if (fragment != null) {
                Dialog dialog = fragment.e0;
                // Only a dialog of type b.c.a.a.g.d_2 is inspected; any other dialog goes straight
                // to a0.
                if (dialog instanceof b.c.a.a.g.d_2) {
                    b.c.a.a.g.d_2 bottomSheetDialog = (b.c.a.a.g.d_2) dialog;
                    if (bottomSheetDialog.g == null) {
                        bottomSheetDialog.d();
                    }
                    if (bottomSheetDialog.g.v) {

                    }
                }

                fragment.a0(false, false);
            }
        }
    }
}
