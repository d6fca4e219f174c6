/*
 * Shows a frameless dialog offering to email support about an email verification problem. Every
 * way out calls dismiss: the cancel action, the cancel icon and the back button. onDismiss then
 * reports to the shared EmailVerification presenter through onMdnFailureSubmit. The email action
 * opens a send intent addressed to the support address from app settings and leaves the dialog
 * open.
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
import com.syverex.SmoreApp.presenter.EmailVerification;

public class VerifyEmailContactSupportFragment extends SmoreDialogFragment implements FragmentWithCustomBackAction
{

	@State
	EmailVerification mEmailVerification;

	public static VerifyEmailContactSupportFragment newInstance (EmailVerification emailVerification)
	{
		VerifyEmailContactSupportFragment fragment = new VerifyEmailContactSupportFragment();
		fragment.mEmailVerification = emailVerification;
		fragment.setStyle(STYLE_NO_FRAME, 0);
		return(fragment);
	}

	@Override
	public void onCreate (Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// Runs again here with a theme, replacing the style set in newInstance; setStyle has to be
		// called before the dialog is created, which onCreate is.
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

		TextView textView = mView.findViewById(R.id.mdn_contact_support_text);
		textView.setText(R.string.verify_email_contact_support_text);

		return(mView);
	}

	private void emailSupport ()
	{
		Intent emailIntent = new Intent();
		// ACTION_SEND with the message/rfc822 type asks the system for an email app; EXTRA_EMAIL
		// must be a String array, here holding the one support address.
		emailIntent.setAction(Intent.ACTION_SEND);
		emailIntent.setType("message/rfc822");
		emailIntent.putExtra(Intent.EXTRA_EMAIL, new String[] { Smore.getInstance().getSettings().getSupportEmail() });
		emailIntent.putExtra(Intent.EXTRA_SUBJECT, "Email Verification Issue");
		startActivity(emailIntent);
	}

	@Override
	public void onBackPressed ()
	{
		// Back is turned into dismiss so that onDismiss still notifies the presenter.
		dismiss();
	}

	@Override
	public void onDismiss (DialogInterface dialog)
	{
		super.onDismiss(dialog);
		mEmailVerification.onMdnFailureSubmit();
	}
}//end class definition
