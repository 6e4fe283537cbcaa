package app.search;

import androidx.recyclerview.widget.RecyclerView;

import app.user.binding.ItemSearchUserBinding;

/**
 * Holds the row binding; its root is the item view.
 */
public final class UserViewHolder extends RecyclerView.a0 {
    public final ItemSearchUserBinding binding;

    public UserViewHolder(ItemSearchUserBinding binding) {
        super(binding.root);
        this.binding = binding;
    }
}
