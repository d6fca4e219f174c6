/*
 * Supplies the how-to-earn screen with the points still on offer for adding a name, phone, email
 * and gender, and refreshes that screen on request. Each static method reads the current identity
 * and settings from the Smore singleton. It returns zero when the field is already filled, when
 * its incentive date is set, or when no identity exists.
 */
package com.syverex.SmoreApp.presenter;

import com.eltedex.flowstack.FlowPresenter;
import com.syverex.SmoreApp.Smore;
import com.syverex.SmoreApp.data.AppUser;
import com.syverex.SmoreApp.data.model.Identity;
import com.syverex.SmoreApp.fragments.HowToEarnFragment;
import com.syverex.SmoreApp.helpers.Helper;

/**
 * Presenter for {@link HowToEarnFragment}.
 */
public class HowToEarnPresenter extends FlowPresenter {
    private static final String TAG = HowToEarnPresenter.class.getSimpleName();

    public HowToEarnPresenter(AppUser model, HowToEarnFragment ui) {
        super(model, ui);
    }

    /**
     * Does nothing when no fragment is attached.
     */
    public void update() {
        HowToEarnFragment ui = (HowToEarnFragment) getUi();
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
     * Only a null email counts as missing; an empty string already yields zero.
     */
    public static int emailIncentive() {
        Identity identity = Smore.getInstance().getUserIdentity();
        if (identity == null) return 0;
        if (identity.getEmail() != null) return 0;
        if (identity.getEmailIncentiveDt() != null) return 0;
        return Smore.getInstance().getSettings().getEmailIncentivePoints();
    }

    /**
     * Unlike the other checks, this one ends the offer when a gender is already stored in the app
     * user's ad profile demographics or when there is no app user. Only after that does it consult
     * the identity's incentive date.
     */
    public static int genderIncentive() {
        AppUser appUser = Smore.getInstance().getAppUser();
        if(appUser == null) return 0;
        if(!Helper.isNullOrEmpty(appUser.getAdProfile().getDemographics().gender)) return 0;
        Identity identity = Smore.getInstance().getUserIdentity();
        if (identity == null) return 0;
        if (identity.getGenderIncentiveDt() != null) return 0;
        return Smore.getInstance().getSettings().getGenderIncentivePoints();
    }
}
