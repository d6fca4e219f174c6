package com.syverex.SmoreApp.fragments;

/**
 * Told when a verification wizard (VerifyEmailFragment, VerifyPhoneFragment) completes its task.
 * The listener decides where to go next; the wizard does not navigate on its own then.
 */
public interface SmoreWizardFinishListener {
    /**
     * Runs in place of the wizard's own exit.
     */
    void onFinish();
}
