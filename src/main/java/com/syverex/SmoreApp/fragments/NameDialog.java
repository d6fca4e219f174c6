/*
 * Asks the user for a name in a frameless dialog. A NamePresenter built from a
 * CompleteProfilePresenter receives the name once Util.checkName accepts it. The subtitle shows
 * the name incentive points. makeSpin lets the presenter put a spinning icon in front of the
 * submit label; it does nothing once the dialog is detached, because submitBtn is cleared then.
 */
package com.syverex.SmoreApp.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.eltedex.flowstack.State;
import com.google.android.material.textfield.TextInputLayout;
import com.joanzapata.iconify.widget.IconButton;
import com.syverex.SmoreApp.R;
import com.syverex.SmoreApp.Smore;
import com.syverex.SmoreApp.helpers.CommonTools;
import com.syverex.SmoreApp.helpers.HtmlHelper;
import com.syverex.SmoreApp.helpers.Util;
import com.syverex.SmoreApp.presenter.CompleteProfilePresenter;
import com.syverex.SmoreApp.presenter.NamePresenter;

public class NameDialog extends SmoreDialogFragment {
    @State
    NamePresenter mPresenter;

    private IconButton submitBtn;

    public static NameDialog newInstance(CompleteProfilePresenter presenter) {
        NameDialog ref = new NameDialog();
        ref.mPresenter = new NamePresenter(ref, presenter);
        return ref;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setStyle has to run before the dialog is created, which is why it sits in onCreate.
        setStyle(DialogFragment.STYLE_NO_FRAME, android.R.style.Theme_DeviceDefault_Light_Dialog_NoActionBar_MinWidth);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        final View view = inflater.inflate(R.layout.dialog_name, container, false);

        view.findViewById(R.id.dialog_name_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NameDialog.this.dismiss();
            }
        });

        submitBtn = view.findViewById(R.id.dialog_name_submit_button);
        submitBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The input is read fresh on each tap and trimmed. getEditText() is assumed to be
                // present in the layout.
                TextInputLayout inputLayout = (TextInputLayout) view.findViewById(R.id.dialog_name_input_layout);
                String name =  inputLayout.getEditText().getText().toString().trim();

                if (Util.checkName(name)) {
                    // Only names that pass Util.checkName reach the presenter. Rejected names show
                    // a snackbar and the dialog stays open.
                    mPresenter.processName(name);
                } else {
                    CommonTools.getInstance().showErrorSnackBar(getString(R.string.verify_error_invalid_name));
                }
            }
        });

        // The incentive points come from settings each time the view is built.
        HtmlHelper.formatNoHtml2(view, R.id.dialog_name_subtitle, R.string.dialog_name_subtitle, Smore.getInstance().getSettings().getNameIncentivePoints());

        return view;
    }

    @Override
    public void onDetach() {
        if (submitBtn != null) {
            // Clearing the button turns any later makeSpin call into a no-op after detach.
            submitBtn = null;
        }
        super.onDetach();
    }

    public void makeSpin(boolean should_show) {
        if (submitBtn != null) {
            String text = "";
            // For should_show true, the label becomes "{fa-circle-o-notch spin}" followed by the
            // submit text; IconButton draws that token as a spinning icon. For false, only the
            // submit text is shown.
            if (should_show) {
                text = "{fa-circle-o-notch spin}";
            }
            text += Smore.getInstance().getString(R.string.feedback_submit_button_text);
            submitBtn.setText(text);
        }
    }
}
