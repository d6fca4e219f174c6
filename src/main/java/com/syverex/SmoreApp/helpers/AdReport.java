package com.syverex.SmoreApp.helpers;

import android.graphics.Bitmap;
import android.view.View;

import androidx.annotation.NonNull;

import com.valnevio.network.ApiModulator;
import com.syverex.SmoreApp.Smore;
import com.syverex.SmoreApp.data.model.Attachment;
import com.syverex.SmoreApp.data.model.BodyEmailEndPoint;
import com.syverex.SmoreApp.firstscreen.ads.IAdWrapper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Objects;

import timber.log.Timber;

/**
 * This keeps track of ad events (request, render, display, etc)
 * so that we can send them later with a screenshot.
 */
public class AdReport {
    /**
     * Instance field rather than static, so each AdReport carries its own copy.
     */
    private final String TAG = AdReport.class.getSimpleName();
    private Date mStartTime = new Date();
    /**
     * Never null: addDisplay replaces a null id with "", so equals calls on it are always safe.
     */
    @NonNull
    private String mLastDisplayed = "";
    private Bitmap mBitmap;
    private String mBitmapName;
    private String mInfoText;
    private ArrayList<Report> reports = new ArrayList<>();

    /*
    GENERAL STRATEGY:
    This will keep track of the last several ads and things that have happened to them.
    When reporting an ad, we can take a screenshot and get a report on the currently displayed ad
    as well as what recently happened.

    Possible events are request, cache, fetch, render, display

    ADD LOGIC:
    If the ad already exists in the reports list, then update it.
    If the ad is new, add it to the beginning of the list.

    If reports list is getting full (more than 10), get rid of the oldest ones
    from index 10 on, keeping the last displayed ad and the first cached one.
     */

    private void removeOld() {
        // Indices are collected in descending order so that removing one never shifts the indices
        // still waiting to be removed.
        ArrayList<Integer> indecesToRemove = new ArrayList<>();
        boolean hasFetched = false;
        for(int i=0; i<reports.size(); i++) {
            Report report = reports.get(i);

            // Only entries at index 10 or later may go, and never the last displayed ad. Uncached
            // entries always go. Cached ones go only when an earlier cached entry exists, so the
            // newest cached report is kept. Example: with 12 entries and no cache, indices 11 and
            // 10 are removed.
            if (i >= 10 && !mLastDisplayed.equals(report.uuid)) {
                if (report.cache == null) {
                    indecesToRemove.add(0, i); // will prepend so they will be in reverse order
                } else if (hasFetched) {
                    indecesToRemove.add(0, i); // will prepend so they will be in reverse order
                }
            }
            if (report.cache != null) {
                hasFetched = true; // a cached report was seen already, so later cached ones can be deleted
            }
        }
        for (int index : indecesToRemove) {
            reports.remove(index);
        }
    }

    /**
     * Returns the updated/created report
     */
    private Report addReport(String adId) {
        // search for key and return it
        Report existingReport = null;
        // Linear search by id; a null adId matches only a report stored with a null id.
        for (Report report : reports) {
            if (Objects.equals(report.uuid, adId)) {
                existingReport = report;
                break;
            }
        }
        if (existingReport == null) {
            existingReport = new Report(adId);
            // New reports go to the front, so index order runs from newest to oldest, which
            // removeOld relies on.
            reports.add(0, existingReport);

            // Trimming runs only when a new entry is added, so the list can stay above 10 when old
            // entries are protected.
            if (reports.size() > 10) {
                removeOld();
            }
        }
        return existingReport;
    }

    public void addRequest(String adId, String network) {
        Report report = addReport(adId);
        report.request = new Date();
        report.network = network;
    }

    public void addRender(String adId) {
        Report report = addReport(adId);
        report.render = new Date();

    }

    public void addDisplay(String adId) {
        Report report = addReport(adId);
        report.display = new Date();
        // A null id is stored as "", which no report uuid can match unless an ad was added with
        // the empty id.
        mLastDisplayed = adId != null ? adId : "";
    }

    public void showStockAd(String network) {
        // The stock ad shares the report list under the fixed id "stock", so repeated stock
        // displays update one entry.
        Report report = addReport("stock");
        report.display = new Date();
        report.network = network;
        mLastDisplayed = "stock";
    }

    public void addCache(String adId) {
        Report report = addReport(adId);
        report.cache = new Date();
    }

    public void addInfo(String adId, IAdWrapper adWrapper) {
        Report report = addReport(adId);
        report.fetch = new Date();
        report.info = adWrapper.getAdReport();
    }

    /**
     * Despite its name this returns nothing; it only fills mInfoText for sendReport.
     */
    public void getReportString() {
        final StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("Report time: ")
                .append(DateHelper.getCurrentTimeFormatted())
                .append(" (now)\n")
                .append("Smore (re-)start time: ")
                .append(DateHelper.getAgoTime(mStartTime))
                .append("\n");

        /* show the currently displayed ad first,
           then other ads until three fetched ones have been listed
         */

        // order the reports so that the one that is displayed comes first
        ArrayList<Report> orderedReports = new ArrayList<>();
        for (Report report : reports) {
            // Moves the displayed ad to the front and keeps the relative order of the others.
            if (mLastDisplayed.equals(report.uuid)) {
                orderedReports.add(0, report); // add it at the beginning
            } else {
                orderedReports.add(report);
            }
        }

        int fetchedReports = 0;
        int displayedReports = 0;
        for (Report report : orderedReports) {
            boolean displayed = mLastDisplayed.equals(report.uuid);
            // After three fetched reports, only the displayed one may still be written. The
            // displayed ad is first in the list, so the loop normally stops at the next check.
            if (fetchedReports >= 3 && !displayed) continue;
            if (fetchedReports >= 3 && displayedReports >= 1) break;
            if (displayed) {
                displayedReports++;
            } else {
                if (report.fetch != null) {
                    fetchedReports++;
                }
            }

            stringBuilder.append("\n____\n")
                    .append("Ad [").append(report.uuid).append("]\n")
                    .append("Network: ").append(report.network).append("\n");
            if (report.request != null) {
                stringBuilder.append("Request time: ")
                        .append(DateHelper.getAgoTime(report.request))
                        .append("\n");
            }
            if (report.fetch != null) {
                stringBuilder.append("Fetch time: ")
                        .append(DateHelper.getAgoTime(report.fetch))
                        .append("\n");
            }
            if (report.cache != null) {
                stringBuilder.append("<i>This is a cached ad!</i>\n");
            }
            if (report.render != null) {
                stringBuilder.append("Render time: ")
                        .append(DateHelper.getAgoTime(report.render))
                        .append("\n");
            }
            if (report.display == null) {
                stringBuilder.append("<i>This ad has not been displayed yet.</i>\n");
            } else {
                stringBuilder.append("Display time: ")
                        .append(DateHelper.getAgoTime(report.display))
                        .append("\n");
                if (displayed) {
                    stringBuilder.append("<b>This is the ad that should be captured in the screenshot.</b>\n");
                }
            }
            String info = report.info;
            if (info != null) {
                stringBuilder.append(info);
            }
        }
        mInfoText = stringBuilder.toString();
    }

    public void captureScreenshot(View view, Runnable onReady) {
        mBitmap = null;
        // The file name is tied to the capture time; sendReport reuses it for the attachment.
        mBitmapName = System.currentTimeMillis() + "_reported_ad_screenshot.jpeg";
        ImageUtil.captureScreenshot(view, mBitmapName, (bitmap) -> {
            mBitmap = bitmap;
            if (onReady != null) {
                onReady.run();
            }
        });
    }

    public void sendReport(String message, String email) {
        // Nothing is sent until a screenshot is ready; cancel or a finished send clears the
        // bitmap, which blocks a second send.
        if (mBitmap == null) return;
        String body = "USER MESSAGE: " + message + "<br><br>";
        body+="USER EMAIL : " + email + "<br><br>";
        body+="REPORTED AD: <br><br>";
        if (mInfoText != null) {
            // Turns the plain-text report into HTML line breaks for the mail body.
            body+= mInfoText.replaceAll("\n","<br>");
        }
        body+="<br>--<br>";
        body+=InfoLine.compile();

        DILog.d(TAG, "reportAd: " + body);
        List<String> emails = Smore.getInstance().getSettings().getReportAdEmails();
        Attachment attachment = new Attachment();
        attachment.setFileName(mBitmapName);
        attachment.setFile(ImageUtil.base64EncodeImage(mBitmap));
        BodyEmailEndPoint bodyEmailEndPoint = new BodyEmailEndPoint(
                emails, body,
                new ArrayList<>(Collections.singletonList(attachment)), email);
        ApiModulator.INSTANCE.sendAdReport(bodyEmailEndPoint, () -> {
           // The bitmap is cleared only in this callback, so it stays set until the send
           // completes.
           mBitmap = null;
           return null;
        });
    }

    public void cancel() {
        Timber.d("cancel");
        mBitmap = null;
        mInfoText = null;
    }

    class Report {
        String network;
        Date request;
        Date fetch;
        Date cache;
        Date render;
        Date display;
        /**
         * Default text, replaced only when addInfo runs for this ad.
         */
        String info = "no info\n";
        String uuid;

        Report(String uuid) {
            this.uuid = uuid;
        }
    }
}
