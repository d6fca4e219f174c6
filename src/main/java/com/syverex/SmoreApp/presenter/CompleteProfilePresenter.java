/*
 * Supplies the profile-completion screen with the points it can still offer for adding a name,
 * phone, email and gender, and refreshes that screen. Each static incentive method reads the
 * current user identity and the app settings from the Smore singleton. It returns zero once the
 * field is filled or its incentive date is set. isProfileComplete combines all four, so the
 * profile counts as complete when none of them has points left to offer.
 */
package com.syverex.SmoreApp.presenter;

import com.eltedex.flowstack.FlowPresenter;
import com.syverex.SmoreApp.Smore;
import com.syverex.SmoreApp.data.AppUser;
import com.syverex.SmoreApp.data.model.Identity;
import com.syverex.SmoreApp.fragments.CompleteProfileFragment;
import com.syverex.SmoreApp.helpers.Helper;

/**
 * Presenter for {@link CompleteProfileFragment}.
 */
public class CompleteProfilePresenter extends FlowPresenter {
    private static final String TAG = CompleteProfilePresenter.class.getSimpleName();

    public CompleteProfilePresenter(AppUser model, CompleteProfileFragment ui) {
        super(model, ui);
    }

    /**
     * Refreshes the attached fragment, and does nothing when the presenter has no UI.
     */
    public void update() {
        CompleteProfileFragment ui = (CompleteProfileFragment) getUi();
        if (ui != null) {
            ui.update();
        }
    }

    /**
     * Points offered for adding a first name, or 0 if none are available.
     */
    public static int nameIncentive() {
        Identity identity = Smore.getInstance().getUserIdentity();
        if (identity == null) return 0;
        if (!Helper.isNullOrEmpty(identity.getFirstName())) return 0;
        if (identity.getNameIncentiveDt() != null) return 0;
        return Smore.getInstance().getSettings().getNameIncentivePoints();
    }

    public static int phoneIncentive() {
        Identity identity = Smore.getInstance().getUserIdentity();
        if (identity == null) return 0;
        if (!Helper.isNullOrEmpty(identity.getPhone())) return 0;
        if (identity.getPhoneIncentiveDt() != null) return 0;
        return Smore.getInstance().getSettings().getPhoneIncentivePoints();
    }

    /**
     * Unlike name and phone, only a null email counts as missing, so an empty email string already
     * yields zero.
     */
    public static int emailIncentive() {
        Identity identity = Smore.getInstance().getUserIdentity();
        if (identity == null) return 0;
        if (identity.getEmail() != null) return 0;
        if (identity.getEmailIncentiveDt() != null) return 0;
        return Smore.getInstance().getSettings().getEmailIncentivePoints();
    }

    /**
     * Depends only on the gender incentive date; the gender value itself is not checked here.
     */
    public static int genderIncentive() {
        Identity identity = Smore.getInstance().getUserIdentity();
        if (identity == null) return 0;
        if (identity.getGenderIncentiveDt() != null) return 0;
        return Smore.getInstance().getSettings().getGenderIncentivePoints();
    }

    /**
     * Example: a set name, an empty phone, no phone date and phone points of 50 give
     * phoneIncentive 50, so this returns false. With no identity at all, every incentive is 0 and
     * this returns true.
     */
    public boolean isProfileComplete() {
        return emailIncentive() == 0 &&
                genderIncentive() == 0 &&
                nameIncentive() == 0 &&
                phoneIncentive() == 0;
    }
}
