/*
 * Shows the ways to earn points as a RecyclerView list that HowToEarnAdapter fills from the user's
 * identity. update() builds a new adapter each time it is called and does nothing until the view
 * exists. On resume, a one-time "get ready to earn" alert is shown, but only when the overlay
 * permission prompt is not being raised on that same resume.
 */
package com.syverex.SmoreApp.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.eltedex.flowstack.FlowStack;
import com.eltedex.flowstack.State;
import com.syverex.SmoreApp.R;
import com.syverex.SmoreApp.Smore;
import com.syverex.SmoreApp.adapters.HowToEarnAdapter;
import com.syverex.SmoreApp.data.model.Identity;
import com.syverex.SmoreApp.helpers.FirebaseEvents;
import com.syverex.SmoreApp.presenter.HowToEarnPresenter;

public class HowToEarnFragment extends SmoreFragmentWithBannerAndMrecAds {
    private HowToEarnAdapter adapter;

    @State
    public HowToEarnPresenter mPresenter;

    protected RecyclerView mView;

    /**
     * newInstance ties the presenter to the current app user.
     */
    public static HowToEarnFragment newInstance() {
        HowToEarnFragment ref = new HowToEarnFragment();
        ref.mPresenter = new HowToEarnPresenter(Smore.getInstance().getAppUser(), ref);
        return ref;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        mView = (RecyclerView) inflater.inflate(R.layout.fragment_how_to_earn, container, false);
        update();
        setTitle(getString(R.string.earn_title));
        FirebaseEvents.sendEvent("earn_opened");

        return mView;
    }

    public void update() {
        // update() is public and may be called before onCreateView. The mView check turns such
        // early calls into no-ops.
        if (mView != null) {
            Identity identity = Smore.getInstance().getUserIdentity();
            // With no identity, the adapter starts from 0 points and the high-value row is turned
            // off.
            Integer points = 0;
            if (identity != null) {
                points = identity.getPointCount();
            }

            // A fresh adapter replaces the old one on every update, so earlier adapter state is
            // not carried over.
            adapter = new HowToEarnAdapter(getMainActivity(), points);
            mView.setAdapter(adapter);
            // The high-value entry is enabled only for a known identity that is not flagged
            // fraudulent.
            adapter.addHighValue(identity != null && !identity.isFraudulent());
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // If the permission prompt is raised, the method returns before touching the earn-dialog
        // flag. The flag stays set, so the alert shows on a later resume.
        if (Smore.getInstance().getPermissionsManager().askOverlayPermissionIfNeeded()) {
            return;
        }

        if (Smore.getInstance().getShouldDisplayEarnDialog()) {
            // The flag is cleared before navigating, so the alert appears once per time the flag
            // is set.
            Smore.getInstance().setShouldDisplayEarnDialog(false);
            FlowStack.goTo(DialogAlertFragmentD.newInstance(
                getStringSafely(R.string.get_ready_earn),
                getStringSafely(R.string.get_ready_earn_desc),
                null,
                null,
                null,
                () -> {}
            ));
        }
    }
}
