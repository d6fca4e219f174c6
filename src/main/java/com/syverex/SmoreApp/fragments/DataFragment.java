/*
 * Builds the account-data screen: it fills three explanatory paragraphs with the app name, and
 * wires its buttons so that back and close both pop the flow stack while delete pushes a fresh
 * DeleteAccountFragment onto it. A SettingsPresenter bound to the current app user is attached at
 * construction through newInstance.
 */
package com.syverex.SmoreApp.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.eltedex.flowstack.FlowStack;
import com.eltedex.flowstack.State;
import com.syverex.SmoreApp.R;
import com.syverex.SmoreApp.Smore;
import com.syverex.SmoreApp.presenter.SettingsPresenter;

public class DataFragment extends SmoreFragment {
    @State
    SettingsPresenter mPresenter;

    /**
     * Use this factory rather than the constructor, since it is the only place shown that attaches
     * the presenter, passing the app user from the Smore singleton and the fragment itself.
     */
    public static DataFragment newInstance() {
        DataFragment fragment = new DataFragment();
        fragment.mPresenter = new SettingsPresenter(Smore.getInstance().getAppUser(), fragment);

        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_data, container, false);

        ((TextView)view.findViewById(R.id.fragment_data_p_1)).setText(
                getStringSafely(R.string.delete_account_p_1,
                        getStringSafely(R.string.app_name),
                        getStringSafely(R.string.app_name)
                )
        );

        ((TextView)view.findViewById(R.id.fragment_data_p_2)).setText(
                getStringSafely(R.string.delete_account_p_2,
                        getStringSafely(R.string.app_name)
                )
        );

        ((TextView)view.findViewById(R.id.fragment_data_p_3)).setText(
                getStringSafely(R.string.delete_account_p_3,
                        getStringSafely(R.string.app_name)
                )
        );

        view.findViewById(R.id.fragment_data_back).setOnClickListener(
                v -> FlowStack.goBack()
        );

        view.findViewById(R.id.fragment_data_close).setOnClickListener(
                v -> FlowStack.goBack()
        );

        // A new confirmation fragment, with its own presenter, is created on every tap.
        view.findViewById(R.id.fragment_data_delete).setOnClickListener(
                v -> FlowStack.goTo(DeleteAccountFragment.newInstance())
        );

        return view;
    }
}
