/*
 * Goes through Complete Your Profile from the Earn tab against a local SmoreServer and checks what
 * reaches the server. The first test submits a gender, then a phone number (a nine-digit one the
 * dialog refuses, then a ten-digit one), and follows the incentive points into the server balance
 * and the Home balance. The second stops the server before the gender is submitted and checks the
 * snackbar. The shown helper waits until a screen of the given class is current and has a view,
 * and each step works on the view it returns.
 */
package com.syverex.SmoreApp.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import com.eltedex.flowstack.FlowStack;
import com.google.android.material.textfield.TextInputLayout;
import com.syverex.SmoreApp.AppLauncher;
import com.syverex.SmoreApp.R;
import com.syverex.SmoreApp.server.SmoreServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * From Earn, Complete Your Profile: the gender and then the phone (first a number a digit short, which the dialog
 * refuses) reach the server, each earns its incentive once, and the balance on Home shows both.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1200dp", shadows = {OnboardingFirstFragmentTest.PlayServices.class, OnboardingFirstFragmentTest.AdvertisingId.class})
public class CompleteProfileFragmentTest {
    // Starting balance is 100: the gender award of 30 brings it to 130, and the phone award of 40
    // brings it to 170.
    @Test
    public void genderAndPhoneReachTheServerAndTheirPointsShowInTheBalance() throws Exception {
        AppLauncher.startProviders();
        SmoreServer server = AppLauncher.startServer();
        SmoreServer.Account account = HomeFragmentV2Test.signUp(server);
        HowToEarnFragmentTest.setting(server, "gender_incentive_points", "30");
        HowToEarnFragmentTest.setting(server, "phone_incentive_points", "40");

        Activity activity = AppLauncher.start();
        HowToEarnFragmentTest.itemTitled(HowToEarnFragmentTest.openEarn(activity), activity.getString(R.string.complete_profile)).performClick();
        // This profile view is kept and checked again after the gender dialog closes, to see that
        // the gender row is gone.
        View profile = shown(CompleteProfileFragment.class);

        profile.findViewById(R.id.fragment_complete_profile_gender).performClick();
        View gender = shown(GenderFragment.class);
        ((RadioButton) gender.findViewById(R.id.gender_dialog_female_toggle)).setChecked(true);
        gender.findViewById(R.id.gender_dialog_submit_button).performClick();
        // The submit goes through the server, so the test waits both for the profile screen to be
        // current again and for its gender row to be hidden.
        AppLauncher.idleUntil(() -> FlowStack.getCurrentFragment() instanceof CompleteProfileFragment
                && profile.findViewById(R.id.fragment_complete_profile_gender).getVisibility() == View.GONE);
        // The server records the female choice as 2.
        assertEquals(Integer.valueOf(2), account.gender);
        assertEquals(130, server.balance(account.uuid));

        profile.findViewById(R.id.fragment_complete_profile_phone).performClick();
        View phone = shown(PhoneDialog.class);
        TextInputLayout input = phone.findViewById(R.id.dialog_phone_input_layout);
        // Nine digits, one short, so the dialog puts an error on the input and stays open.
        input.getEditText().setText("555 010 019");
        phone.findViewById(R.id.dialog_phone_submit_button).performClick();
        assertNotNull(input.getError());
        // Ten digits, which the server stores as +15550100199, with +1 in front.
        input.getEditText().setText("555 010 0199");
        phone.findViewById(R.id.dialog_phone_submit_button).performClick();

        // With nothing left to complete the screen goes Home, whose balance has both awards.
        AppLauncher.idleUntil(() -> FlowStack.getCurrentFragment() instanceof HomeFragmentV2
                && "170".contentEquals(((HomeFragmentV2) FlowStack.getCurrentFragment()).getLayoutBinding().pointsBalance.getText()));
        assertEquals("+15550100199", account.phone);
        // A login token for the account shows that the link confirming the number was sent.
        assertNotNull(server.loginToken(account.uuid)); // the link that confirms the number was sent to it
        server.stop();
    }

    @Test
    public void aGenderThatCannotBeSavedIsNotReportedAsUpdated() throws Exception {
        AppLauncher.startProviders();
        SmoreServer server = AppLauncher.startServer();
        HomeFragmentV2Test.signUp(server);
        HowToEarnFragmentTest.setting(server, "gender_incentive_points", "30");
        Activity activity = AppLauncher.start();
        HowToEarnFragmentTest.itemTitled(HowToEarnFragmentTest.openEarn(activity), activity.getString(R.string.complete_profile)).performClick();
        shown(CompleteProfileFragment.class).findViewById(R.id.fragment_complete_profile_gender).performClick();
        View gender = shown(GenderFragment.class);
        ((RadioButton) gender.findViewById(R.id.gender_dialog_female_toggle)).setChecked(true);

        // The user submits a gender while the server is unreachable: the message shown must not say it was updated.
        server.stop();
        gender.findViewById(R.id.gender_dialog_submit_button).performClick();
        AppLauncher.idleUntil(() -> !(FlowStack.getCurrentFragment() instanceof GenderFragment)
                && activity.getWindow().getDecorView().findViewById(com.google.android.material.R.id.snackbar_text) != null);
        TextView message = activity.getWindow().getDecorView().findViewById(com.google.android.material.R.id.snackbar_text);
        // The snackbar may say anything except the account-updated message for Gender.
        assertNotEquals(activity.getString(R.string.account_update_type, "Gender"), message.getText().toString());
    }

    // Polls until FlowStack's current fragment is an instance of the given class and its view
    // exists, then returns that view.
    private static View shown(Class<?> screen) throws InterruptedException {
        AppLauncher.idleUntil(() -> screen.isInstance(FlowStack.getCurrentFragment()) && FlowStack.getCurrentFragment().getView() != null);
        return FlowStack.getCurrentFragment().getView();
    }
}
