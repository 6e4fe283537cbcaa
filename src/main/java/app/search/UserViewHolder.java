/*
 * Keeps the CardItemBinding of one search row and passes its root to RecyclerView as the item
 * view.
 */
package app.search;

import androidx.recyclerview.widget.RecyclerView;

import app.user.binding.CardItemBinding;

public final class UserViewHolder extends RecyclerView.ViewHolder {
    public final CardItemBinding binding;

    public UserViewHolder(CardItemBinding binding) {
        super(binding.root);
        this.binding = binding;
    }
}
