/*
 * Static helpers for dates, text fields, the soft keyboard, hashing, clickable links, email
 * intents and user checks, plus a lazily created shared instance that holds the current activity,
 * its base context, its snackbar container and the last snackbar shown. An activity calls init to
 * attach and unInit to detach, and the toast and snackbar methods depend on that stored state.
 * Success and error snackbars are kept in mSnackbar for snackbarIsNotDisplayed, while playback
 * snackbars are returned to the caller. Most date helpers build calendars through getCalendar, in
 * the default time zone.
 */
package com.syverex.SmoreApp.helpers;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.InputFilter;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.StringRes;
import androidx.core.content.ContextCompat;

import com.google.android.material.snackbar.Snackbar;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.google.gson.GsonBuilder;
import com.syverex.SmoreApp.R;
import com.syverex.SmoreApp.Smore;
import com.syverex.SmoreApp.data.AppUser;
import com.syverex.SmoreApp.data.SmoreAdProfile;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.Objects;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import timber.log.Timber;

@SuppressWarnings({"WeakerAccess", "unused"})
public class CommonTools
{

	private static final String TAG = CommonTools.class.getSimpleName();

	private static CommonTools instance;

    private Context context;
	private Activity activity;
	// Looked up by id in init; it is null when the activity's layout lacks snackbar_container, and
	// snackbar calls that default to it then fail or return early.
	private View mContainer;
	// Most recent success or error snackbar, read by snackbarIsNotDisplayed; playback snackbars
	// are never stored here.
	private Snackbar mSnackbar;

    // Month then four-digit year, the form extractAdProfileBirthYear expects in an ad profile
    // birth date.
    public static final String DATE_FORMAT_MM_s_yyyy = "MM/yyyy";
    public static final String DATE_FORMAT_yyyy_MM_dd_SPACE_HH_COLON_mm_COLON_ss = "yyyy-MM-dd HH:mm:ss";


    public static CommonTools getInstance()
	{
		if (instance == null) {
			instance = new CommonTools();
		}
		return instance;
	}

	/**
	 * used to ensure consistency across gson builders
	 */
	public static GsonBuilder getCommonGsonBuilder() {
	    // A fresh builder on each call lets callers add settings, such as pretty printing in
	    // printAsJson, without affecting one another, while Date values always use
	    // DateHelper.GsonSerializer.
	    GsonBuilder b = new GsonBuilder();
		b.registerTypeAdapter(Date.class, new DateHelper.GsonSerializer());

		return b;
    }

    public static String prettifyTime(Date target) {
        // English names whatever the device locale: abbreviated weekday, abbreviated month and
        // unpadded day.
        SimpleDateFormat sdf = new SimpleDateFormat("EEE, MMM d", Locale.US);
        return sdf.format(target);
    }

    // Counts elapsed calendar days in the device's local time zone: Jan 30 to Feb 2 gives 3, and
    // dates in different months or years are counted correctly.
    public static int daysBetween (Date lower, Date upper) {
        Calendar aCal = getCalendar(lower);
        Calendar bCal = getCalendar(upper);
        // Both calendars move to local midnight so the time of day on either input cannot change
        // the count.
        for (Calendar c : new Calendar[]{aCal, bCal}) {
            c.set(Calendar.HOUR_OF_DAY, 0);
            c.set(Calendar.MINUTE, 0);
            c.set(Calendar.SECOND, 0);
            c.set(Calendar.MILLISECOND, 0);
        }
        // Rounding absorbs 23- or 25-hour days across daylight-saving changes: 23 hours is 0.958
        // days, which rounds to 1. The result is negative when upper precedes lower.
        return (int) Math.round((bCal.getTimeInMillis() - aCal.getTimeInMillis()) / 86400000.0);
    }

    public static boolean wasYesterday(Date lower, Date upper) {

        // "D" is the day of the year and "y" the year; the result is true only when upper's day
        // number is exactly one more than lower's within the same year, so days 45 and 46 of one
        // year give true whatever the times.
        SimpleDateFormat fmtDay = new SimpleDateFormat("D", Locale.US);
        SimpleDateFormat fmtYear = new SimpleDateFormat("y", Locale.US);

        String aDay = fmtDay.format(lower);
        String aYear = fmtYear.format(lower);

        String bDay = fmtDay.format(upper);
        String bYear = fmtYear.format(upper);

        int aDayInt = Integer.parseInt(aDay);
        int bDayInt = Integer.parseInt(bDay);

        return (bDayInt - aDayInt == 1) && Objects.equals(aYear, bYear);

    }

    public static void setMaxLength(EditText editText, int max) {
        InputFilter.LengthFilter filter = new InputFilter.LengthFilter(max);

        // Set the existing filter(s) + new max
        InputFilter[] filters = editText.getFilters();
        if (filters != null) {
            boolean foundLengthFilter = false;
            // The first LengthFilter is replaced in place so one length limit applies and other
            // filters keep their positions: [A, LengthFilter(10)] with max 20 becomes [A,
            // LengthFilter(20)].
            for (int i = 0; i < filters.length; i++) {
                InputFilter f = filters[i];
                if (f instanceof InputFilter.LengthFilter) {
                    filters[i] = filter;
                    editText.setFilters(filters);
                    foundLengthFilter = true;
                    break;
                }
            }

            // With no length filter present the array grows by one: [A] becomes [A,
            // LengthFilter(max)].
            if (!foundLengthFilter) {
                filters = Arrays.copyOf(filters, filters.length + 1);
                filters[filters.length - 1] = filter;
                editText.setFilters(filters);
            }

        } else {
            editText.setFilters(new InputFilter[]{filter});
        }
    }

	public static void showSoftKeyboard(View view) {

        try {

            // Nothing happens unless the view exists and takes focus; the show request is posted
            // 200 ms later on the view's queue, and exceptions are printed, not thrown.
            if ((view != null) && view.requestFocus()) {

                final View v = view;

                final InputMethodManager imm = (InputMethodManager) Smore.getInstance().getSystemService(Context.INPUT_METHOD_SERVICE);
                v.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        imm.showSoftInput(v, 0);
                    }
                }, 200);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
	}

	public static void hideSoftKeyboard(View view) {

		try {
			// A view that refuses focus leaves the keyboard untouched; its window token selects
			// the window whose input is closed.
			if ((view != null) && view.requestFocus()) {
				InputMethodManager imm = (InputMethodManager) Smore.getInstance().getSystemService(Context.INPUT_METHOD_SERVICE);
				imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
			}
		} catch (Exception e) {
            e.printStackTrace();
		}
    }


	public static String md5(String input) {
        String hash ="";
		
		try {
			@SuppressLint("GetInstance") MessageDigest digest = java.security.MessageDigest.getInstance("MD5"); 
			// Bytes use the platform default charset; a null input throws NullPointerException,
			// which is not caught.
			digest.update(input.getBytes()); 
			byte messageDigest[] = digest.digest();
		    StringBuilder hexString = new StringBuilder();
		    for (byte aMessageDigest : messageDigest) {
		        // Each byte is masked to 0..255 and padded to two hex digits, so 0x0A becomes "0a"
		        // and a 16-byte digest yields 32 lowercase characters.
		        String h = Integer.toHexString(0xFF & aMessageDigest);
		        while (h.length() < 2)
		            h = "0" + h;
		        hexString.append(h);
		    }
		    hash = hexString.toString();
		} catch (NoSuchAlgorithmException e) {
            // The failure is reported through DILog and the initial empty hash is returned.
            DILog.reportError(TAG, "md5 hash failed", e);
		}
		
		return hash;
	}


	public static SpannableString createLink(@NonNull String value, Runnable callback) {
		// Makes the whole string clickable with the default color and an underline.
		return createLink(value, 0, value.length(), null, true, callback);
	}

	public static SpannableString createLink(@NonNull String value, int start, int end, final Integer color, final boolean showUnderline, final Runnable callBack) {

		SpannableString spanString = new SpannableString(value);

		// Clicking runs callBack when one was given; each redraw applies the optional color
		// through ColorHelper.get and the underline setting.
		ClickableSpan clickableSpan = new ClickableSpan() {
			@Override
			public void onClick(View textView) {
				if (callBack != null) {
					callBack.run();
				}
			}

			@Override
			public void updateDrawState(TextPaint ds) {
				if (color != null) {
					ds.setColor(ColorHelper.get(color));
				}
				ds.setUnderlineText(showUnderline);
			}
		};
		// Covers start inclusive to end exclusive with no flags; bounds outside the text make
		// setSpan throw.
		spanString.setSpan(clickableSpan,
				start, end,
				0);

		return spanString;

	}

	public static boolean isTextFieldNonEmpty (@NonNull TextInputEditText field, @NonNull TextInputLayout fieldWrapper, @StringRes int fieldNameResId) {
		return isTextFieldNonEmpty(field, fieldWrapper, Smore.getInstance().getString(fieldNameResId));
	}

	public static boolean isTextFieldNonEmpty (@NonNull TextInputEditText field, @NonNull TextInputLayout fieldWrapper, String fieldName) {
		// Only zero-length text fails, so whitespace-only input counts as filled; on failure
		// fieldName becomes the wrapper's error and the field takes focus.
		boolean isValid = field.getText().toString().isEmpty() == false;
		if (isValid == false) {
			showTextInputError(field, fieldWrapper, fieldName);
		}
		return isValid;
	}

	public static void showTextInputError(@NonNull TextInputEditText field, @NonNull TextInputLayout fieldWrapper, @StringRes int fieldNameResId) {
		showTextInputError(field, fieldWrapper, Smore.getInstance().getString(fieldNameResId));
	}

	public static void showTextInputError(@NonNull TextInputEditText field, @NonNull TextInputLayout fieldWrapper, String fieldName) {
		fieldWrapper.setError(fieldName);
		field.requestFocus();
	}

	public static void clearError(@NonNull TextInputEditText field, @NonNull TextInputLayout fieldWrapper) {
		// An empty error string clears what showTextInputError set, and focus moves to the field
		// as it does there.
		fieldWrapper.setError("");
		field.requestFocus();
	}

	public static Calendar getCalendar(@NonNull Date date) {
		// daysBetween, isNewOnBoardingUser, getCalendarFromDateFormat and
		// isDailyUsagePointsPending build their calendars here.
		Calendar calendar = Calendar.getInstance(Locale.US);
		calendar.setTime(date);
		return calendar;
	}

	public static boolean isDateAfter (Calendar dateA, Calendar dateB)
	{
		return dateA.after(dateB);
	}

	public static boolean isDateBefore (Calendar dateA, Calendar dateB)
	{
		return dateA.before(dateB);
	}

	public static boolean isNewOnBoardingUser()
	{
	    AppUser u = null;
	    if (Smore.getInstance() != null)
        u = Smore.getInstance().getAppUser();
	    // False when the application object, its user or the identity is missing; otherwise the
	    // identity's creation date decides.
	    return (u != null && u.getIdentity() != null && isNewOnBoardingUser(u.getIdentity().getCreatedDt()));
	}

	public static boolean isNewOnBoardingUser(Date createdDate) {

		try {

			// The cutoff is parsed from a fixed literal in the default time zone; only a creation
			// date strictly after it counts as new, a null date gives false, and a parse failure
			// is logged and gives false.
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
			Date parsedDate = sdf.parse("2017-05-01 00:00:00");

			boolean isNew = false;

			if (createdDate != null) {
				isNew = isDateAfter(getCalendar(createdDate), getCalendar(parsedDate));
			}

			return isNew;

		} catch (ParseException e) {
			DILog.d("TESTDATE", "UNABLE TO FORMAT DATE = 2017-05-01 00:00:00");
		}

		return false;

	}

    public static boolean isPhoneVerified() {
        // These overloads pass null when the application instance is missing, which the user
        // overloads answer with false.
        return isPhoneVerified(Smore.getInstance() != null ? Smore.getInstance().getAppUser() : null);
    }

    public static boolean isEmailVerified() {
        return isEmailVerified(Smore.getInstance() != null ? Smore.getInstance().getAppUser() : null);
    }

	public static boolean isPhoneVerified(AppUser user) {
		return (user != null && user.getIdentity() != null && user.getIdentity().getPhoneVerified());
	}

    public static boolean isEmailVerified(AppUser user) {
        return (user != null && user.getIdentity() != null && user.getIdentity().getEmailVerified());
    }

	public static boolean isValidEmail(CharSequence target) {
		return !(target == null) && android.util.Patterns.EMAIL_ADDRESS.matcher(target).matches();
	}

	public static Intent createEmailIntent(String to, String subject, String message) {

		Intent intent = new Intent(Intent.ACTION_SENDTO);
		// EXTRA_EMAIL takes a String array, so the one recipient is wrapped; the body extra is
		// added only for a non-null message.
		intent.setData(Uri.parse("mailto:")); // only email apps should handle this

		intent.putExtra(Intent.EXTRA_EMAIL, new String[]{ to });
		intent.putExtra(Intent.EXTRA_SUBJECT, subject);
		if( null != message) {
			intent.putExtra(Intent.EXTRA_TEXT, message);
		}

		return intent;

	}

	public static Calendar getCalendarFromDateFormat(@NonNull String date, @NonNull String dateFormat) throws ParseException {
		SimpleDateFormat sdf = new SimpleDateFormat(dateFormat, Locale.US);
		// Throws ParseException when date does not fit dateFormat.
		return getCalendar(sdf.parse(date));
	}

	public static boolean isYearTooOld (int year) {

		Calendar cal = Calendar.getInstance(Locale.US);
		// Setting YEAR and reading it back returns the argument, so only year numbers are
		// compared: with current year Y, year Y-101 is too old and Y-100 is not.
		cal.set(Calendar.YEAR, year);

		Calendar maxAgeCal = Calendar.getInstance(Locale.US);
		maxAgeCal.add(Calendar.YEAR, -100);

		// Returns true if the year is more than 100 years in the past
		return (cal.get(Calendar.YEAR) < maxAgeCal.get(Calendar.YEAR));
	}

	public static boolean isYearTooYoung (int year) {

		Calendar cal = Calendar.getInstance(Locale.US);
		cal.set(Calendar.YEAR, year);

		Calendar maxAgeCal = Calendar.getInstance(Locale.US);
		// The minimum age is read from settings at each call and only years are compared: with a
		// minimum of 13 and current year Y, every year from Y-13 on counts as too young.
		maxAgeCal.add(Calendar.YEAR, -Smore.getInstance().getSettings().getMinimumAge());

		// Returns true if the year is less than the configured minimum age in the past
		return (cal.get(Calendar.YEAR) >= maxAgeCal.get(Calendar.YEAR));
	}

    public static int getFormattedBirthYear(String strYear) {
	    // Match a 4 digit year ending at the end of the string  ex: 2003
        Pattern pattern4Digits = Pattern.compile("\\d{4}$");
        // Match a 2 digit year ending at the end of the string to be formatted ex: 95 -> 1995 or 04 -> 2004
        Pattern pattern2Digits = Pattern.compile("\\d{2}$");
        // 2 digit year
        Matcher matcher2Digits = pattern2Digits.matcher(strYear);
        // 4 digit year
        Matcher matcher4Dgits  = pattern4Digits.matcher(strYear);

        // If the user entered a valid year that was 2 digits, format to 4 digit year
        if (matcher2Digits.matches()) {
            // Reached only when the whole input is exactly two digits, since matches() needs a
            // full match; "95" gives 1995, "2003" is parsed as is, and "x95" or "195" give -1.
            return convert2DigitsTo4Digits(matcher2Digits.group());
        } else if (matcher4Dgits.matches()) {
            // If the user enters a 4 digit year
            return Integer.parseInt(matcher4Dgits.group());
        }
	   // No valid input found
        return -1;
    }

    private static int convert2DigitsTo4Digits(String yearTwoDigits) {

        // Check with Regex if the year starts with 0-4
        Pattern year0To4Check = Pattern.compile("0[0-4]$");
        // Only 00 to 04 map into the 2000s, so "04" becomes 2004 and "95" becomes 1995.
        Matcher match04       = year0To4Check.matcher(yearTwoDigits);

        if (match04.matches()) {
            return Integer.parseInt("20" + yearTwoDigits);
        } else {
            return Integer.parseInt("19" + yearTwoDigits);
        }
    }

	public static String printAsJson(final Object object) {
	    return CommonTools.getCommonGsonBuilder().setPrettyPrinting().create().toJson(object);
    }

	public static boolean isDailyUsagePointsPending(Date lastApiHitDate) {

		if (lastApiHitDate == null) {
			return false;
		}

		Calendar currentCal = Calendar.getInstance(Locale.US);
		Calendar lastBonusHitCal = getCalendar(lastApiHitDate);

		// True only when the last hit lies earlier on today's local date: a hit this morning gives
		// true, one yesterday or one in the future gives false; null gives false above.
		return lastBonusHitCal.before(currentCal)
				&& lastBonusHitCal.get(Calendar.YEAR) == currentCal.get(Calendar.YEAR)
				&& lastBonusHitCal.get(Calendar.MONTH) == currentCal.get(Calendar.MONTH)
				&& lastBonusHitCal.get(Calendar.DATE) == currentCal.get(Calendar.DATE);

	}

    public static String getAge(Date birthdate){
	    // Uses the default locale, unlike the helpers above. The year difference drops by one when
	    // today's day of year is below the birth day's: born on day 200, checked on day 150 thirty
	    // years later, gives "29".
	    Calendar today = Calendar.getInstance();
        Calendar birth = Calendar.getInstance();
        birth.setTime(birthdate);
        int age = today.get(Calendar.YEAR) - birth.get(Calendar.YEAR);
        if (today.get(Calendar.DAY_OF_YEAR) < birth.get(Calendar.DAY_OF_YEAR)) {
            age--;
        }
        return new Integer(age).toString();
    }

	public static String extractAdProfileBirthYear(final SmoreAdProfile adProfile) {

		if (adProfile == null) {
			return null;
		}

		final String birthDate = adProfile.getBirthDate();

		if (birthDate == null || birthDate.isEmpty()) {
			return null;
		}

		try {

			// Null comes back for a missing profile, a null or empty date, or a logged parse
			// failure; otherwise the parsed year as text.
			final Calendar birthCal = CommonTools.getCalendarFromDateFormat(birthDate, CommonTools.DATE_FORMAT_MM_s_yyyy);
			return String.valueOf(birthCal.get(Calendar.YEAR));

		} catch (ParseException e) {
			DILog.e(TAG, e.getMessage());
		}

		return null;
	}

	public Activity getActivity()
	{
		return activity;
	}

	public void init(Activity activity)
	{
		// Calling init for another activity replaces all stored state and forgets the previous
		// snackbar.
		this.context = activity.getBaseContext();
		this.activity = activity;
		this.mContainer = activity.findViewById(R.id.snackbar_container);
		this.mSnackbar = null;
	}

	public void unInit(Activity activity)
	{
		// Only the activity last passed to init can clear the state, so a late unInit from an
		// older activity leaves a newer one's state intact.
		if ( this.activity == activity )
		{
			this.mContainer = null;
			this.mSnackbar = null;
			this.activity = null;
            this.context = null;
		}
	}

	public View getmContainer()
	{
		return mContainer;
	}

	public void toast(String message)
	{
		// Relies on the context stored by init; unlike showToast, it does not check it for null.
		Toast.makeText(context, message, Toast.LENGTH_LONG).show();
	}

	public void toast(String message, Integer length)
	{
		Toast.makeText(context, message, length).show();
	}

	public void showSuccessSnackBar(String message)
	{
		// With a null container Snackbar.make throws, and the catch below logs it.
		showSuccessSnackBar(mContainer, message);
	}

	public void showSuccessSnackBar(View view, String message)
	{
		showSuccessSnackBar(view, message, null, null);
	}

	public void showSuccessSnackBar(View view, String message, String actionTitle, View.OnClickListener listener)
	{
		showSuccessSnackBar(view, message, Snackbar.LENGTH_LONG, actionTitle, listener);
	}

	public void showSuccessSnackBar(View view,
	                                String message,
	                                int length,
	                                String actionTitle,
	                                View.OnClickListener listener)
	{
		try
		{
			mSnackbar = Snackbar.make(view, message, length);
			View snackbarView = mSnackbar.getView();
			// Background takes the highlight color; an action is added only when both title and
			// listener are given, and failures are logged through Timber instead of thrown.
			snackbarView.setBackgroundColor(ColorHelper.get(R.color.app_highlight_color));
			if ( actionTitle != null && listener != null )
			{
				mSnackbar.setActionTextColor(ContextCompat.getColor(activity, R.color.windowBackgroundColor));
				mSnackbar.setAction(actionTitle, listener);
			}
			mSnackbar.show();
		}
		catch (Exception e)
		{
			Timber.e("Error displaying a snackbar: %s", e.getMessage());
		}
	}

	public void showErrorSnackBar(String message)
	{
		showErrorSnackBar(mContainer, message);
	}

	public void showStringResErrorSnackBar(Integer messageRes)
	{
		showErrorSnackBar(mContainer, context.getString(messageRes));
	}

	public void showErrorSnackBar(View view, String message)
	{
		// A null view, including a missing container, skips the snackbar without logging.
		if ( view == null )
		{
			return;
		}
		showErrorSnackBar(view, message, null, null);
	}

	public void showErrorSnackBar(View view,
	                              String message,
	                              String actionTitle,
	                              View.OnClickListener listener)
	{
		showErrorSnackBar(view, message, actionTitle, listener, null);
	}

	public void showErrorSnackBar(View view,
	                              String message,
	                              String actionTitle,
	                              View.OnClickListener listener,
	                              Integer snackbarActionColorRes)
	{
		showErrorSnackBar(view, message, actionTitle, listener, snackbarActionColorRes, Smore.getInstance().getResources().getInteger(R.integer.snackbar_error_duration_ms));
	}

	public void showErrorSnackBar(View view,
	                              String message,
	                              String actionTitle,
	                              View.OnClickListener listener,
	                              Integer snackbarActionColorRes,
	                              Integer snackbarDuration)
	{
		try
		{
			mSnackbar = Snackbar.make(view, message, snackbarDuration != null ? snackbarDuration : Snackbar.LENGTH_LONG);
			Snackbar.SnackbarLayout snackbarLayout = (Snackbar.SnackbarLayout) mSnackbar.getView();
			// The custom error layout is inflated without a parent and appended inside the
			// snackbar's layout, whose padding is zeroed; its snackbar_text view, if present,
			// shows the message on up to four lines. Duration defaults to LENGTH_LONG and the
			// action color to the highlight color.
			View snackBarView = View.inflate(Smore.getInstance(), R.layout.snackbar_error_custom, null);
			snackbarLayout.setPadding(0, 0, 0, 0);
			TextView textView = (TextView) snackBarView.findViewById(R.id.snackbar_text);
			if ( textView != null )
			{
				textView.setMaxLines(4);
				textView.setText(message);
			}
			if ( actionTitle != null && listener != null )
			{
				mSnackbar.setActionTextColor(ColorHelper.get(snackbarActionColorRes != null ? snackbarActionColorRes : R.color.app_highlight_color));
				mSnackbar.setAction(actionTitle, listener);
			}
			snackbarLayout.addView(snackBarView);
			mSnackbar.show();
		}
		catch (Exception e)
		{
			Timber.e("Error displaying a snackbar: %s", e.getMessage());
		}
	}


	public Snackbar showPlaybackErrorSnackBar(View view,
											  String message,
											  String actionTitle)
	{
		try
		{
			// The snackbar stays until its action or code dismisses it, so it is returned for the
			// caller to hold, anchored above the same view; null comes back if building it threw.
			final Snackbar snackbar = Snackbar.make(view, message, Snackbar.LENGTH_INDEFINITE);
			snackbar.setAnchorView(view);


			snackbar.setAction(actionTitle, new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					snackbar.dismiss();
				}
			});
			snackbar.setActionTextColor(ColorHelper.get(R.color.app_highlight_color));
			View snackbarView                 = snackbar.getView();
			Snackbar.SnackbarLayout snackView = (Snackbar.SnackbarLayout) snackbarView;
			// The default text view loses its padding; this snackbar is not stored in mSnackbar,
			// so snackbarIsNotDisplayed ignores it.
			TextView tv                       = (TextView) snackView.findViewById(R.id.snackbar_text);
			tv.setPadding(0, 0, 0, 0);
			snackbar.show();

			return snackbar;
		}
		catch (Exception e)
		{
			Timber.e(e);
		}
		return null;
	}

	public void hideSoftKeyboard()
	{
		// Without an attached activity there is nothing to hide from; otherwise its container view
		// goes to the static hideSoftKeyboard.
		if ( getActivity() == null )
		{
			return;
			}
		hideSoftKeyboard(getActivity().findViewById(R.id.container));
		}

	public boolean snackbarIsNotDisplayed()
	{
		// True before any snackbar since init, or once the last one is dismissed and not queued.
		return (mSnackbar == null || !mSnackbar.isShownOrQueued());
	}

    public void showToast(final String text) {
        // Before init or after unInit the text goes to the debug log instead.
        if (context != null) {
            Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
        } else {
            Timber.d("showTest: %s", text);
        }
    }
}
