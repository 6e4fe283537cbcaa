/*
 * Lets the search ListAdapter diff rows: only the same object counts as the same item, and equals
 * decides whether its content changed.
 */
package app.search;

import androidx.recyclerview.widget.DiffUtil;

public final class UserDiffCallback extends DiffUtil.ItemCallback<Object> {
    @Override
    public boolean areContentsTheSame(Object oldItem, Object newItem) {
        return oldItem.equals(newItem);
    }

    @Override
    public boolean areItemsTheSame(Object oldItem, Object newItem) {
        return oldItem == newItem;
    }
}
