/*
 * Static helpers that fill TextViews, either found by id or passed directly: string resources are
 * formatted with arguments, optionally parsed as HTML into styled text, and given clickable URL
 * spans or underlines. The overloads that take a view and an id look up the TextView and delegate
 * to the TextView overloads, so the parsing and span work happens in one place. Links react to
 * taps only once a LinkMovementMethod is set, which addLinks and the makeClickableLinks methods
 * do. openLink launches a viewer for a URL without needing any view.
 */
package com.syverex.SmoreApp.helpers;

import android.content.Intent;
import android.net.Uri;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.text.style.URLSpan;
import android.text.style.UnderlineSpan;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.syverex.SmoreApp.R;
import com.syverex.SmoreApp.Smore;

import java.util.Locale;

import timber.log.Timber;

public class HtmlHelper
{
    public static void apply (final View view, final int id, final int string, final Object... args)
    {
        // Formatting goes through the context's resources, so arguments follow the resource
        // locale, unlike format, which pins Locale.US.
        final String html = view.getContext().getString(string, args);
        apply(view, id, html);
    }

    public static void apply(final View view, final int id, final String html)
    {
        // A null string leaves the TextView's current text untouched rather than clearing it.
        if (html == null)
        {
            return;
        }

        final TextView textView = view.findViewById(id);
        apply(textView, html);
    }

    public static void apply(final TextView textView, final String html)
    {
        // Tags in the string become spans; callers wanting characters such as < shown literally
        // use the formatNoHtml methods instead.
        textView.setText(Html.fromHtml(html, 0));
    }

    public static void makeClickableLinks (final View view, final int id)
    {
        final TextView textView = view.findViewById(id);
        // This differs from makeClickableLinksKeepColor only in the link color; the movement
        // method is what makes URL spans respond to taps.
        textView.setLinkTextColor(ColorHelper.get(R.color.smore_html_link));
        textView.setMovementMethod(LinkMovementMethod.getInstance());
    }

    public static void makeClickableLinksKeepColor (final View view, final int id)
    {
        final TextView textView = view.findViewById(id);
        textView.setMovementMethod(LinkMovementMethod.getInstance());
    }

    public static void format (@NonNull final TextView textView, final int string, final Object... args)
    {
        // Locale.US keeps digits and decimal separators the same on every device, so %.1f with 2.5
        // gives 2.5, never 2,5.
        apply(textView, String.format(Locale.US, Smore.getInstance().getString(string), args));
    }

    public static void formatNoHtml (@NonNull final TextView textView, final int string, final Object... args)
    {
        textView.setText(String.format(Locale.US, Smore.getInstance().getString(string), args));
    }

    public static void formatNoHtml2 (final View view, final int id, final int string, final Object... args)
    {
        final TextView textView = view.findViewById(id);
        textView.setText(String.format(Locale.US, Smore.getInstance().getString(string), args));
    }

    public static void formatUnderline (final TextView textView)
    {
        SpannableString spanString = new SpannableString(textView.getText());
        // The span covers the whole current text, from 0 to its length; text set afterwards is not
        // underlined.
        spanString.setSpan (new UnderlineSpan(),0,spanString.length(), 0);
        textView.setText(spanString);
    }

    public static void formatNoHtml2 (final View view, final int id, final String string, final Object... args)
    {
        final TextView textView = view.findViewById(id);
        textView.setText(String.format(Locale.US, string, args));
    }

    public static void addLink (final View view, final int id, final String text, final String url)
    {
        final TextView textView = view.findViewById(id);

        // Unlike the other view-and-id helpers, a missing TextView is skipped instead of being
        // dereferenced.
        if (textView == null)
        {
            return;
        }

        addLink(textView, text, url);
    }


    public static void addLinks (@NonNull final TextView textView, @NonNull final String[] search,
                                 @NonNull final String[] urls)
    {
        final CharSequence sequence = textView.getText();
        // Setting the text again as SPANNABLE makes getText return a Spannable, which the cast
        // below depends on.
        textView.setText(sequence, TextView.BufferType.SPANNABLE);
        final Spannable spannable = (Spannable) textView.getText();

        int i = 0;

        for (String textSearch : search)
        {
            // urls is read in step with search, so it needs at least as many entries. The index
            // advances even when a phrase is missing, which keeps the pairs aligned: with
            // {"Terms","Privacy"} and "Terms" absent, "Privacy" still gets urls[1].
            final String url = urls[i++];
            // Only the first occurrence of each phrase becomes a link.
            final int start = sequence.toString()
                                      .indexOf(textSearch);
            if (start < 0)
            {
                continue;
            }
            final int end = start + textSearch.length();

            spannable.setSpan(new URLSpan(url),
                              start,
                              end,
                              Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        textView.setMovementMethod(LinkMovementMethod.getInstance());
    }

    public static void addLink (@NonNull final TextView textView, @NonNull final String search,
                                @NonNull final String url)
    {
        addLinks(textView, new String[]{search}, new String[]{url});
    }

    public static void openLink (@NonNull final String href)
    {
        try
        {
            final Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(href.trim()));
            // The new-task flag is required when the starting context is not an Activity.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            Smore.getInstance().startActivity(intent);
        }
        catch (final Exception exception)
        {
            // Failures, such as no app being able to handle the URI, are logged and swallowed, so
            // callers get no signal.
            Timber.w(exception, "Could not open link: %s", href);
        }
    }
}
