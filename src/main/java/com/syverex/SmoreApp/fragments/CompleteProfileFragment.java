/*
 * Screen that lists the profile items still worth points. newInstance builds the presenter for the
 * current app user. update() leaves the screen once the profile is complete. Otherwise it hides
 * every item and shows again only those with a non-zero incentive, and each shown item opens its
 * own editor screen with the shared presenter. update is public so it can be run again after an
 * item is filled in.
 */
package com.syverex.SmoreApp.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.eltedex.flowstack.FlowStack;
import com.eltedex.flowstack.State;
import com.syverex.SmoreApp.R;
import com.syverex.SmoreApp.Smore;
import com.syverex.SmoreApp.helpers.Util;
import com.syverex.SmoreApp.presenter.CompleteProfilePresenter;

public class CompleteProfileFragment extends SmoreFragment {
    private View mView;

    @State
    public CompleteProfilePresenter mPresenter;

    public static CompleteProfileFragment newInstance() {
        CompleteProfileFragment f = new CompleteProfileFragment();
        f.mPresenter = new CompleteProfilePresenter(Smore.getInstance().getAppUser(), f);

        return f;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.fragment_complete_profile, container, false);
        setTitle("Complete Profile");
        update();

        return mView;
    }

    public void update() {
        // Returns before touching any views. It goes home through the main activity when there is
        // one, and otherwise deep links to the earn screen.
        if (mPresenter.isProfileComplete()) {
            if (getMainActivity() != null)
                getMainActivity().selectAndGoToHome(false);
            else
                Util.deeplinkToEarn();

            return;
        }

//        hide everything
        hide(R.id.fragment_complete_profile_email);
        hide(R.id.fragment_complete_profile_gender);

        hide(R.id.fragment_complete_profile_name);
        hide(R.id.fragment_complete_profile_phone);
        hide(R.id.fragment_complete_profile_location);

        // The call order sets the display order (email, gender, name, phone), because each shown
        // item is moved to the end of its parent.
        setupEmailItem();
        setupGenderItem();

        setupNameItem();
        setupPhoneItem();
    }

    private void setupEmailItem() {
        final int SHOWN_INCENTIVE = CompleteProfilePresenter.emailIncentive();
        // A zero incentive leaves the item hidden.
        if (SHOWN_INCENTIVE == 0)
            return;

        // The incentive fills the description's number slot, so an incentive of 50 shows 50.
        String description = String.format(getStringSafely(R.string.earn_points_added_description), SHOWN_INCENTIVE);

        setItemStringsAndIcon(R.id.fragment_complete_profile_email, getStringSafely(R.string.earn_points_enter_email_title), description,
                R.drawable.icon_email, v -> { FlowStack.goTo(EmailFragment.newInstance(mPresenter)); });
    }

    public void setupGenderItem() {
        final int SHOWN_INCENTIVE = CompleteProfilePresenter.genderIncentive();

        if (SHOWN_INCENTIVE == 0)
            return;

        String description = String.format(getStringSafely(R.string.earn_points_added_description), SHOWN_INCENTIVE);

        setItemStringsAndIcon(R.id.fragment_complete_profile_gender, getStringSafely(R.string.earn_points_enter_gender_title), description,
                R.drawable.icon_gender, v -> { FlowStack.goTo(GenderFragment.newInstance(mPresenter)); });
    }

    public void setupNameItem() {
        final int SHOWN_INCENTIVE = CompleteProfilePresenter.nameIncentive();

        if (SHOWN_INCENTIVE == 0)
            return;

        String description = String.format(getStringSafely(R.string.earn_points_added_description), SHOWN_INCENTIVE);

        setItemStringsAndIcon(R.id.fragment_complete_profile_name, "Enter Your Name", description,
                R.drawable.icon_name, v -> FlowStack.goTo(NameDialog.newInstance(mPresenter)));
    }

    public void setupPhoneItem() {
        final int SHOWN_INCENTIVE = CompleteProfilePresenter.phoneIncentive();

        if (SHOWN_INCENTIVE == 0)
            return;

        String description = String.format(getStringSafely(R.string.earn_points_added_description), SHOWN_INCENTIVE);

        setItemStringsAndIcon(R.id.fragment_complete_profile_phone, "Verify Phone #", description,
                R.drawable.icon_phone, v -> FlowStack.goTo(PhoneDialog.newInstance(mPresenter)));
    }

    protected void hide(int id) {
        if (mView == null)
            return;

        mView.findViewById(id).setVisibility(View.GONE);
    }

    /**
     * Does nothing before onCreateView has set mView.
     */
    protected void setItemStringsAndIcon(int id, String title, String description, int icon, View.OnClickListener listener) {
        if (mView == null)
            return;

        View item = mView.findViewById(id);
        item.setVisibility(View.VISIBLE);

        // Fix order
        ViewGroup parent = (ViewGroup)item.getParent();
        parent.removeView(item);
        parent.addView(item);

        ((TextView)(item.findViewById(R.id.earn_item_title))).setText(title);
        ((TextView)(item.findViewById(R.id.earn_item_description))).setText(description);
        ((ImageView)(item.findViewById(R.id.earn_item_icon))).setImageResource(icon);

        item.setOnClickListener(listener);
    }
}
