/*
 * Builds the About screen. It inflates the layout, sets the title, and fills an HTML body whose
 * placeholders take a fixed version label and four URLs from the app settings, then makes the
 * links in that body clickable. Both buttons call close(), which steps back in the flow stack when
 * history allows and otherwise returns to the home screen.
 */
package com.syverex.SmoreApp.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.eltedex.flowstack.FlowStack;
import com.syverex.SmoreApp.BaseMainActivity;
import com.syverex.SmoreApp.R;
import com.syverex.SmoreApp.Smore;
import com.syverex.SmoreApp.helpers.HtmlHelper;
import com.syverex.SmoreApp.helpers.Placeholder;

public class AboutFragment extends SmoreFragment {
    public static AboutFragment newInstance() {
        return new AboutFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_about, container, false);

        setTitle("About");

        view.findViewById(R.id.about_cancel).setOnClickListener(v -> close());
        view.findViewById(R.id.about_ok).setOnClickListener(v -> close());

        ((TextView)view.findViewById(R.id.about_title)).setText(getStringSafely(R.string.about_smore, getStringSafely(R.string.app_name)));

        // The version label and the four settings URLs are passed by position, so reordering them
        // changes which value fills which placeholder in the about text.
        HtmlHelper.apply(view, R.id.about,
                Placeholder.replaceWith(
                        getText(R.string.about),
                        "2.1.32-donately",
                        Smore.getInstance().getSettings().getAdTargetingUrl(),
                        Smore.getInstance().getSettings().getTermsAndConditionsUrl(),
                        Smore.getInstance().getSettings().getPrivacyPolicyUrl(),
                        Smore.getInstance().getSettings().getFaqUrl()
                )
        );

        // Runs after the body text has been applied, so it acts on the formatted content.
        HtmlHelper.makeClickableLinks(view, R.id.about);

        return view;
    }

    /**
     * Does nothing when the fragment has no main activity, for example once it is detached.
     */
    private void close() {
        @Nullable BaseMainActivity mainActivity = getMainActivity();
        if (mainActivity == null) {
            return;
        }

        // With no history to go back to, a back step would leave nothing to show, so the home
        // screen is selected instead.
        if (!mainActivity.getHistory().canGoBack()) {
            mainActivity.selectAndGoToHome(false);
        }
        else {
            FlowStack.goBack();
        }
    }
}
