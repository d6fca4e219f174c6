/*
 * Shows a dialog offering a high-value referral bonus, built from a RedeemGiftCardResponse handed
 * to a HighValueReferralPresenter in newInstance. The presenter supplies the bonus and dollar
 * strings that fill the description, header and earn button. Tapping earn shows the spinning label
 * and asks the presenter for the referral; triggerPickerOnMainActivity then stores the Referral on
 * the main activity and goes home. Both the close button and cancelling run closeDialog, which
 * either hands over to the normal referral dialog or returns to the home screen.
 */
package com.syverex.SmoreApp.fragments;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.eltedex.flowstack.State;
import com.joanzapata.iconify.widget.IconButton;
import com.syverex.SmoreApp.BaseMainActivity;
import com.syverex.SmoreApp.R;
import com.syverex.SmoreApp.Smore;
import com.syverex.SmoreApp.data.Referral;
import com.syverex.SmoreApp.data.model.RedeemGiftCardResponse;
import com.syverex.SmoreApp.helpers.Emoji;
import com.syverex.SmoreApp.helpers.HtmlHelper;
import com.syverex.SmoreApp.presenter.HighValueReferralPresenter;
import com.syverex.SmoreApp.redeeming.giftcards.RedeemNgcGiftCardPresenter;

import java.util.Locale;

public class HighValueReferralDialog extends SmoreDialogFragment {
    @State
    HighValueReferralPresenter mPresenter;

    private View mView;

    /**
     * The presenter is attached only here, and onCreateView reads mPresenter with no null check.
     */
    public static HighValueReferralDialog newInstance(RedeemGiftCardResponse response) {
        HighValueReferralDialog ref = new HighValueReferralDialog();
        ref.mPresenter = new HighValueReferralPresenter(ref, response);
        return ref;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.dialog_high_value_referral, container, false);

        // Locale.US keeps the bonus number formatted the same way whatever the device locale. The
        // app name fills the first placeholder of the string resource and the bonus fills the
        // second.
        String highValueDescription = String.format(Locale.US,
                Smore.getInstance().getString(R.string.dialog_high_value_referral_text),
                Smore.getInstance().getString(R.string.app_name),
                mPresenter.getBonus());

        TextView tv = mView.findViewById(R.id.dialog_high_value_referral_text);
        Emoji.apply(tv, highValueDescription, new int[]{ R.drawable.ic_money_with_wings });
        // The same dollars string goes into both the header and the earn button label, so the two
        // always show the same amount.
        String dollars = mPresenter.getDollarsString();
        HtmlHelper.formatNoHtml((TextView) mView.findViewById(R.id.dialog_high_value_referral_header), R.string.dialog_high_value_referral_header, dollars);
        HtmlHelper.formatNoHtml((TextView) mView.findViewById(R.id.dialog_high_value_referral_earn), R.string.dialog_high_value_referral_earn, dollars);

        // Tapping earn swaps the label for the spin text before the request starts. The view is
        // looked up again and cast to IconButton, so the layout must use an IconButton for this id
        // or the cast fails.
        mView.findViewById(R.id.dialog_high_value_referral_earn).setOnClickListener((v) -> {
            ((IconButton) mView.findViewById(R.id.dialog_high_value_referral_earn)).setText(getText(R.string.dialog_high_value_referral_earn_spin));
            mPresenter.requestHighValueReferral();
        });

        // The close button and onCancel share closeDialog, so backing out and tapping close lead
        // to the same place.
        mView.findViewById(R.id.dialog_high_value_referral_close).setOnClickListener((v) -> closeDialog());

        return mView;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);

        // requestWindowFeature must run before the window gets its content, so the title is
        // removed here, right after the dialog is built.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        return dialog;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        super.onCancel(dialog);
        closeDialog();
    }

    /**
     * If tryShowNormalReferral returns true then we display a different dialog so returning without
     * doing anything, otherwise we just return to the homescreen.
     */
    private void closeDialog() {
        // Nothing else happens when the normal referral takes over. Otherwise the user goes home,
        // but only if a main activity is still attached.
        if (RedeemNgcGiftCardPresenter.tryShowNormalReferral()) {
            return;
        }

        BaseMainActivity mainActivity = getMainActivity();
        if (mainActivity != null) {
            mainActivity.selectAndGoToHome(false);
        }
    }

    /**
     * If no main activity is attached, the referral is dropped and no navigation happens.
     * Otherwise the referral is stored on the activity before the switch to the home screen.
     */
    public void triggerPickerOnMainActivity(Referral referral) {
        BaseMainActivity mainActivity = getMainActivity();
        if (mainActivity == null) {
            return;
        }

        mainActivity.setWantShowHighValueReferralPicker(referral);
        mainActivity.selectAndGoToHome(false);
    }
}
