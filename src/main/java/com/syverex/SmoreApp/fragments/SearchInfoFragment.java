/*
 * A screen that shows the search incentive points and daily maximum taken from a view model, plus
 * a search box. Pressing Go on the keyboard or tapping the button runs searchForItem, which awards
 * the user through the view model and opens the search URL in a web intent. Empty text does
 * neither.
 */
package com.syverex.SmoreApp.fragments;

import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.syverex.SmoreApp.R;
import com.syverex.SmoreApp.Smore;
import com.syverex.SmoreApp.helpers.Emoji;
import com.syverex.SmoreApp.helpers.Util;
import com.syverex.SmoreApp.presenter.SearchInfoViewModel;

public class SearchInfoFragment extends SmoreFragment {

    SearchInfoViewModel searchInfoViewModel;

    public static SearchInfoFragment newInstance(SearchInfoViewModel searchInfoViewModel) {
        SearchInfoFragment fragment = new SearchInfoFragment();
        // The view model is held only in a field; a fragment the system re-creates gets one for the
        // current user in onCreateView.
        fragment.searchInfoViewModel = searchInfoViewModel;
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_search_info, container, false);
        // Covers the re-created case, building a view model for the current app user.
        if (searchInfoViewModel == null) {
            searchInfoViewModel = new SearchInfoViewModel(Smore.getInstance().getAppUser());
        }

        setTitle(getStringSafely(R.string.search_info_title));

        TextView text1TextView = view.findViewById(R.id.fragment_search_info_text1);
        // The first format argument is the per-search points and the second is the daily maximum.
        text1TextView.setText(getStringSafely(R.string.search_info_text1, searchInfoViewModel.getSearchIncentivePoints(),
                searchInfoViewModel.getMaxDailySearchIncentivePoints()));

        final EditText searchTextField = view.findViewById(R.id.fragment_search_info_edit_text);
        // Returns true only for the Go action with non-empty text; any other action or empty text
        // returns false and falls through to default editor handling.
        searchTextField.setOnEditorActionListener((textView, actionId, keyEvent) ->
                actionId == EditorInfo.IME_ACTION_GO && searchForItem(searchTextField));

        final Button searchButton = view.findViewById(R.id.fragment_search_info_button);
        // Sets the button label with the magnifier drawable supplied for the emoji helper.
        Emoji.apply(searchButton, getStringSafely(R.string.fragment_search_info_button_text),
                new int[]{R.drawable.ic_search_magnifier_glass});
        searchButton.setOnClickListener(v -> searchForItem(searchTextField));

        return view;
    }

    public void openWebApp(Uri uri) {
        startActivity(Util.getWebIntent(getActivity(), uri));
    }

    /**
     * Returns whether a search was made, which lets the editor listener report the Go action as
     * handled.
     */
    private boolean searchForItem(EditText searchTextField) {
        Editable editText = searchTextField.getText();
        if (editText == null) {
            return false;
        }
        String tempTextStorage = editText.toString();
        // TextUtils.isEmpty checks length only, so whitespace such as "  " counts as present and
        // is awarded and searched untrimmed.
        boolean isStringPresent = !TextUtils.isEmpty(editText);
        if (isStringPresent) {
            searchInfoViewModel.awardUser(tempTextStorage);
            openWebApp(Util.getSearchUrl(tempTextStorage));
        }
        return isStringPresent;
    }
}
