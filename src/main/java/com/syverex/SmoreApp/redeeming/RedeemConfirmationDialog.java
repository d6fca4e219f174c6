/*
 * A confirmation dialog for a points redemption: newInstance stores the points, value, vendor and
 * callback in fields, and onCreateView uses them to fill a templated message and wire the two
 * buttons. Confirm locks the dialog into a busy state and hands it to the callback, which can
 * later dismiss it through closeDialog. Cancel, a back-key cancel and missing values all end in
 * dismiss.
 */
package com.syverex.SmoreApp.redeeming;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.annotation.NonNull;

import com.joanzapata.iconify.widget.IconButton;
import com.syverex.SmoreApp.R;
import com.syverex.SmoreApp.fragments.SmoreDialogFragment;
import com.syverex.SmoreApp.helpers.HtmlHelper;
import com.syverex.SmoreApp.helpers.Placeholder;

public class RedeemConfirmationDialog extends SmoreDialogFragment {
	private RedeemConfirmationDialogCallback mOnRedeemConfirmCallback;
	private Integer mPoints;
	private String mValue;
	private String mVendor;

	/**
	 * Any of the three values may be null; onCreateView then dismisses instead of showing the
	 * message.
	 */
	public static RedeemConfirmationDialog newInstance(Integer points,
			String value, String vendor,
			RedeemConfirmationDialogCallback callback) {
		
		RedeemConfirmationDialog fragment = new RedeemConfirmationDialog();
		fragment.mPoints = points;
		fragment.mValue = value;
		fragment.mVendor = vendor;
		fragment.mOnRedeemConfirmCallback = callback;
		return fragment;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// inflate view
		View v = inflater.inflate(R.layout.fragment_redeem_confirmation_dialog,
				container, false);

		final IconButton btnConfirm = (IconButton) v.findViewById(R.id.confirm_redeem_button);
		
		// sanity check
		if (mPoints == null || mValue == null || mVendor == null) {
			// A missing value dismisses at once; the view is still returned, with no listeners
			// attached.
			closeDialog();
		} else {
			
			// filling in template
			HtmlHelper.apply(v, R.id.confirmation_message,
					Placeholder.replaceWith(
								getText(R.string.redeem_confirmation),
								mPoints,
								mValue,
								mVendor));
			
			// The confirm button is disabled on first tap and cancel is hidden, so the callback
			// can be run only once per shown view.
			btnConfirm.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View _btnConfirm) {
					// block clicking
					btnConfirm.setEnabled(false);
					
					// cancel button
					v.findViewById(R.id.confirm_cancel_button).setVisibility(View.GONE);
					
					// change text
					((IconButton)_btnConfirm).setText(getString(R.string.redeeming));

					// run redemption routine
					if (mOnRedeemConfirmCallback != null) {
						// The callback gets this dialog so it can close it with closeDialog when
						// the redemption finishes; with no callback the dialog stays in its busy
						// state.
						mOnRedeemConfirmCallback.run(RedeemConfirmationDialog.this);
					}
				}
			});
			
			v.findViewById(R.id.confirm_cancel_button).setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					closeDialog();						
				}
			});

		}

		return v;
		
	}
	
	@NonNull
	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		Dialog dialog = super.onCreateDialog(savedInstanceState);
		
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		// Outside taps do nothing, so a stray touch cannot dismiss the dialog.
		dialog.setCanceledOnTouchOutside(false);
		
		return dialog;
	}

	@Override
	public void onCancel(DialogInterface dialog) {
		super.onCancel(dialog);
		// A back-key cancel routes through the same dismiss path as the cancel button.
		closeDialog();
	}

	/**
	 * Public so the redemption callback can close the dialog.
	 */
	public void closeDialog() {
		dismiss();
	}

}
