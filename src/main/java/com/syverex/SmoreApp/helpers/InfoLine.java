/*
 * Builds two text descriptions of the app and device from a fixed version string and
 * android.os.Build fields. compile() returns an HTML-broken multi-line summary, adding the current
 * AppUser's identity when one exists; getUserAgent() returns a single slash-separated line.
 */
package com.syverex.SmoreApp.helpers;

import android.os.Build;

import com.syverex.SmoreApp.Smore;
import com.syverex.SmoreApp.data.AppUser;
import com.syverex.SmoreApp.data.model.Identity;

public class InfoLine
{
    public static String compile ()
    {
        StringBuffer buffer = new StringBuffer();
        // Each entry is a space-prefixed label, its value, then a <br> tag, so line breaks appear
        // only where HTML is rendered.
        buffer.append("Smore")
              .append(" version ")
              .append("2.1.32-donately")
              .append("<br>");

        buffer.append(" model ")
              .append(Build.MANUFACTURER)
              .append(" ")
              .append(Build.MODEL)
              .append("<br>");

        buffer.append(" SDK ")
              .append(Build.VERSION.SDK_INT)
              .append("<br>");

        Smore smore = Smore.getInstance();
        AppUser appUser = smore.getAppUser();
        Identity identity;

        // The identity is fetched inside the condition, only after appUser is known to be
        // non-null; otherwise all user lines are skipped.
        if (appUser != null && (identity = appUser.getIdentity()) != null)
        {
            buffer.append(" user ")
                  .append(identity.getFirstName())
                  .append(" ")
                  .append(identity.getLastName())
                  .append("<br>");

            buffer.append(" email ")
                  .append(identity.getEmail())
                  .append("<br>");

            buffer.append(" uuid ")
                  .append(identity.getUuid())
                  .append("<br>");

            buffer.append(" ad-profile-uuid ")
                  .append(identity.getAdProfile().getUuid())
                  .append("<br>");
        }

        return buffer.toString();
    }

    public static String getUserAgent ()
    {
        StringBuffer buffer = new StringBuffer();
        // Yields Smore/2.1.32-donately/354 SDK/<sdk> <manufacturer>/<model> with no <br> tags.
        buffer.append("Smore")
              .append("/")
              .append("2.1.32-donately")
              .append("/")
              .append(354)
              .append(" SDK/")
              .append(Build.VERSION.SDK_INT)
              .append(" ")
              .append(Build.MANUFACTURER)
              .append("/")
              .append(Build.MODEL);

        return buffer.toString();
    }
}
