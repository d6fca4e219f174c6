/*
 * Builds the screen where a user spends points on a gift card from one vendor's fixed inventory.
 * onCreateView fills in the logo, name, point balance and optional texts, then
 * configureToggleButtons lays out up to four price buttons. When there are more than four entries,
 * the fourth button becomes a "more" button that opens a list dialog. Every choice goes through
 * updateGiftCardSectionWithPoints, which stores the inventory index in the presenter and shows
 * that entry's points and dollar value. Pressing redeem either starts face detection, when the
 * remote config flag allows it, or opens a confirmation dialog whose callback hands the redemption
 * to the presenter.
 */
package com.syverex.SmoreApp.redeeming.giftcards;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.text.style.StyleSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.gridlayout.widget.GridLayout;

import com.valnevio.network.NetworkUtilities;
import com.eltedex.flowstack.FlowStack;
import com.eltedex.flowstack.State;
import com.syverex.SmoreApp.R;
import com.syverex.SmoreApp.Smore;
import com.syverex.SmoreApp.data.model.GiftCardVendor;
import com.syverex.SmoreApp.data.model.Identity;
import com.syverex.SmoreApp.data.model.VendorInventory;
import com.syverex.SmoreApp.data.model.VendorInventoryFixed;
import com.syverex.SmoreApp.data.settings.FirebaseRemoteConfigHelper;
import com.syverex.SmoreApp.fragments.DialogAlertFragmentA;
import com.syverex.SmoreApp.fragments.FaceDetectionFragment;
import com.syverex.SmoreApp.fragments.FaceDetectionInfoDialog;
import com.syverex.SmoreApp.helpers.ColorHelper;
import com.syverex.SmoreApp.helpers.FirebaseEvents;
import com.syverex.SmoreApp.helpers.HtmlHelper;
import com.syverex.SmoreApp.helpers.ImageUtil;
import com.syverex.SmoreApp.helpers.view.ClickableStringSpan;
import com.syverex.SmoreApp.redeeming.RedeemConfirmationDialog;
import com.syverex.SmoreApp.redeeming.RedeemConfirmationDialogCallback;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import me.grantland.widget.AutofitTextView;

public class RedeemNgcGiftCardFragment extends RedeemGiftFragment {
    /**
     * Set in newInstance and bound to this fragment; it holds the vendor and the selected
     * inventory entry, which the view reads back after each selection.
     */
    @State
    RedeemNgcGiftCardPresenter mPresenter;

    private View mView;

    /**
     * Becomes true in configureToggleButtons as soon as any price or "more" button is both
     * affordable and allowed by cash-out eligibility; onCreateView dims the redeem button if it is
     * still false.
     */
    private Boolean userCanRedeem = false;
    private Button redeemButton;

    /**
     * The fragment gets no argument bundle; the vendor reaches it only through the presenter
     * created here.
     */
    public static RedeemNgcGiftCardFragment newInstance(GiftCardVendor vendor) {
        RedeemNgcGiftCardFragment fragment = new RedeemNgcGiftCardFragment();

        fragment.mPresenter = new RedeemNgcGiftCardPresenter(vendor, fragment);

        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.fragment_redeem_gift_card, container, false);

        Identity identity = Smore.getInstance().getUserIdentity();
        Integer points = identity.getPointCount();
        Boolean cashOutEligible = identity.getCashOutEligible();

        ImageView imageView = mView.findViewById(R.id.gift_card_image);
        AutofitTextView templateText = mView.findViewById(R.id.gift_card_vendor_name);
        redeemButton = mView.findViewById(R.id.redeem_button);

        setTitle(getString(R.string.redeem_title));
        TextView pointsText = mView.findViewById(R.id.points);
        pointsText.setText(String.format(Locale.US, "%d", points));
        templateText.setText(mPresenter.getVendor().getName());
        // An empty logo URL is turned into null, so Picasso shows just the blank card placeholder
        // instead of requesting an empty path.
        String url = mPresenter.getVendor().getUrlLogo().isEmpty() ? null : mPresenter.getVendor().getUrlLogo();
        setLastGiftCardImgUrl(url);
        Picasso.get().load(url).placeholder(R.drawable.gift_card_blank).into(imageView, new Callback() {
            @Override
            public void onSuccess() {
                // The vendor name printed over the blank card is hidden only once a real logo
                // loads; on error it stays as the card's label.
                templateText.setVisibility(View.GONE);
            }

            @Override
            public void onError(Exception e) {
            }
        });

        AutofitTextView vendorName = mView.findViewById(R.id.vendor_name);

        vendorName.setText(mPresenter.getVendor().getName());

        // This must run after the point text is set and before the userCanRedeem check below,
        // because it is what sets that flag and the initial selection.
        configureToggleButtons(points, cashOutEligible);

        redeemButton.setOnClickListener((view) -> { // submission of the redemption
            redeemButtonAction();
        });

        TextView termsAndConditions = mView.findViewById(R.id.terms_and_conditions);
        termsAndConditions.setVisibility(View.GONE);
        // The link stays hidden unless the vendor has terms with non-blank text.
        this.enableTermsAndConditions(mPresenter.getVendor().getTerms());

        if (mPresenter.getVendor().isOnSale()) {
            mView.findViewById(R.id.textview_reedem_onsale).setVisibility(View.VISIBLE);
        }

        addGooglePlayScamDisclaimerText();

        adExtraGuidelines();

        mPresenter.selectVendor();
        // Without any affordable choice, or with cash-out eligibility false, the redeem button
        // starts disabled and dimmed.
        if (!userCanRedeem) {
            disableRedeemButton();
        }

        return mView;
    }

    private void adExtraGuidelines() {
        String extraGuidelines = mPresenter.getVendor().getExtraGuidelines();

        if (extraGuidelines == null) {
            return;
        }

        TextView textView = mView.findViewById(R.id.extra_guidelines);
        HtmlHelper.apply(textView, extraGuidelines);

        textView.setMovementMethod(LinkMovementMethod.getInstance());
    }

    private void addGooglePlayScamDisclaimerText() {
        // The disclaimer is filled in only for vendors whose name contains "google" in any letter
        // case.
        if (!mPresenter.getVendor().getName().toLowerCase().contains("google")) {
            return;
        }

        String text = getString(R.string.redeem_google_play_disclaimer);
        SpannableString span = new SpannableString(text);

        // Span positions come from indexOf on the resource text, so the text must contain each of
        // these exact substrings.
        String url = "play.google.com/giftcardscam";
        int firstUrlIndex = text.indexOf(url);

        String tel = "1\u2013855\u2013466\u20134438"; // this string contains en dashes, not hyphens
        int telIndex = text.indexOf(tel);

        // The trailing period keeps this from matching the first URL, where "com" is followed by a
        // slash, so indexOf finds the separate sentence-ending mention.
        String secondUrl = "play.google.com.";
        int secondUrlIndex = text.indexOf(secondUrl);

        span.setSpan(new ClickableStringSpan(v -> {
            Intent intent1 = new Intent(Intent.ACTION_VIEW);
            intent1.setData(Uri.parse("https://" + url));
            startActivity(intent1);
        }), firstUrlIndex, firstUrlIndex + url.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

        span.setSpan(new ClickableStringSpan(v -> {
            Intent intent1 = new Intent(Intent.ACTION_DIAL);
            intent1.setData(Uri.parse("tel:" + tel));
            startActivity(intent1);
        }), telIndex, telIndex + tel.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

        // the trailing period is left outside the link
        span.setSpan(new ClickableStringSpan(v -> {
            Intent intent1 = new Intent(Intent.ACTION_VIEW);
            intent1.setData(Uri.parse("https://" + secondUrl));
            startActivity(intent1);
        }), secondUrlIndex, secondUrlIndex + secondUrl.length() - 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

        span.setSpan(new ClickableStringSpan(v -> {
            Intent intent1 = new Intent(Intent.ACTION_DIAL);
            intent1.setData(Uri.parse("tel:" + tel));
            startActivity(intent1);
        }), telIndex, telIndex + tel.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

        TextView disclaimer = mView.findViewById(R.id.google_play_disclaimer);
        disclaimer.setMovementMethod(LinkMovementMethod.getInstance());
        disclaimer.setText(span);
    }

    private void redeemButtonAction() {
        FirebaseEvents.sendRedeemButtonClicked();
        // If a verification prompt is shown, the redemption stops here, and the user has to press
        // redeem again afterwards.
        if (NetworkUtilities.INSTANCE.displayUserVerificationIfNeeded()) {
            return;
        }

        continueWithRedeeming();
    }

    private void continueWithRedeeming() {
        ImageView imageView = mView.findViewById(R.id.gift_card_image);
        ImageUtil.drawableToBitmap(imageView.getDrawable());
        FirebaseEvents.sendContinuingRedeeming();

        // Passed to the presenter together with the dialog; it closes the dialog when one is given
        // and always re-enables the redeem button.
        RedeemConfirmationDialogCallback closeOpenedDialog = dialog -> {
            if (dialog != null) {
                dialog.closeDialog();
            }
            enableRedeemButton();
        };

        // When this remote config flag is on, the confirmation dialog below is skipped entirely in
        // favor of the face detection flow.
        boolean faceDetectionIsEnabled = FirebaseRemoteConfigHelper.Companion.getInstance().getRemoteConfig().getBoolean("face_detection");

        if (faceDetectionIsEnabled) {
            FaceDetectionInfoDialog dialog = new FaceDetectionInfoDialog();
            FlowStack.goTo(dialog);
            // Observed with the activity as lifecycle owner; only a true value opens face
            // detection, and a false one ends the flow with nothing opened.
            dialog.getDialogObservable().observe(requireActivity(), (Boolean aBoolean) -> {
                if (aBoolean) {
                    openFaceDetectionFragment();
                }
            });
            return;
        }

        // Confirming the dialog disables the button and starts the redemption through the
        // presenter.
        RedeemConfirmationDialogCallback callback = dialog -> requestRedeem(dialog, closeOpenedDialog);

        // The dialog shows the selected entry's points and its USD value with two decimals, for
        // example 5.0 becomes "5.00".
        FlowStack.goTo(RedeemConfirmationDialog.newInstance(mPresenter.getSelectedGiftCard().getPointsCount(),
                String.format(Locale.US, "%.2f", mPresenter.getSelectedGiftCard().getValueInUsd()),
                mPresenter.getVendor().getName(),
                callback));
    }

    private void openFaceDetectionFragment() {
        FlowStack.goTo(new FaceDetectionFragment(mPresenter, null));
    }

    private void requestRedeem(RedeemConfirmationDialog dialog, RedeemConfirmationDialogCallback closeOpenedDialog) {
        // The button stays disabled until closeOpenedDialog runs, so repeated taps cannot start a
        // second redemption while one is pending.
        disableRedeemButton();
        mPresenter.redeem(dialog, closeOpenedDialog);
    }

    private void enableRedeemButton() {
        redeemButton.setEnabled(true);
        redeemButton.setAlpha(1f);
    }

    private void disableRedeemButton() {
        redeemButton.setEnabled(false);
        // Besides disabling, the button is dimmed to 40% opacity; enableRedeemButton restores full
        // opacity.
        redeemButton.setAlpha(0.4f);
    }

    private void enableTermsAndConditions(String terms) {
        // Null, empty and whitespace-only terms all leave the link hidden.
        if ((terms == null) || (terms.trim().length() <= 0)) {
            return;
        }

        TextView textView = mView.findViewById(R.id.terms_and_conditions);
        textView.setVisibility(View.VISIBLE);
        // Tapping the link shows the terms in a centered alert titled "Terms" whose action does
        // nothing.
        textView.setOnClickListener(view -> FlowStack.goTo(DialogAlertFragmentA.newInstance("Terms", terms, Gravity.CENTER, () -> {
        }, null)));
    }

    private void configureToggleButtons(Integer points, Boolean cashOutEligible) {
        List<VendorInventoryFixed> fixed = mPresenter.getVendor().getInventory().getFixed();

        GridLayout toggleButtonsGrid = mView.findViewById(R.id.toggle_buttons_grid);

        Boolean defaultButtonSet = false;
        int[] buttonIDs = {R.id.redeem_one, R.id.redeem_two, R.id.redeem_three, R.id.redeem_four};

        // Worked cases: 6 entries give 4 buttons, with the "more" button at index 3 and a "more"
        // option shown. 3 entries give 3 price buttons and no "more" button. 0 entries give -1
        // here, but the early return below handles that case first.
        int numberOfButtonsToDisplay = Math.min(fixed.size(), 4);
        int numberOfButtonsToDisplayLessMoreButton = Math.min(fixed.size() - 1, 3);
        Boolean displayMoreButton = fixed.size() > 4;

        if (numberOfButtonsToDisplay == 0) {
            toggleButtonsGrid.setVisibility(View.GONE);
            this.disableRedeemButton();
            return;
        }

        // The column count equals the number of visible buttons, so they share the row evenly.
        toggleButtonsGrid.setColumnCount(numberOfButtonsToDisplay);

        // Index 0 is selected first so the price section always has content; the first affordable
        // button below replaces it.
        updateGiftCardSectionWithPoints(0);

        for (int i = 0; i < 4; i++) {
            RadioButton button = mView.findViewById(buttonIDs[i]);
            if (i >= numberOfButtonsToDisplay) {
                button.setVisibility(View.GONE);
                continue;
            }

            // Only the last visible slot, index 3, can become the "more" button, and it stands for
            // entries 3 through the end of the list.
            if ((displayMoreButton) && (i == numberOfButtonsToDisplayLessMoreButton)) {
                // Whether "more" is enabled depends only on the entry at index 3, not on the later
                // entries it covers.
                Integer pointsCount = fixed.get(numberOfButtonsToDisplayLessMoreButton).getPointsCount();

                VendorInventory remainingVendorInventory = new VendorInventory();
                // subList is a view backed by the vendor's list, used here only to check whether
                // any remaining entry is on sale.
                remainingVendorInventory.setFixed(fixed.subList(numberOfButtonsToDisplayLessMoreButton, fixed.size()));

                String moreText = getString(R.string.redeem_more_option);
                if (remainingVendorInventory.isOnSale()) {
                    moreText += " " + getString(R.string.redeem_sale_sign);
                    button.setText(getOnSaleStyledText(moreText));
                } else {
                    button.setText(moreText);
                }

                // The "more" button is never checked by default; the continue below skips the
                // default-selection step.
                if ((pointsCount <= points) && cashOutEligible) {
                    button.setOnCheckedChangeListener(toggleMoreButtonListener(fixed, numberOfButtonsToDisplayLessMoreButton, points));
                    userCanRedeem = true;
                } else {
                    button.setEnabled(false);
                    button.setTextColor(ColorHelper.get(R.color.grayed_out));
                }
                continue;
            }

            boolean userHasPointsToPurchase = (fixed.get(i).getPointsCount() <= points);
            button.setText(getButtonText(fixed.get(i).getValueInUsd(), fixed.get(i).isOnSale()));

            if ((userHasPointsToPurchase) && cashOutEligible) {
                button.setOnCheckedChangeListener(togglePointButtonListener(i));
                userCanRedeem = true;
            } else {
                button.setEnabled(false);
                button.setTextColor(ColorHelper.get(R.color.grayed_out));
            }

            // Among the price buttons, the first one that is affordable and allowed by eligibility
            // becomes checked and selected; all others start unchecked.
            if (!defaultButtonSet && (userHasPointsToPurchase) && cashOutEligible) {
                button.setChecked(true);
                updateGiftCardSectionWithPoints(i); // set this as the default
                defaultButtonSet = true;
            } else {
                button.setChecked(false);
            }
        }
    }

    /**
     * For example, an amount of 25 gives the currency sign followed by "25.00", plus a space and
     * the sale sign when the entry is on sale.
     */
    private SpannableString getButtonText(double amount, boolean isOnSale) {
        SpannableString spannableString;

        if (isOnSale) {
            spannableString = getOnSaleStyledText(String.format(Locale.US, "%s%.2f %s", getString(R.string.redeem_currency_sign), amount, getString(R.string.redeem_sale_sign)));
        } else {
            spannableString = new SpannableString(String.format(Locale.US, "%s%.2f", getString(R.string.redeem_currency_sign), amount));
        }

        return spannableString;
    }

    /**
     * Red, bold and 1.125x size are applied only to the last character, so callers pass text that
     * ends with the sale sign; an empty string would give an invalid span start of -1.
     */
    private SpannableString getOnSaleStyledText(@NonNull String unformattedText) {
        SpannableString redSpannable = new SpannableString(unformattedText);
        redSpannable.setSpan(new ForegroundColorSpan(ColorHelper.get(android.R.color.holo_red_dark)),
                redSpannable.length() - 1,
                redSpannable.length(),
                0);
        redSpannable.setSpan(new StyleSpan(Typeface.BOLD),
                redSpannable.length() - 1,
                redSpannable.length(),
                0);
        redSpannable.setSpan(new RelativeSizeSpan(1.125f),
                redSpannable.length() - 1,
                redSpannable.length(),
                0);
        return redSpannable;
    }

    /**
     * The "more" button unchecks itself at once, so it never stays selected; its job is only to
     * open the list of remaining values.
     */
    private CompoundButton.OnCheckedChangeListener toggleMoreButtonListener(List<VendorInventoryFixed> fixed, int orderIndex, int points) {
        return new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                if (isChecked) {
                    compoundButton.setChecked(false);
                    displayMoreRedeemValues(compoundButton.getContext(), fixed, orderIndex, points);
                }
            }
        };
    }

    /**
     * Radio behavior is done by hand: all four buttons are cleared, including this one, and then
     * this one is checked again, so only it stays selected.
     */
    private CompoundButton.OnCheckedChangeListener togglePointButtonListener(int orderIndex) {
        return new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                if (isChecked) {
                    updateGiftCardSectionWithPoints(orderIndex);

                    ((RadioButton) mView.findViewById(R.id.redeem_one)).setChecked(false);
                    ((RadioButton) mView.findViewById(R.id.redeem_two)).setChecked(false);
                    ((RadioButton) mView.findViewById(R.id.redeem_three)).setChecked(false);
                    ((RadioButton) mView.findViewById(R.id.redeem_four)).setChecked(false);

                    compoundButton.setChecked(true);
                }
            }
        };
    }

    /**
     * Choices are listed from startingIndex onward and stop at the first entry the user cannot
     * afford, so any entry after that one is left out even if it costs fewer points.
     */
    private void displayMoreRedeemValues(Context context, List<VendorInventoryFixed> fixed, int startingIndex, int points) {
        List<String> choicesList = new ArrayList<>();
        int i = startingIndex;
        while ((i < fixed.size()) && (points >= fixed.get(i).getPointsCount())) {
            choicesList.add(getButtonText(fixed.get(i).getValueInUsd(), fixed.get(i).isOnSale()).toString());
            i++;
        }
        String[] choicesArray = new String[choicesList.size()];
        choicesArray = choicesList.toArray(choicesArray);

        AlertDialog.Builder alertDialog = new AlertDialog.Builder(context);
        int finalStartingIndex = startingIndex;
        alertDialog.setItems(choicesArray, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int index) {
                // A dialog position maps back to the inventory by adding startingIndex. For
                // example, with startingIndex 3, tapping the second item (index 1) selects entry
                // 4.
                updateGiftCardSectionWithPoints(index + finalStartingIndex);

                ((RadioButton) mView.findViewById(R.id.redeem_one)).setChecked(false);
                ((RadioButton) mView.findViewById(R.id.redeem_two)).setChecked(false);
                ((RadioButton) mView.findViewById(R.id.redeem_three)).setChecked(false);
                ((RadioButton) mView.findViewById(R.id.redeem_four)).setChecked(false);
            }
        });
        alertDialog.create().show();
    }

    /**
     * index refers to the vendor's fixed inventory; the presenter stores it, and the same index is
     * read again for the on-sale badge.
     */
    private void updateGiftCardSectionWithPoints(int index) {
        TextView dollarView = mView.findViewById(R.id.gift_card_cash_value);
        TextView pointView = mView.findViewById(R.id.gift_card_point_value);
        mPresenter.selectGiftCard(index);

        // Unlike the other formats here, this one uses the default locale because no Locale is
        // passed.
        String pointText = String.format(getString(R.string.redeem_points_for_cash_out), mPresenter.getSelectedGiftCard().getPointsCount());
        String moneyText = getCashText(mPresenter.getSelectedGiftCard().getValueInUsd());

        dollarView.setText(moneyText);
        pointView.setText(pointText);

        boolean isOnSale = mPresenter.getVendor().getInventory().getFixed().get(index).isOnSale();
        mView.findViewById(R.id.imageview_redeemoptions_giftcardonsale).setVisibility(isOnSale ? View.VISIBLE : View.GONE);
    }

    /**
     * Uses a US locale, so the decimal separator is always a dot, for example 7.5 gives the
     * currency sign followed by "7.50".
     */
    private String getCashText(double amount) {
        return String.format(Locale.US, "%s%.2f", getString(R.string.redeem_currency_sign), amount);
    }
}
