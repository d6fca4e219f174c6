/*
 * Asks the user for an email address in a dialog whose subtitle and description show the incentive
 * points taken from the app settings. Submitting validates the trimmed input locally and, only if
 * it passes, switches the button to its saving label and passes the address to an EmailPresenter.
 * That presenter is built in newInstance with the parent CompleteProfilePresenter. makeSpin and
 * showMessage let callers update the button and the field error afterwards, and rely on mView and
 * mEditText being set in onCreateView.
 */
package com.syverex.SmoreApp.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.eltedex.flowstack.State;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.joanzapata.iconify.widget.IconButton;
import com.syverex.SmoreApp.R;
import com.syverex.SmoreApp.Smore;
import com.syverex.SmoreApp.helpers.CommonTools;
import com.syverex.SmoreApp.presenter.CompleteProfilePresenter;
import com.syverex.SmoreApp.presenter.EmailPresenter;

public class EmailFragment extends SmoreDialogFragment {

    @State
    EmailPresenter mPresenter;

    /**
     * Kept after inflation because makeSpin looks the submit button up again from it; it is null
     * before onCreateView.
     */
    private View mView;
    private TextInputEditText mEditText;
    private TextInputLayout mInputLayout;

    public static EmailFragment newInstance(CompleteProfilePresenter parent) {
        EmailFragment f = new EmailFragment();
        f.mPresenter = new EmailPresenter(f, parent);

        return f;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_FRAME, android.R.style.Theme_DeviceDefault_Light_Dialog_NoActionBar_MinWidth);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        mView = inflater.inflate(R.layout.fragment_email, container, false);

        final String subtitle, description;
        final Integer points = Smore.getInstance().getSettings().getEmailIncentivePoints();

        mInputLayout = (TextInputLayout) mView.findViewById(R.id.email_dialog_email_input_layout);
        mEditText = (TextInputEditText) mView.findViewById(R.id.email_dialog_email_text);
        // The points value fills the format placeholders of both strings, so the count shown
        // matches getEmailIncentivePoints at the time the view is created.
        subtitle = String.format(Smore.getInstance().getString(R.string.email_dialog_subtitle), points);
        description = String.format(Smore.getInstance().getString(R.string.email_dialog_description), points);
        final TextView subtitleView = mView.findViewById(R.id.email_dialog_subtitle_textview);
        final TextView descriptionView = mView.findViewById(R.id.email_dialog_description_textview);

        subtitleView.setText(subtitle);
        descriptionView.setText(description);

        mView.findViewById(R.id.fragment_email_close).setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v) {
                dismiss();

            }
        }) ;

        IconButton submit = mView.findViewById(R.id.email_dialog_submit_button);

        submit.setOnClickListener(new View.OnClickListener() {
                                      @Override
                                      public void onClick(View view) {
                                          processEmail();
                                      }
                                  }
        );

        return mView;
    }

    @Override
    public void onStop() {
        super.onStop();

        // Hides the soft keyboard tied to the email field once the dialog stops.
        CommonTools.hideSoftKeyboard(mEditText);
    }

    /**
     * Passing true shows the saving label and false shows the submit label; only the text changes,
     * and onCreateView must have run first.
     */
    public void makeSpin(boolean makeSpin) {
        IconButton submit = (IconButton) mView.findViewById(R.id.email_dialog_submit_button);

        if (makeSpin) {
            submit.setText(Smore.getInstance().getString(R.string.feedback_saving_button_text));
        } else {
            submit.setText(Smore.getInstance().getString(R.string.feedback_submit_button_text));
        }
    }

    public void showMessage(String message) {
        CommonTools.showTextInputError(mEditText, mInputLayout, message);
    }

    private void processEmail() {
        String email = mEditText.getText().toString().trim();

        // The checks run in order and stop at the first failure: an empty field gets the required
        // message naming the app, a non-empty invalid one gets the invalid-email message, and only
        // a valid address reaches the presenter.
        if (email.isEmpty()) {
            showMessage(
                   Smore.getInstance().getString(R.string.your_email_is_required, Smore.getInstance().getString(R.string.app_name))
            );
        } else if (!CommonTools.isValidEmail(email)) {
            showMessage(Smore.getInstance().getString(R.string.email_is_invalid));
        } else {
            makeSpin(true);
            mPresenter.checkEmailAvailability(email);
        }
    }
}
