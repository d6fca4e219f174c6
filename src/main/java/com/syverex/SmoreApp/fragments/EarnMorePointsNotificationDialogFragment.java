/*
 * Shows a dialog that ignores outside touches, with its description formatted with the app name.
 * Its main button asks the main activity to open the earn-points section and clears the local flag
 * for notifying about referrals. "Not now" and cancelling both go through closeDialog, which
 * either selects home or pops two flow entries.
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

import com.eltedex.flowstack.FlowStack;
import com.syverex.SmoreApp.BaseMainActivity;
import com.syverex.SmoreApp.MainActivity;
import com.syverex.SmoreApp.R;
import com.syverex.SmoreApp.Smore;

public class EarnMorePointsNotificationDialogFragment
        extends SmoreDialogFragment
{
    public static EarnMorePointsNotificationDialogFragment newInstance() {
        return new EarnMorePointsNotificationDialogFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_earn_more_points_dialog, container, false);

        ((TextView)view.findViewById(R.id.text_detailsInfoReferFriend)).setText(
                getString(R.string.earn_more_points_description, getString(R.string.app_name))
        );

        view.findViewById(R.id.button_earnMorePoints).setOnClickListener(
                v -> {
                    BaseMainActivity activity = getMainActivity();
                    if (activity != null) {
                        activity.selectAndGoToEarnPoints();
                    }
                    // The flag is cleared even when the activity is null and no navigation took
                    // place.
                    Smore.getInstance().getLocalStore().setNotifyUserReferralsAvailable(false);
                }
        );

        view.findViewById(R.id.button_notNow).setOnClickListener(v -> closeDialog());

        return view;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState)
    {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Outside touches are ignored, so leaving the dialog goes through a button or a cancel
        // such as the back key, and both of these end in closeDialog.
        dialog.setCanceledOnTouchOutside(false);
        return dialog;
    }

    @Override
    public void onCancel(DialogInterface dialog)
    {
        super.onCancel(dialog);
        closeDialog();
    }

    private void closeDialog() {
        MainActivity activity = getMainActivity();
        if (activity == null) {
            return;
        }
        // When the history has nothing to go back to, home is selected instead; otherwise two flow
        // entries are popped at once.
        if (!activity.getHistory().canGoBack()) {
            activity.selectAndGoToHome(false);
        } else {
            FlowStack.goBack(2);
        }
    }
}
