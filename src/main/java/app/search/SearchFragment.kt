/*
 * A bottom-sheet dialog that searches users. Submitting the keyboard action reads the trimmed
 * input, resets page to 1 and launches a SearchResultLoader in the fragment's lifecycle scope. The
 * loader reads page and adapter back from this fragment to fetch and show results. binding is set
 * in onCreateView and adapter in onViewCreated, so both exist before the listener can fire.
 */
package app.search

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.lifecycleScope
import com.android.cf.bzfs.R
import app.user.binding.SearchBinding
import kotlinx.coroutines.launch

class SearchFragment : com.google.android.material.bottomsheet.BottomSheetDialogFragment() {

    lateinit var binding: SearchBinding
    lateinit var adapter: UserSearchAdapter
    var page = 1

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(R.layout.page_search, container, false)
        binding = SearchBinding.bind(view)
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // This clears the sheet container's default background so the layout's own background
        // shows.
        dialog?.window?.findViewById<android.view.View>(R.id.design_bottom_sheet)
            ?.setBackgroundResource(android.R.color.transparent)
        binding.list.adapter = UserSearchAdapter(this).also { adapter = it }
        binding.list.layoutManager =
            androidx.recyclerview.widget.LinearLayoutManager(view.context, androidx.recyclerview.widget.RecyclerView.VERTICAL, false)
        binding.input.setOnEditorActionListener { v, actionId, event ->
            val keyword = binding.input.text.toString().trim()
            // The page is reset before launching, so a new keyword always requests the first page.
            page = 1
            lifecycleScope.launch {
                SearchResultLoader(this@SearchFragment, keyword).load()
            }
            v.clearFocus()
            (v.context.getSystemService(Context.INPUT_METHOD_SERVICE) as android.view.inputmethod.InputMethodManager).hideSoftInputFromWindow(
                v.windowToken,
                0
            )
            // Returning true consumes every editor action, whatever its actionId.
            true
        }
    }


}
