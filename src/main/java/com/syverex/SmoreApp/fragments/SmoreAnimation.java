package com.syverex.SmoreApp.fragments;

import androidx.annotation.AnimRes;
import androidx.fragment.app.FragmentTransaction;

import java.io.Serializable;

/**
 * Custom enter/exit animations a SmoreFragment asks for when the main activity puts it into the
 * container (BaseMainActivity.setCustomAnimation calls applyToTransaction before replace()).
 * Serializable so it can be kept as fragment @State.
 */
public class SmoreAnimation implements Serializable {
    /**
     * All four are final, so one instance never changes after it is built.
     */
    private final int mEnter;
    private final int mExit;
    private final int mPopEnter;
    private final int mPopExit;

    /**
     * Cross-fade for entering and leaving (used by the verification wizard steps).
     */
    public SmoreAnimation() {
        this(android.R.anim.fade_in, android.R.anim.fade_out, android.R.anim.fade_in, android.R.anim.fade_out);
    }

    public SmoreAnimation(@AnimRes int enter, @AnimRes int exit) {
        // 0 for the pop pair means no animation when going back.
        this(enter, exit, 0, 0);
    }

    public SmoreAnimation(@AnimRes int enter, @AnimRes int exit, @AnimRes int popEnter, @AnimRes int popExit) {
        mEnter = enter;
        mExit = exit;
        mPopEnter = popEnter;
        mPopExit = popExit;
    }

    /**
     * Must be called before the transaction's add/replace so the animations apply to it.
     */
    public void applyToTransaction(FragmentTransaction transaction) {
        // A null transaction is ignored instead of failing.
        if (transaction == null) return;
        transaction.setCustomAnimations(mEnter, mExit, mPopEnter, mPopExit);
    }
}
