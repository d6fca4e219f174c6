package com.syverex.SmoreApp.fragments;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.eltedex.flowstack.State;
import com.syverex.SmoreApp.R;
import com.syverex.SmoreApp.databinding.FragmentForceUpgradeBinding;
import com.syverex.SmoreApp.helpers.CommonTools;
import com.syverex.SmoreApp.presenter.ForceUpgradePresenter;

/**
 * Shown instead of a screen that the killswitch blocks for this version: it only tells the user to
 * upgrade and opens the store listing.
 */
public class ForceUpgradeFragment extends SmoreFragment {
    /**
     * Web listing, used when no app can open the market:// link.
     */
    private static final String STORE_WEB_URL = "https://play.google.com/store/apps/details?id=com.valnevio.donately";

    @State
    ForceUpgradePresenter mPresenter;

    public static ForceUpgradeFragment newInstance() {
        ForceUpgradeFragment fragment = new ForceUpgradeFragment();
        // The presenter is built without an app user.
        fragment.mPresenter = new ForceUpgradePresenter(null, fragment);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        FragmentForceUpgradeBinding binding = FragmentForceUpgradeBinding.inflate(inflater, container, false);

        setTitle(getStringSafely(R.string.upgrade_now));

        String appName = getStringSafely(R.string.app_name);
        // Built at runtime so the message carries the app's own name.
        binding.fragmentForceUpgradeText.setText("This version of " + appName
                + " is no longer supported. Please upgrade to the latest version to continue.");
        binding.fragmentForceUpgradeButton.setText(getStringSafely(R.string.upgrade_now));
        binding.fragmentForceUpgradeButton.setOnClickListener(v -> openStore());

        return binding.getRoot();
    }

    private void openStore() {
        // The presenter's URL comes first; without a presenter the web listing is opened directly.
        String url = mPresenter != null ? mPresenter.getUpgradeUrl() : STORE_WEB_URL;
        if (startView(url)) return;
        // Without a store app the market:// link has no handler; the web listing still works.
        if (startView(STORE_WEB_URL)) return;
        // Neither link could be opened, so only an error is left to show.
        CommonTools.getInstance().showErrorSnackBar(getStringSafely(R.string.something_wrong));
    }

    private boolean startView(String url) {
        try {
            // The system picks the app for the URL and throws ActivityNotFoundException when none
            // can handle it.
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
            return true;
        } catch (ActivityNotFoundException e) {
            return false;
        }
    }
}
