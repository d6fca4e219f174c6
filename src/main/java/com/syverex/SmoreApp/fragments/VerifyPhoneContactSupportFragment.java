/*
 * Shows a frameless dialog offering to email support about a phone verification problem, with a
 * subject line naming that issue. The cancel action, cancel icon and back button all dismiss it.
 * onDismiss reports to the PhoneVerification presenter when one was given. The email action opens
 * a send intent to the support address from app settings without closing the dialog.
 */
package com.syverex.SmoreApp.fragments;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.eltedex.flowstack.State;
import com.syverex.SmoreApp.FragmentWithCustomBackAction;
import com.syverex.SmoreApp.R;
import com.syverex.SmoreApp.Smore;
import com.syverex.SmoreApp.presenter.PhoneVerification;

public class VerifyPhoneContactSupportFragment extends SmoreDialogFragment implements FragmentWithCustomBackAction
{

	@State
	PhoneVerification mPhoneVerification;

	public static VerifyPhoneContactSupportFragment newInstance (PhoneVerification phoneVerification)
	{
		VerifyPhoneContactSupportFragment fragment = new VerifyPhoneContactSupportFragment();
		fragment.mPhoneVerification = phoneVerification;
		fragment.setStyle(STYLE_NO_FRAME, 0);
		return(fragment);
	}

	/**
	 * For callers without a verification flow; the text, buttons and email action behave the same,
	 * and only the dismissal report is skipped.
	 */
	public static VerifyPhoneContactSupportFragment newInstance ()
	{
		VerifyPhoneContactSupportFragment fragment = new VerifyPhoneContactSupportFragment();
		fragment.setStyle(STYLE_NO_FRAME, 0);
		return(fragment);
	}

	@Override
	public void onCreate (Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// Replaces the style set by the factory, now with a theme; it takes effect because
		// onCreate runs before the dialog is built.
		setStyle(STYLE_NO_FRAME, android.R.style.Theme_DeviceDefault_Light_Dialog_NoActionBar_MinWidth);
	}

	@Override
	public View onCreateView (LayoutInflater inflater, ViewGroup container,
		Bundle savedInstanceState)
	{
		View mView = inflater.inflate(R.layout.fragment_verification_contact_support, container, false);

		mView.findViewById(R.id.mdn_contact_support_cancel_action).setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick (View view)
			{
				dismiss();
			}
		});

		mView.findViewById(R.id.mdn_contact_support_cancel_icon).setOnClickListener(new View.OnClickListener()
		{
			public void onClick (View view)
			{
				dismiss();
			}
		});

		mView.findViewById(R.id.mdn_contact_support_email_support_action).setOnClickListener(new View.OnClickListener()
		{
			public void onClick (View view)
			{
				emailSupport();
			}
		});

		TextView textView = (TextView) mView.findViewById(R.id.mdn_contact_support_text);
		textView.setText(R.string.mdn_contact_support_text);

		return(mView);
	}

	private void emailSupport ()
	{
		Intent emailIntent = new Intent();
		// The message/rfc822 type narrows the send chooser to email apps, and EXTRA_EMAIL takes a
		// String array of recipients, here just the one support address.
		emailIntent.setAction(Intent.ACTION_SEND);
		emailIntent.setType("message/rfc822");
		emailIntent.putExtra(Intent.EXTRA_EMAIL, new String[] { Smore.getInstance().getSettings().getSupportEmail() });
		emailIntent.putExtra(Intent.EXTRA_SUBJECT, "Phone Verification Issue");

		startActivity(emailIntent);
	}

	@Override
	public void onBackPressed ()
	{
		// Routing back through dismiss lets onDismiss run its presenter callback.
		dismiss();
	}

	@Override
	public void onDismiss (DialogInterface dialog)
	{
		super.onDismiss(dialog);
		// The no-argument factory leaves the presenter unset
		if (mPhoneVerification != null) mPhoneVerification.onMdnFailureSubmit();
	}
}
