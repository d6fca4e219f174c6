/*
 * Wires up a search row. A tap on the search icon, the keyboard search action and a picked
 * suggestion each call search with the activity and the typed or chosen text. Typing fetches
 * suggestions from SearchSuggestionsRepository to fill the dropdown. bind can run again on a
 * recycled holder, so the current watcher is kept in textWatcher and removed before a new one is
 * added.
 */
package com.syverex.SmoreApp.adapters

import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.AdapterView.OnItemClickListener
import android.widget.ArrayAdapter
import android.widget.AutoCompleteTextView
import android.widget.ImageView
import android.widget.TextView.OnEditorActionListener

import androidx.lifecycle.Observer
import androidx.lifecycle.findViewTreeLifecycleOwner
import androidx.recyclerview.widget.RecyclerView

import com.valnevio.livedata.repository.SearchSuggestionsRepository
import com.syverex.SmoreApp.BaseMainActivity
import com.syverex.SmoreApp.R
import com.syverex.SmoreApp.helpers.FirebaseEvents

internal class SearchViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    private val searchIcon: ImageView = itemView.findViewById(R.id.search_icon)
    private val searchText: AutoCompleteTextView = itemView.findViewById(R.id.search_info_edit_text)
    private var textWatcher: TextWatcher? = null

    fun bind(activity: BaseMainActivity) {
        // Only icon taps and picked suggestions send the search event; the keyboard action does
        // not.
        searchIcon.setOnClickListener {
            search(activity, searchText.text.toString())
            FirebaseEvents.sendEventSearch()
        }

        searchText.setOnEditorActionListener(OnEditorActionListener { v, actionId, event ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                search(activity, v.text.toString())
                true
            } else {
                false
            }
        })

        // Without this removal, each rebind would add another watcher, and one keystroke would
        // start several lookups.
        textWatcher?.let { searchText.removeTextChangedListener(it) }
        val watcher = object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // Lookups run only when a lifecycle owner is found in the view tree, and the
                // result is observed against that owner.
                if (itemView.findViewTreeLifecycleOwner() != null) {
                    // Each keystroke creates a new repository instance and observes a new result.
                    // The dropdown adapter is replaced whenever a result with suggestions arrives.
                    val result = SearchSuggestionsRepository.newInstance().getSearchSuggestions(s.toString())

                    result.observe(itemView.findViewTreeLifecycleOwner()!!, Observer { response ->
                        if (response?.data?.suggestions != null && response.data!!.suggestions.size > 0) {
                            val suggestions = response.data?.suggestions

                            val adapter = ArrayAdapter(itemView.context,
                                    R.layout.simple_spinner_item, suggestions!!)
                            searchText.setAdapter(adapter)

                            searchText.onItemClickListener = OnItemClickListener { parent, view, position, id ->
                                search(activity, adapter.getItem(position).toString())
                                FirebaseEvents.sendEventSearch()
                            }
                        }
                    })
                }
            }

            override fun afterTextChanged(s: Editable?) {
            }
        }
        textWatcher = watcher
        searchText.addTextChangedListener(watcher)
    }
}
