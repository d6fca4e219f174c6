package com.syverex.SmoreApp.widget;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.TypedArray;
import android.database.ContentObserver;
import android.net.Uri;
import android.os.Handler;
import android.provider.Settings;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.format.DateFormat;
import android.text.style.RelativeSizeSpan;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.syverex.SmoreApp.R;
import com.syverex.SmoreApp.helpers.IntentHelperKt;

import org.joda.time.Chronology;
import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;
import org.joda.time.chrono.GJChronology;
import org.joda.time.format.DateTimeFormat;
import org.joda.time.format.DateTimeFormatter;
import org.joda.time.format.DateTimeFormatterBuilder;

public class FancyTextClock extends AppCompatTextView {

  /**
   * Patterns are Joda-Time patterns, not Android DateFormat ones: "h:mm a" at five past nine gives
   * "9:05 AM".
   */
  public static final CharSequence DEFAULT_FORMAT_12_HOUR = "h:mm a";
  public static final CharSequence DEFAULT_FORMAT_24_HOUR = "H:mm";

  /**
   * One filter shared by every instance. ACTION_TIME_TICK fires once a minute and reaches only
   * receivers registered at runtime, which is why this view registers while attached.
   */
  static IntentFilter timeChangedIntentFilter;

  static {
    timeChangedIntentFilter = new IntentFilter();
    timeChangedIntentFilter.addAction(Intent.ACTION_TIME_TICK);
    timeChangedIntentFilter.addAction(Intent.ACTION_TIMEZONE_CHANGED);
    timeChangedIntentFilter.addAction(Intent.ACTION_TIME_CHANGED);
    timeChangedIntentFilter.addAction(Intent.ACTION_DATE_CHANGED);
  }

  /**
   * The time zone to use. If null, the default time zone is used.
   */
  private String mTimeZone;
  /**
   * The format to use, when the 12-hour clock is enabled.
   */
  private CharSequence mFormat12;
  /**
   * Shows a fancy date instead of the formatted time if set.
   */
  private boolean mFancyDate;
  /**
   * Only shows the date.
   */
  private boolean mOnlyDate;
  /**
   * Applies a smaller text style to the AM or PM part when the 12-hour clock is used.
   */
  private boolean mWithSpannableStyle;
  /**
   * The format to use, when the 24-hour clock is enabled.
   */
  private CharSequence mFormat24;
  /**
   * Content description format for the 12-hour clock.
   */
  private CharSequence mDescFormat12;
  /**
   * Content description format for the 24-hour clock.
   */
  private CharSequence mDescFormat24;
  /**
   * True if this FancyTextClock is attached to a window and registered as an observer for
   * settings and time changes.
   */
  private boolean mAttached;

  private Chronology mTime;
  private CharSequence mFormat;
  private CharSequence mDescFormat;
  /**
   * The Handler is bound to the looper of the thread constructing the view, so callbacks arrive
   * there. Any Settings.System change, including the 12/24-hour toggle, re-picks the format and
   * redraws.
   */
  private final ContentObserver mFormatChangeObserver = new ContentObserver(new Handler()) {
    @Override
    public void onChange(boolean selfChange) {
      chooseFormat();
      onTimeChanged();
    }

    @Override
    public void onChange(boolean selfChange, Uri uri) {
      chooseFormat();
      onTimeChanged();
    }
  };
  private final BroadcastReceiver timeChangedBroadcastReceiver = new BroadcastReceiver() {
    @Override
    public void onReceive(Context context, Intent intent) {
      if (mTimeZone == null && Intent.ACTION_TIMEZONE_CHANGED.equals(intent.getAction())) {
        createTime(intent.getStringExtra(Intent.EXTRA_TIMEZONE));
      }
      onTimeChanged();
    }
  };

  public FancyTextClock(Context context) {
    super(context);
    init();
  }

  public FancyTextClock(Context context, AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public FancyTextClock(
          Context context,
          AttributeSet attrs,
          int defStyle
  ) {

    super(context, attrs, defStyle);

    // The TypedArray is pooled, so it must be recycled in finally even if reading an attribute
    // throws.
    TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.FancyTextClock, defStyle, 0);
    //noinspection TryFinallyCanBeTryWithResources
    try {
      mFormat12 = a.getText(R.styleable.FancyTextClock_format12Hour);
      mFormat24 = a.getText(R.styleable.FancyTextClock_format24Hour);
      mTimeZone = a.getString(R.styleable.FancyTextClock_timeZone);
      mFancyDate = a.getBoolean(R.styleable.FancyTextClock_fancyDate, false);
      mOnlyDate = a.getBoolean(R.styleable.FancyTextClock_onlyDate, false);
      mWithSpannableStyle = a.getBoolean(R.styleable.FancyTextClock_withSpannableStyle, false);
    } finally {
      a.recycle();
    }

    init();
  }

  public static String getLastDigitSufix(final int day) {
    // Days 1 to 19 are matched whole, so 11, 12 and 13 get "th". From 20 on only the last digit
    // counts: 21 gives "st", 22 "nd", 23 "rd", 30 "th".
    final int lastDigit = (day >= 20) ? day % 10 : day;
    String suffix;
    switch (lastDigit) {
      case 1:
        suffix = "st";
        break;
      case 2:
        suffix = "nd";
        break;
      case 3:
        suffix = "rd";
        break;
      default:
        suffix = "th";
    }
    return suffix;
  }

  private void init() {
    // Defaults are filled before chooseFormat runs, so mFormat is non-null after construction.
    if (mFormat12 == null) {
      mFormat12 = DEFAULT_FORMAT_12_HOUR;
    }
    if (mFormat24 == null) {
      mFormat24 = DEFAULT_FORMAT_24_HOUR;
    }
    createTime(mTimeZone);
    chooseFormat(false);
  }

  private void createTime(String tzId) {
    // In the layout editor mTime stays null, and onTimeChanged then returns without setting any
    // text.
    if (isInEditMode()) {
      return;
    }
    // A null id uses the default zone as it is at this call. An unknown id makes forID throw
    // IllegalArgumentException; it is recorded and the default zone is used instead.
    if (tzId == null) {
      mTime = GJChronology.getInstance();
    } else {
      try {
        mTime = GJChronology.getInstance(DateTimeZone.forID(tzId));
      } catch (IllegalArgumentException ex) {
        FirebaseCrashlytics.getInstance().recordException(ex);
        mTime = GJChronology.getInstance();
      }
    }
  }

  /**
   * Returns the formatting used when the 12-hour clock is used.
   */
  public CharSequence getFormat12Hour() {
    return mFormat12;
  }

  /**
   * Specifies the formatting to use when the 12-hour clock is used.
   * <p>
   * This method updates the displayed time.
   *
   * @param format the date/time format
   */
  public void setFormat12Hour(CharSequence format) {
    mFormat12 = format;
    chooseFormat();
    onTimeChanged();
  }

  /**
   * Specifies the content description formatting to use when the 12-hour clock is used.
   * <p>
   * This method updates the displayed time.
   *
   * @param format the description date/time format
   */
  public void setContentDescriptionFormat12Hour(CharSequence format) {
    mDescFormat12 = format;
    chooseFormat();
    onTimeChanged();
  }

  /**
   * Returns the formatting used when the 24-hour clock is used.
   */
  public CharSequence getFormat24Hour() {
    return mFormat24;
  }

  /**
   * Specifies the formatting to use when the 24-hour clock is used.
   * <p>
   * This method updates the displayed time.
   *
   * @param format the date/time format
   */
  public void setFormat24Hour(CharSequence format) {
    mFormat24 = format;
    chooseFormat();
    onTimeChanged();
  }

  /**
   * Specifies the content description formatting to use when the 24-hour clock is used.
   * <p>
   * This method updates the displayed time.
   *
   * @param format the description date/time format
   */
  public void setContentDescriptionFormat24Hour(CharSequence format) {
    mDescFormat24 = format;
    chooseFormat();
    onTimeChanged();
  }

  /**
   * Indicates whether the system is currently using the 24-hour mode.
   *
   * @return true if the system uses the 24-hour mode, false otherwise
   */
  public boolean is24HourModeEnabled() {
    return DateFormat.is24HourFormat(getContext());
  }

  /**
   * Returns the time zone used to display the time.
   *
   * @return the time zone identifier or null if the time zone is the user's default time zone
   * @see DateTimeZone#getID()
   */
  public String getTimeZone() {
    return mTimeZone;
  }

  /**
   * Sets the time zone used to display the time. When the time zone is set to null,
   * the user's default time zone is used.
   * <p>
   * This method updates the displayed time.
   *
   * @param timeZone the time zone identifier or null to use the user's default
   *                 time zone
   * @see DateTimeZone#getID()
   */
  public void setTimeZone(String timeZone) {
    mTimeZone = timeZone;
    createTime(mTimeZone);
    onTimeChanged();
  }

  private void chooseFormat() {
    chooseFormat(true);
  }

  /**
   * Returns the current format string. Always valid after constructor has
   * finished, and will never be {@code null}.
   */
  public CharSequence getFormat() {
    return mFormat;
  }

  private void chooseFormat(boolean handleTimeZone) {
    // Follows the system 12/24-hour setting. A missing format falls back to the other mode's
    // format, then to the default. The description falls back to the chosen display format, so
    // neither ends up null.
    final boolean format24Requested = is24HourModeEnabled();

    if (format24Requested) {
      mFormat = firstNonNullFormat(mFormat24, mFormat12, DEFAULT_FORMAT_24_HOUR);
      mDescFormat = firstNonNullFormat(mDescFormat24, mDescFormat12, mFormat);
    } else {
      mFormat = firstNonNullFormat(mFormat12, mFormat24, DEFAULT_FORMAT_12_HOUR);
      mDescFormat = firstNonNullFormat(mDescFormat12, mDescFormat24, mFormat);
    }
  }

  @Override
  protected void onAttachedToWindow() {
    super.onAttachedToWindow();
    // Guards against registering the observer and receiver twice. Unregistering must happen
    // exactly once, on detach.
    if (!mAttached) {
      mAttached = true;
      registerObserver();
      // The zone is resolved again on attach, so a default-zone change made while detached is
      // picked up.
      createTime(mTimeZone);
      onTimeChanged();
    }
  }

  @Override
  protected void onDetachedFromWindow() {
    super.onDetachedFromWindow();
    if (mAttached) {
      unregisterObserver();
      mAttached = false;
    }
  }

  private void registerObserver() {
    getContext().getContentResolver().registerContentObserver(Settings.System.CONTENT_URI, true, mFormatChangeObserver);
    IntentHelperKt.registerReceiverNotExported(getContext(), timeChangedBroadcastReceiver, timeChangedIntentFilter);
  }

  private void unregisterObserver() {
    getContext().getContentResolver().unregisterContentObserver(mFormatChangeObserver);
    getContext().unregisterReceiver(timeChangedBroadcastReceiver);
  }

  private void onTimeChanged() {
    String formattedTime = "";

    if (mTime == null) {
      return;
    }

    // Only the zone of mTime is used here. This is the current instant in that zone.
    DateTime dateTime = new DateTime(mTime.getZone());

    // fancyDate and onlyDate both produce the same date-only text.
    if (!mFancyDate && !mOnlyDate) /* normal date and time format */ {
      formattedTime = dateTime.toString(DateTimeFormat.forPattern(mFormat.toString()));
      if (mWithSpannableStyle && !is24HourModeEnabled()) {
        SpannableString formattedTimeSpannable = new SpannableString(formattedTime);
        // Assumes the first five characters are the time. "10:45 PM" shrinks " PM", while "9:05
        // AM" shrinks "AM". If the text is shorter than five characters, setSpan throws
        // IndexOutOfBoundsException.
        formattedTimeSpannable.setSpan(new RelativeSizeSpan(0.5f), 5, formattedTime.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        setText(formattedTimeSpannable);
      } else {
        setText(formattedTime);
      }
      CharSequence contentDesc = dateTime.toString(DateTimeFormat.forPattern(mDescFormat.toString()));
      setContentDescription(contentDesc);
    } else { /* fancy format date without time */
      String suffix = getLastDigitSufix(dateTime.getDayOfMonth());
      // Day-of-month is unpadded and the year has exactly four digits, e.g. "Mon, Jan 21st "
      // followed by the year. Day and month names come from the default locale.
      DateTimeFormatter dtf = new DateTimeFormatterBuilder()
              .appendDayOfWeekShortText()
              .appendLiteral(", ")
              .appendMonthOfYearShortText()
              .appendLiteral(' ')
              .appendDayOfMonth(1)
              .appendLiteral(suffix)
              .appendLiteral(' ')
              .appendYear(4, 4)
              .toFormatter();
      formattedTime = dateTime.toString(dtf);
      setText(formattedTime);
      setContentDescription(formattedTime);
    }
  }

  /**
   * Use to show only fancy date and hide time.
   *
   * @param fancyDate true to show the fancy date instead of the time
   */
  public void setFancyDate(boolean fancyDate) {
    // The displayed text is not refreshed here; the change shows at the next tick, settings change
    // or attach.
    this.mFancyDate = fancyDate;
  }

  /**
   * Returns format, else fallback, else defaultFormat; defaultFormat may itself be null.
   */
  private static CharSequence firstNonNullFormat(CharSequence format, CharSequence fallback, CharSequence defaultFormat) {
    if (format == null) {
      if (fallback == null) {
        format = defaultFormat;
      } else {
        format = fallback;
      }
    }
    return format;
  }

}
