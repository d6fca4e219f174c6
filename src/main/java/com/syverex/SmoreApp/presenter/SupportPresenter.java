/*
 * Builds the body of a support message and queues it for sending to the support addresses in the
 * app settings. The pieces of text are joined with <br>--<br> separators, and the info line from
 * InfoLine always comes last. Sending, the success snackbar and closing the screen happen only
 * while the fragment is attached.
 */
package com.syverex.SmoreApp.presenter;

import com.eltedex.flowstack.FlowPresenter;
import com.syverex.SmoreApp.R;
import com.syverex.SmoreApp.Smore;
import com.syverex.SmoreApp.api.jobs.SendSupportJob;
import com.syverex.SmoreApp.fragments.SupportFragment;
import com.syverex.SmoreApp.helpers.CommonTools;
import com.syverex.SmoreApp.helpers.InfoLine;

import java.io.Serializable;
import java.util.List;

/**
 * Presenter for {@link SupportFragment}.
 */
public class SupportPresenter extends FlowPresenter {

    public SupportPresenter(Serializable model, SupportFragment ui) {
        super(model, ui);
    }

    /**
     * overlay is unboxed, so it must not be null. Example: body hi with overlay true becomes
     * OVERLAY SUPPORT<br>--<br>hi<br>--<br> followed by the info line.
     */
    public void sendSupport(String subject, String body, Boolean overlay) {
        if(overlay) {
            body = "OVERLAY SUPPORT<br>--<br>" + body;
        }
        body += "<br>--<br>" + InfoLine.compile();

        final List<String> emails = Smore.getInstance().getSettings().getSupportEmails();
        final String finalBody = body;
        SupportFragment ui = (SupportFragment) getUi();
        if (ui != null) {
            SendSupportJob.startJob(subject, emails, finalBody);
            CommonTools.getInstance().showSuccessSnackBar(Smore.getInstance().getString(R.string.support_ticket_will_be_sent));
            ui.close();
        }
    }

    public void sendSupport(String subject, String body) {
        sendSupport(subject, body, false);
    }

    /**
     * Adds payout and then category as sections of their own before the info line, each followed
     * by a separator.
     */
    public void sendSupportActivity(String subject, String body, String payout, String category, Boolean overlay){
        if(overlay) {
            body = "OVERLAY SUPPORT<br>--<br>" + body;
        }
        body += "<br>--<br>";
        body += payout + "<br>--<br>";
        body += category + "<br>--<br>";
        body += InfoLine.compile();

        final List<String> emails = Smore.getInstance().getSettings().getSupportEmails();
        final String finalBody = body;
        SupportFragment ui = (SupportFragment) getUi();
        if (ui != null) {
            SendSupportJob.startJob(subject, emails, finalBody);
            CommonTools.getInstance().showSuccessSnackBar(Smore.getInstance().getString(R.string.support_ticket_will_be_sent));
            ui.close();
        };
    }
}
