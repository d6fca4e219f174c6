/*
 * Decides whether a screen must be blocked in favour of a forced upgrade, and gives the upgrade
 * screen the store address to open. A fixed set of fragment classes is built once, when the class
 * loads. isBlackListed blocks a fragment only if its exact class is in that set and the settings'
 * killswitch version list contains a fixed version string.
 */
package com.syverex.SmoreApp.presenter;

import androidx.fragment.app.Fragment;

import com.eltedex.flowstack.FlowPresenter;
import com.syverex.SmoreApp.Smore;
import com.syverex.SmoreApp.fragments.AboutFragment;
import com.syverex.SmoreApp.fragments.AbstractHomeFragment;
import com.syverex.SmoreApp.fragments.FeedbackFragment;
import com.syverex.SmoreApp.fragments.ForceUpgradeFragment;
import com.syverex.SmoreApp.fragments.HomeFragmentV2;
import com.syverex.SmoreApp.fragments.HowToEarnFragment;
import com.syverex.SmoreApp.fragments.ProfileFragment;
import com.syverex.SmoreApp.fragments.ReferFragment;
import com.syverex.SmoreApp.fragments.VerifyEmailFragment;
import com.syverex.SmoreApp.fragments.VerifyPhoneFragment;
import com.syverex.SmoreApp.redeeming.giftcards.GiftCardOptionsFragment;
import com.syverex.SmoreApp.redeeming.giftcards.RedeemNgcGiftCardFragment;

import java.io.Serializable;
import java.util.HashSet;

/**
 * Presenter for {@link ForceUpgradeFragment}.
 */
public class ForceUpgradePresenter extends FlowPresenter {

    /**
    * Screens that are blocked when the running version is listed in the killswitch versions.
    */
    static HashSet<Class> blackListed = new HashSet<>();
    static {
        blackListed.add(AboutFragment.class);
        blackListed.add(ProfileFragment.class);
        blackListed.add(FeedbackFragment.class);
        blackListed.add(AbstractHomeFragment.class);
        blackListed.add(HomeFragmentV2.class);
        blackListed.add(HowToEarnFragment.class);
        blackListed.add(RedeemNgcGiftCardFragment.class);
        blackListed.add(GiftCardOptionsFragment.class);
        blackListed.add(ReferFragment.class);
        blackListed.add(VerifyEmailFragment.class);
        blackListed.add(VerifyPhoneFragment.class);
    }

    public static boolean isBlackListed(Fragment fragment) {
        Class aClass = fragment.getClass();
        // Matches the runtime class exactly, so a subclass of a listed fragment is not blocked
        // unless it is listed itself.
        if (!blackListed.contains(aClass)) return false;
        // A listed screen is blocked only while the settings name this version; otherwise it opens
        // normally.
        return Smore.getInstance().getSettings().getKillswitchVersions().contains("2.1.32-donately");
    }

    final String mUpgradeUrl;

    public ForceUpgradePresenter(Serializable model, ForceUpgradeFragment ui) {
        super(model, ui);
        mUpgradeUrl = "market://details?id=com.valnevio.donately";
    }

    /**
     * Returns the same fixed store URI that the constructor stores.
     */
    public String getUpgradeUrl() {
        return "market://details?id=com.valnevio.donately";
    }
}
