/*
 * Shows a dialog built from a referral code validity response, filling its text with the referent
 * bonus and the response's name. The OK button, the close button and cancelling the dialog all
 * lead to closeDialog. closeDialog either steps back in the FlowStack and restarts the number
 * animation on the screen below, or goes to the home screen when there is no history.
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
import com.syverex.SmoreApp.MainActivity;
import com.syverex.SmoreApp.R;
import com.syverex.SmoreApp.data.model.ReferralCodeValidityResponse;
import com.syverex.SmoreApp.helpers.HtmlHelper;

public class UsedCodeDialog extends SmoreDialogFragment
{
	/**
	 * Set by newInstance; onCreateView reads its data and name, so it must not be null by then.
	 */
	private ReferralCodeValidityResponse	mReferral;
	private View							mView;

	public static UsedCodeDialog newInstance (ReferralCodeValidityResponse referral)
	{
		UsedCodeDialog fragment = new UsedCodeDialog();
		fragment.mReferral = referral;
		return(fragment);
	}

	@Override
	public View onCreateView (LayoutInflater inflater, ViewGroup container,
		Bundle savedInstanceState)
	{
		mView = inflater.inflate(R.layout.dialog_used_code, container, false);
		HtmlHelper.formatNoHtml((TextView) mView.findViewById(R.id.dialog_used_code_text), R.string.dialog_used_code_text,
			mReferral.data.referent_bonus, mReferral.getName());
		mView.findViewById(R.id.dialog_used_code_ok).setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick (View view)
			{
				closeDialog();
			}
		});
		mView.findViewById(R.id.dialog_used_code_close).setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick (View view)
			{
				closeDialog();
			}
		});

		return(mView);
	}

	@NonNull
	@Override
	public Dialog onCreateDialog (Bundle savedInstanceState)
	{
		Dialog dialog = super.onCreateDialog(savedInstanceState);
		// Removes the window title so only the inflated layout shows.
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		return(dialog);
	}

	@Override
	public void onCancel (DialogInterface dialog)
	{
		super.onCancel(dialog);
		closeDialog();
	}

	private void closeDialog ()
	{
		MainActivity mainActivity = getMainActivity();
		// With no MainActivity attached there is nothing to navigate, so the call does nothing.
		if (mainActivity == null) return;

		if (mainActivity.getHistory().canGoBack())
		{
			FlowStack.goBack();

			// After going back, the current fragment must be an AgeFragment, or this cast throws a
			// ClassCastException.
			AgeFragment fragment = (AgeFragment) FlowStack.getCurrentFragment();
			fragment.startNumberAnimation();
		}
		else
		{
			mainActivity.selectAndGoToHome(false);
		}
	}
}
