/*
 * View binding for a search page, exposing the keyword EditText, the result RecyclerView and their
 * ConstraintLayout root.
 */
package app.user.binding;

import android.view.View;
import android.widget.EditText;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.android.cf.bzfs.R;

public final class SearchBinding implements androidx.viewbinding.ViewBinding {
    public final EditText input;
    public final RecyclerView list;
    public final ConstraintLayout root;

    public SearchBinding(ConstraintLayout root, EditText input, RecyclerView list) {
        this.root = root;
        this.input = input;
        this.list = list;
    }

    /** Binds R.layout.page_search. */
    public static SearchBinding bind(View view) {
        // The cast requires the view to be the page's ConstraintLayout root; R.id.et_keyword and
        // R.id.rv_result are looked up beneath it, and a missing id leaves that field null.
        return new SearchBinding((ConstraintLayout) view, view.findViewById(R.id.et_keyword), view.findViewById(R.id.rv_result));
    }

    @Override
    public ConstraintLayout getRoot() {
        return root;
    }
}
