package com.syrodex.sdk.adissue;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * Dialog showing how an ad issue report goes: a spinner and a title while it is sent (alert type 5),
 * the title alone once it is done (1 failed, 2 sent).
 */
public class AdIssueReportProgressDialog extends Dialog {

    private final ProgressBar progressBar;
    private final TextView titleView;

    public AdIssueReportProgressDialog(Context context, int alertType) {
        super(context);
        // Back and outside touches cannot dismiss the dialog, so code must dismiss it.
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        // 24 dp in pixels. At density 2.0 this is 48 px.
        int padding = (int) (24 * context.getResources().getDisplayMetrics().density);
        layout.setPadding(padding, padding, padding, padding);
        progressBar = new ProgressBar(context);
        titleView = new TextView(context);
        layout.addView(progressBar);
        layout.addView(titleView);
        setContentView(layout);
        // Applied before any title is set, so a new dialog shows only the spinner or nothing.
        changeAlertType(alertType);
    }

    public AdIssueReportProgressDialog setTitleText(String text) {
        titleView.setText(text);
        // Returns this so the call can be chained after construction.
        return this;
    }

    public void changeAlertType(int alertType) {
        // Only type 5 shows the spinner. Any other value hides it.
        progressBar.setVisibility(alertType == 5 ? View.VISIBLE : View.GONE);
    }
}
