/*
 * Shows a static lockscreen info screen. It fills its texts from string resources together with
 * the daily usage points setting and the app name. Its manage button opens AppsDialogFragment,
 * tagged with the "lockscreen_info_screen" source string.
 */
package com.syverex.SmoreApp.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.eltedex.flowstack.FlowStack;
import com.syverex.SmoreApp.R;
import com.syverex.SmoreApp.Smore;
import com.syverex.SmoreApp.helpers.Emoji;
import com.syverex.SmoreApp.helpers.HtmlHelper;

public class LockscreenInfoFragment extends SmoreFragment {
    public static LockscreenInfoFragment newInstance() {
        return new LockscreenInfoFragment();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_lockscreen_info, container, false);

        // The title is a fixed literal, not a string resource, so it is not translated.
        setTitle("Lockscreen");

        // The source string passed here identifies this screen to AppsDialogFragment.
        v.findViewById(R.id.fragment_lockscreen_info_manage).setOnClickListener((view) -> {
            FlowStack.goTo(AppsDialogFragment.newInstance("lockscreen_info_screen"));
        });

        // replace Emoji tags
        Emoji.apply((TextView) v.findViewById(R.id.fragment_lockscreen_info_manage), getStringSafely(R.string.fragment_lockscreen_info_manage),
                new int[]{ R.drawable.ic_star_white_24dp });

        // The daily usage points and the app name are passed in that order to fill the text1
        // format string. Text2 takes only the app name.
        HtmlHelper.formatNoHtml((TextView) v.findViewById(R.id.fragment_lockscreen_info_text1), R.string.lockscreen_info_text1,
                Smore.getInstance().getSettings().getDailyUsagePoints(), getStringSafely(R.string.app_name));
        ((TextView) v.findViewById(R.id.fragment_lockscreen_info_text2)).setText(getStringSafely(R.string.lockscreen_info_text2,
                getStringSafely(R.string.app_name)));

        return v;
    }
}
