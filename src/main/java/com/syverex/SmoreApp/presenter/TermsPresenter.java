/*
 * Records acceptance of the terms on the app user model and moves onboarding on to the age screen.
 */
package com.syverex.SmoreApp.presenter;

import com.eltedex.flowstack.FlowPresenter;
import com.eltedex.flowstack.FlowStack;
import com.syverex.SmoreApp.Smore;
import com.syverex.SmoreApp.data.AppUser;
import com.syverex.SmoreApp.data.model.Identity;
import com.syverex.SmoreApp.fragments.AgeFragment;
import com.syverex.SmoreApp.fragments.TermsFragment;
import com.syverex.SmoreApp.helpers.FirebaseEvents;

import java.util.Date;
import java.util.EnumSet;

/**
 * Presenter for {@link TermsFragment}.
 */
public class TermsPresenter extends FlowPresenter {

    /**
     * Page index kept for the terms screen through getPage and setPage.
     */
    private int page;

    public TermsPresenter(AppUser model, TermsFragment ui) {
        super(model, ui);
    }

    /*
     * Accept the Terms
     */
    public void accept() {
        ((AppUser) getModel()).getAdProfile().getDemographics().terms_and_conditions_dt = new Date();
        ((AppUser) getModel()).setReferralCode(Smore.getInstance().getLocalStore().getReferralCode());
        // A new identity is attached with every Identity.With option, after the terms date and the
        // local store's referral code have been written to the model.
        Identity identity = new Identity();
        ((AppUser) getModel()).setIdentity(identity, EnumSet.allOf(Identity.With.class));
        ((AppUser) getModel()).fillOnboardingPoints();
        // Onboarding points must be filled before one is taken; the amount taken becomes the new
        // identity's point count.
        identity.setPointCount(((AppUser) getModel()).takeOnboardingPoints(1));
        FirebaseEvents.sendEventOnboardingTerms();
        FlowStack.goTo(AgeFragment.newInstance((AppUser) getModel()));
    }

    public int getPage() {
        return page;
    }

    public void setPage(int page) {
        this.page = page;
    }
}
