/*
 * Shows the delete-account confirmation: the title is formatted with the app name, close pops the
 * flow stack, and delete hands the request to a SettingsPresenter created in newInstance for the
 * current app user.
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

public class DeleteAccountFragment extends SmoreFragment {
    @State
    SettingsPresenter mPresenter;

    public static DeleteAccountFragment newInstance() {
        DeleteAccountFragment fragment = new DeleteAccountFragment();
        fragment.mPresenter
                = new SettingsPresenter(Smore.getInstance().getAppUser(), fragment);

        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_delete_confirm, container, false);

        ((TextView)view.findViewById(R.id.fragment_delete_account_title)).setText(
                getString(R.string.delete_confirmation_title, getString(R.string.app_name))
        );

        view.findViewById(R.id.fragment_delete_account_close).setOnClickListener(v -> FlowStack.goBack());
        // The fragment itself does no deleting or navigation on this tap; whatever follows
        // deleteAccount, including leaving this screen, is up to the presenter, so newInstance
        // must have run for mPresenter to be non-null.
        view.findViewById(R.id.fragment_delete_account_delete).setOnClickListener(
                v -> mPresenter.deleteAccount()
        );

        return view;
    }
}
