package com.syverex.SmoreApp.data.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * JSON body of the e-mail endpoint (POST /email, /identity/email) used by the ad report: the
 * recipients, the HTML message, the attachments (the screenshot) and the sender's address.
 */
public class BodyEmailEndPoint {

    /**
     * The fields are final and set only by the constructor; Gson reads them by reflection, so no
     * setters are needed.
     */
    @SerializedName("to")
    private final List<String> to;

    @SerializedName("message")
    private final String message;

    @SerializedName("attachments")
    private final List<Attachment> attachments;

    @SerializedName("from")
    private final String from;

    /**
     * The lists are kept as passed, not copied, so a change to them before serialisation changes
     * the body.
     */
    public BodyEmailEndPoint(List<String> to, String message, List<Attachment> attachments, String from) {
        this.to = to;
        this.message = message;
        this.attachments = attachments;
        this.from = from;
    }

    public List<String> getTo() {
        return to;
    }

    public String getMessage() {
        return message;
    }

    public List<Attachment> getAttachments() {
        return attachments;
    }

    public String getFrom() {
        return from;
    }
}
