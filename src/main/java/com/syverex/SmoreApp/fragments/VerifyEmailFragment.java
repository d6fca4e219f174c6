/*
 * Runs the email verification wizard step for the current app user, drawing a prompt, entry or
 * success layout from the state held by an EmailVerification presenter. Clicks go to the
 * presenter, which changes state and, being pointed at this fragment through setCurrentView, can
 * call updateView again. When the state moves from prompt to entry or from entry to success,
 * updateView pushes a new instance sharing the same presenter instead of redrawing in place. A
 * failure state pushes the contact support dialog. With profileVerification set, white controls
 * and profile colours are used.
 */
package com.syverex.SmoreApp.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import com.eltedex.flowstack.FlowStack;
import com.eltedex.flowstack.State;
import com.syverex.SmoreApp.R;
import com.syverex.SmoreApp.Smore;
import com.syverex.SmoreApp.enums.EmailVerificationError;
import com.syverex.SmoreApp.enums.EmailVerificationState;
import com.syverex.SmoreApp.helpers.CommonTools;
import com.syverex.SmoreApp.helpers.DILog;
import com.syverex.SmoreApp.presenter.EmailVerification;

public class VerifyEmailFragment extends SmoreWizard
{
	private static final String TAG = "VerifyEmailFragment";

	@State
	EmailVerification mEmailVerification;

	private EditText emailEdit;

	private View mView;
	private View exitButtonView;
	/**
	 * Picks the white variants of the cancel button and email field and the profile colours; it is
	 * fixed when the fragment is built.
	 */
	private boolean profileVerification;

	public static VerifyEmailFragment newInstance (SmoreWizardFinishListener finishListener, boolean profileVerification)
	{
		return(newInstance(finishListener,
			new EmailVerification(Smore.getInstance().getAppUser()),
			profileVerification));
	}

	public static VerifyEmailFragment newInstance (SmoreWizardFinishListener finishListener)
	{
		return(newInstance(finishListener, false));
	}

	/**
	 * Used by both public factories and by updateView, which passes the existing presenter so each
	 * pushed screen continues the same verification; setCurrentView makes the newest fragment the
	 * one the presenter updates.
	 */
	private static VerifyEmailFragment newInstance (SmoreWizardFinishListener finishListener, EmailVerification emailVerification, boolean profileVerification)
	{
		VerifyEmailFragment fragment = new VerifyEmailFragment();

		fragment.mEmailVerification = emailVerification;
		fragment.mEmailVerification.setCurrentView(fragment);

		fragment.mCustomAnimation = new SmoreAnimation();
		fragment.mFinishListener = finishListener;

		fragment.profileVerification = profileVerification;

		return(fragment);
	}

	@Override
	public View onCreateView (LayoutInflater inflater, ViewGroup container,
		Bundle savedInstanceState)
	{
		mView = inflater.inflate(R.layout.fragment_verify_email, container, false);
		// Keeps the keyboard hidden when the screen opens and resizes the window when the keyboard
		// does appear.
		getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN |
			WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

		exitButtonView = mView.findViewById(profileVerification
			?
			R.id.mdn_email_cancel_action_white
			:
			R.id.mdn_email_cancel_action);
		exitButtonView.setVisibility(View.VISIBLE);
		exitButtonView.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick (View view)
			{
				cancel();
			}
		});

		mView.findViewById(R.id.mdn_email_prompt_verify_button).setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick (View view)
			{
				mEmailVerification.onMdnPromptSubmit();
			}
		});

		emailEdit = mView.findViewById(profileVerification
			?
			R.id.mdn_email_entry_edit_white
			:
			R.id.mdn_email_entry_edit);
		emailEdit.setVisibility(View.VISIBLE);
		mView.findViewById(R.id.mdn_email_entry_submit_action).setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick (View view)
			{
				clearError();
				mView.findViewById(R.id.mdn_email_entry_submit_action).setVisibility(View.GONE);
				mView.findViewById(R.id.mdn_email_entry_submit_action_sending).setVisibility(View.VISIBLE);
				mEmailVerification.onMdnEmailEntrySubmit(emailEdit.getText().toString().trim());
			}
		});

		mView.findViewById(R.id.mdn_email_success_button).setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick (View view)
			{
				mEmailVerification.onMdnSuccessSubmit();
			}
		});

		// Draws the layout for the presenter's current state right after inflation, so a pushed
		// instance shows its step at once.
		updateView();

		View coordinatorLayout = mView.findViewById(R.id.mdn_email_coordinator_layout);
		if (profileVerification)
		{
			coordinatorLayout.setBackgroundColor(getResources().getColor(R.color.primary_color_background));
			((TextView) mView.findViewById(R.id.mdn_email_entry_text)).setTextColor(Smore.getInstance().getResources().getColor(R.color.default_color_verify));
			((TextView) mView.findViewById(R.id.mdn_email_success_text)).setTextColor(Smore.getInstance().getResources().getColor(R.color.default_color_verify));
		}
		return(mView);
	}

	private void hideAllLayouts ()
	{
		mView.findViewById(R.id.mdn_email_prompt_layout).setVisibility(View.GONE);
		mView.findViewById(R.id.mdn_email_entry_layout).setVisibility(View.GONE);
		mView.findViewById(R.id.mdn_email_success_layout).setVisibility(View.GONE);
	}

	public void updateView ()
	{
		EmailVerificationState currentState = mEmailVerification.getCurrentState();
		EmailVerificationState lastShownState = mEmailVerification.getLastShownState();

		DILog.d(TAG, lastShownState == null ? "Last Shown State: null" : "Last Shown State: " + lastShownState.toString());
		DILog.d(TAG, currentState == null ? "Current State: null" : "Current State: " + currentState.toString());

		// With no state yet nothing is drawn and the last shown state stays unchanged.
		if (currentState == null) return;
		switch (currentState)
		{

		case VERIFY_EMAIL_PROMPT:
			hideAllLayouts();
			mView.findViewById(R.id.mdn_email_prompt_layout).setVisibility(View.VISIBLE);

			TextView promptView = mView.findViewById(R.id.mdn_email_prompt_text);
			promptView.setText(R.string.verify_email_prompt);
			if (profileVerification)
				promptView.setTextColor(Smore.getInstance().getResources().getColor(R.color.default_color_verify));

			break;

		case VERIFY_EMAIL_ENTRY:

			// Coming from the prompt opens a new screen: the last shown state is set to ENTRY
			// first, so the new instance's updateView draws the entry layout instead of pushing
			// again. The early return skips the assignment at the end of the method.
			if (lastShownState != null)
			{
				if (lastShownState == EmailVerificationState.VERIFY_EMAIL_PROMPT)
				{
					mEmailVerification.setLastShownState(EmailVerificationState.VERIFY_EMAIL_ENTRY);
					VerifyEmailFragment nextView = newInstance(mFinishListener, mEmailVerification, profileVerification);
					FlowStack.goTo(nextView);
					return;
				}
			}

			hideAllLayouts();
			mView.findViewById(R.id.mdn_email_entry_layout).setVisibility(View.VISIBLE);

			TextView entryTextView = mView.findViewById(R.id.mdn_email_entry_text);
			entryTextView.setText(R.string.verify_email_entry);

			String userEmail = mEmailVerification.getUserEmail();
			String identityEmail = mEmailVerification.getIdentityEmail();
			// The user's saved email is preferred; the identity email fills the field only when
			// the user has none, and with both null the field keeps its text.
			if (userEmail != null)
				emailEdit.setText(userEmail);
			else if (identityEmail != null)
				emailEdit.setText(identityEmail);

			mView.findViewById(R.id.mdn_email_entry_submit_action).setVisibility(View.VISIBLE);
			mView.findViewById(R.id.mdn_email_entry_submit_action_sending).setVisibility(View.GONE);

			EmailVerificationError currentError = mEmailVerification.getCurrentError();
			// NO_ERROR, null and unlisted values show no message here.
			if (currentError != null && currentError != EmailVerificationError.NO_ERROR)
			{
				switch (currentError)
				{
				case EMPTY_EMAIL:
					showTextInputError(R.string.verify_error_empty_email);
					break;

				case INVALID_EMAIL:
					showTextInputError(R.string.verify_error_invalid_email);
					break;

				case DUPLICATE_EMAIL:
					showTextInputError(R.string.verify_error_duplicate_email);
					break;
				case ALREADY_VERIFIED_EMAIL:
					showTextInputError(R.string.verify_error_already_verified_email);
					break;
				default:
					break;
				}
			}

			break;

		case VERIFY_EMAIL_SUCCESS:
			// A completed task ends the wizard without drawing anything or recording the state.
			if (mEmailVerification.isTaskCompleted())
			{
				taskCompleted();
				return;
			}
			if (lastShownState != null)
			{
				// Same hand-off as the entry step: recording SUCCESS before pushing stops the new
				// instance from pushing again.
				if (lastShownState == EmailVerificationState.VERIFY_EMAIL_ENTRY)
				{
					mEmailVerification.setLastShownState(EmailVerificationState.VERIFY_EMAIL_SUCCESS);
					VerifyEmailFragment nextView = newInstance(mFinishListener, mEmailVerification, profileVerification);
					FlowStack.goTo(nextView);
					return;
				}
			}

			hideAllLayouts();
			mView.findViewById(R.id.mdn_email_success_layout).setVisibility(View.VISIBLE);
			break;

		case VERIFY_EMAIL_FAILURE:
			if (mEmailVerification.isTaskCompleted())
			{
				taskCompleted();
				return;
			}
			// Failure is shown as a contact support dialog sharing this presenter, which calls
			// onMdnFailureSubmit when dismissed; this branch pushes the dialog on every call made
			// in this state, whatever was shown last.
			FlowStack.goTo(VerifyEmailContactSupportFragment.newInstance(mEmailVerification));

			break;
		}
		mEmailVerification.setLastShownState(currentState);
	}

	private void showTextInputError (int stringId)
	{
		showTextInputError(getString(stringId));
	}

	private void showTextInputError (String error)
	{
		// Clearing first leaves only the newest message, and focus moves to the email field the
		// message refers to.
		clearError();
		emailEdit.requestFocus();
		TextView textInputError = (TextView) mView.findViewById(R.id.error_text);
		textInputError.setText(error);
		textInputError.setVisibility(View.VISIBLE);
	}

	private void clearError ()
	{
		TextView errorView = (TextView) mView.findViewById(R.id.error_text);
		errorView.setText("");
		// INVISIBLE, unlike GONE, keeps the error line's space in the layout.
		errorView.setVisibility(View.INVISIBLE);
	}

	@Override
	void cancel ()
	{
		super.cancel();
		hideSoftKeyboard();
	}

	@Override
	void taskCompleted ()
	{
		super.taskCompleted();
		hideSoftKeyboard();
	}

	private void hideSoftKeyboard ()
	{
		// Skips hiding when no view has been inflated yet.
		if (mView != null) CommonTools.hideSoftKeyboard(emailEdit);
	}

	@Override
	public void onStop ()
	{
		// Hidden on every stop, so leaving by any route, not only cancel or completion, closes the
		// keyboard.
		hideSoftKeyboard();
		super.onStop();
	}
}//end class definition
