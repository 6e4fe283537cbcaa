package app.user.binding;

import android.widget.EditText;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Gives direct access to the search input, its result list and the root layout.
 */
public final class SearchBinding implements f.w.a {
    public final EditText input;
    public final RecyclerView list;
    public final ConstraintLayout root;

    public SearchBinding(ConstraintLayout root, EditText input, RecyclerView list) {
        this.root = root;
        this.input = input;
        this.list = list;
    }
}
