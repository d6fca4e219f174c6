/*
 * Shows an uncancellable dialog asking the user to grant the overlay permission. Its main button
 * sends the user to the permission request. On every resume it checks whether the permission is
 * now held; if so, it refreshes the permanent notification and dismisses itself. The cancel button
 * dismisses the dialog and then runs an optional action given to newInstance.
 */
package com.syverex.SmoreApp.fragments;

import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.syverex.SmoreApp.R;
import com.syverex.SmoreApp.Smore;

public class OverlayPermissionDialog extends SmoreDialogFragment {
    /**
     * This is null when the no-argument newInstance is used, so cancel only dismisses.
     */
    protected Runnable mCancelButtonAction;

    public static OverlayPermissionDialog newInstance() {
        return newInstance(null);
    }

    public static OverlayPermissionDialog newInstance(Runnable cancelButtonAction) {
        OverlayPermissionDialog inst = new OverlayPermissionDialog();
        inst.mCancelButtonAction = cancelButtonAction;
        return inst;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NO_FRAME, android.R.style.Theme_DeviceDefault_Light_Dialog_NoActionBar_MinWidth);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.dialog_overlay_permission_v2, container, false);

        // With cancelling and outside touches both turned off, the dialog closes only through the
        // cancel button or when onResume finds the permission granted.
        setCancelable(false);
        // requireDialog throws if no dialog exists, so this relies on the fragment being shown as
        // a dialog.
        requireDialog().setCanceledOnTouchOutside(false);
        view.findViewById(R.id.dialog_overlay_button).setOnClickListener((v) -> {
            // The request leaves the app. The result is picked up in onResume when the user
            // returns.
            Smore.getInstance().getPermissionsManager().askOverlayPermission(requireActivity());
        });
        view.findViewById(R.id.dialog_cancel).setOnClickListener((v) -> {
            // The dialog is dismissed before the action runs, so the action sees it already
            // closing.
            dismiss();
            if (mCancelButtonAction != null) {
                mCancelButtonAction.run();
            }
        });

        TextView overlayText = view.findViewById(R.id.overlay_permission_desc);
        overlayText.setText(Html.fromHtml(
            getString(R.string.overlay_permission_goal, getString(R.string.app_name))
        ));

        return view;
    }

    /**
     * Closes the dialog once the overlay permission has been granted.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (Smore.getInstance().getPermissionsManager().haveOverlayPermission()) {
            // The permanent notification is refreshed before the dialog goes away.
            Smore.getInstance().getNotifications().updatePermanentNotification();
            dismiss();
        }
    }
}
