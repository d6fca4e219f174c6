/*
 * Converts between Date values and the strings the app reads, writes and shows. Most conversions
 * are in UTC using defaultFormat, with serverFormat as a second pattern to try when parsing. Each
 * static helper builds its own SimpleDateFormat on every call, so no formatter is shared between
 * threads. The nested GsonSerializer lets Gson parse JSON dates against a list of patterns and
 * write them back in defaultFormat. Instances also hold a month and year read from an
 * MM/yyyy-style string, with the month stored zero-based.
 */
package com.syverex.SmoreApp.helpers;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.lang.reflect.Type;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public class DateHelper {
    /**
     * The quoted Z is literal text to match, not a zone field, so results are UTC only because
     * every formatter using this pattern sets the UTC zone.
     */
    private static final String defaultFormat = "yyyy-MM-dd'T'HH:mm:ss'Z'";
    private static final String serverFormat = "EEE, dd MMM yyyy HH:mm:ss z";

    /**
     * Returns false only when the parsed MM/yyyy birthday lies after a cutoff built from
     * Calendar.MONTH and the current year minus 13. For example, a birthday year 10 years back is
     * later than the cutoff and fails. An empty string, or one that does not parse, counts as
     * passing.
     */
    public static boolean checkAge(String birthday) {
        if(birthday.isEmpty())
            return true;

        SimpleDateFormat cdf = new SimpleDateFormat("MM/yyyy", Locale.US);
        try {
            Date birthdayDate = cdf.parse(birthday);

            Date ageDate = cdf.parse(String.format(Locale.US, "%02d/%4d", Calendar.getInstance().get(Calendar.MONTH), Calendar.getInstance().get(Calendar.YEAR) - 13));

            long diff = ageDate.getTime() - birthdayDate.getTime();
            if (diff < 0) {
                return false;
            }
        } catch (ParseException e) {
            return true;
        }

        return true;
    }

    public static String daysAgoToDateString(int days) {
        return dateToDateString(daysAgoDate(days));
    }

    /**
     * Steps back from the current instant in fixed blocks of 86,400,000 ms rather than calendar
     * days, so days=2 gives now minus 172,800,000 ms; the int times long product is computed as
     * long.
     */
    public static Date daysAgoDate(int days) {
        long nowAsTimestamp = new Date().getTime();
        long dayAsTimestamp = 1 * 24 * 60 * 60 * 1000;  // 1 day in MillisSeconds
        long dayInTimestamp = nowAsTimestamp - (days * dayAsTimestamp);
        return new Date(dayInTimestamp);
    }

    /**
     * Always formats in UTC, so an instant at 15:30 UTC renders with T15:30:00Z whatever the
     * device zone is.
     */
    public static String dateToDateString(Date date) {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(defaultFormat);
        simpleDateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
        return simpleDateFormat.format(date);
    }

    /**
     * Parses with dateStringToDate and reformats the result through dateToRaffleString as a short
     * month name and day, such as "Mar 7".
     */
    public static String stringDateToDisplayString(String date) {
        return dateToRaffleString(dateStringToDate(date));
    }

    public static String dateToRaffleString(Date date) {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("MMM d");
        simpleDateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
        return simpleDateFormat.format(date);
    }

    /**
     * Rounds the time left up to whole days. With 25 hours left, ceil(1.04) gives "2 days"; with 1
     * hour left it gives "1 day"; an end already passed gives "0 days".
     */
    public static String dateToRaffleEnd(Date hold_end) {
        Date now = new Date();
        long diffInSec = hold_end.getTime() - now.getTime();
        double diffInHr = diffInSec / 1000.0 / 3600.0;
        double diffInDays = diffInHr / 24;
        int days = (int)Math.ceil(diffInDays);

        String daysString;
        if(days <= 0)
            daysString = "0 days";
        else if(days == 1)
            daysString = "1 day";
        else
            daysString = days + " days";

        return daysString;
    }

    public static String getCurrentTimeFormatted(){
        return dateToDateString(new Date());
    }

    /**
     * Tries defaultFormat first and serverFormat second, both in US locale and UTC. Unlike
     * defaultFormat, serverFormat's z reads the zone from the string itself. Null input, or input
     * that neither pattern parses, returns null.
     */
    public static Date dateStringToDate(String dateString) {
        if(dateString == null)
            return null;

        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(defaultFormat, Locale.US);
        simpleDateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));

        Date d = null;
        try {
            d = simpleDateFormat.parse(dateString);
        } catch (ParseException e) {
            simpleDateFormat = new SimpleDateFormat(serverFormat, Locale.US);
            simpleDateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
            try {
                d = simpleDateFormat.parse(dateString);
            } catch (ParseException e1) {

            }
        }

        return d;
    }

    /**
     * Uses the device's default zone and locale, unlike the UTC formatters, so near midnight the
     * day shown can differ from the UTC day.
     */
    public static String getDayFormatted(Date date) {
        SimpleDateFormat sdf = new SimpleDateFormat("M/d/yy");
        return sdf.format(date);
    }

    /**
     * Integer division truncates toward zero before the absolute value is taken, so two instants
     * 90 minutes apart give 1 in either order.
     */
    public static int hoursDifferenceAbs(Date date1, Date date2) {
        long diff = date1.getTime() - date2.getTime();
        long diffHours = diff / (60 * 60 * 1000);
        return (int)Math.abs(diffHours);
    }

    /**
     * Gson Date adapter. deserialize tries each pattern with a fresh US-locale UTC formatter and
     * returns the first successful parse; if none parses it logs the raw string and returns null.
     * serialize always writes defaultFormat in UTC.
     */
    public static class GsonSerializer implements JsonDeserializer<Date>, JsonSerializer<Date> {
        @Override
        public Date deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
            // Order matters. parse() accepts a matching prefix and the first success wins, so each
            // pattern must stay after the longer patterns that start like it.
            final String[] sdf = {
                    "yyyy-MM-dd'T'HH:mm:ss.SSSZ",
                    "yyyy-MM-dd'T'HH:mm:ss'Z'",
                    "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'",
                    "yyyy'-'MM'-'dd'T'HH':'mm':'ss'.'SSS'Z'",
                    "yyyy-MM-dd HH:mm:ss.SSSZ",
                    "yyyy-MM-dd HH:mm:ss",
                    "yyyy-MM-dd HH:mmZ",
                    "yyyy-MM-dd",
                    "MMM d, yyyy H:mm:ss a",
            };

            for(String format : sdf) {
                SimpleDateFormat simpleDateFormat = new SimpleDateFormat(format, Locale.US);
                TimeZone tz = TimeZone.getTimeZone("UTC");
                simpleDateFormat.setTimeZone(tz);
                try {
                    return simpleDateFormat.parse(json.getAsJsonPrimitive().getAsString());
                } catch (ParseException e) {
                }
            }

            DILog.w("DateHelper", "could not parse Date: " + json.getAsJsonPrimitive().getAsString());
            return null;
        }

        @Override
        public JsonElement serialize(Date src, Type typeOfSrc, JsonSerializationContext context) {
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat(defaultFormat, Locale.US);
            simpleDateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
            return new JsonPrimitive(simpleDateFormat.format(src));
        }
    }

    /**
     * Takes the difference in years and subtracts one when today's day-of-year is earlier than the
     * birth day-of-year. For example, a birth on day 200, 30 years back, seen today on day 150
     * gives 29. A null birthday gives 0.
     */
    public static int ageFromBirthday(Date birthday) {
        if(birthday == null)
            return 0;

        Calendar now = Calendar.getInstance();
        Calendar dob = Calendar.getInstance();

        dob.setTime(birthday);
        int year1 = now.get(Calendar.YEAR);
        int year2 = dob.get(Calendar.YEAR);
        int age = year1 - year2;
        int month1 = now.get(Calendar.DAY_OF_YEAR);
        int month2 = dob.get(Calendar.DAY_OF_YEAR);
        if (month1 < month2) {
            age--;
        }
        return age;
    }

    /**
     * Adds "s" for every count except exactly 1, so 0 gives "0 seconds" and 1 gives "1 minute".
     */
    private static String plural(long base, String unit) {
        String ret = base + " " + unit;
        if(base != 1)
            ret += "s";

        return ret;
    }

    /**
     * Chooses seconds, minutes or hours by size: 45,000 ms ago gives "45 seconds ago", 3,600,000
     * ms gives "1 hour ago", and older dates keep counting in hours. A future date gives a
     * negative difference and so "now".
     */
    public static String getAgoTime(Date date) {
        String time = "";

        long dif = (new Date()).getTime() - date.getTime();
        if(dif < 1000)
            time = "now";
        else if(dif < 1000 * 60)
            time = plural(dif / 1000, "second") + " ago";
        else if(dif < 1000 * 60 * 60)
            time = plural(dif / 1000 / 60, "minute") + " ago";
        else
            time = plural(dif / 1000 / 60 / 60, "hour") + " ago";

        return dateToDateString(date) + " (" + time + ")";
    }

    /**
     * 24L makes the product long before it can overflow int. A difference of exactly n days
     * returns false.
     */
    public static boolean isMoreThanNDaysAgo(long olderDateTimeMillis, int nDays) {
        Date olderDate = new Date(olderDateTimeMillis);
        long millisecondDiff = (new Date()).getTime() - olderDate.getTime();
        return millisecondDiff > nDays * 24L * 60 * 60 * 1000;
    }

    /**
     * Uses the device's time zone; hours 5 through 17 count as daytime.
     */
    public static boolean isDaytime() {
        int hour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
        return hour >= 5 && hour < 18;
    }

    private int month;
    private int year;

    public int getMonth() {return month;}

    public int getYear() {return year;}

    /**
     * Expects MM/yyyy, with the month in characters 0-1 and the year in characters 3-6. A part
     * that is missing or not a number falls back to 6 or 1985. The month is then reduced by one,
     * so "03/1990" stores month 2 and year 1990, the zero-based numbering Calendar uses.
     */
    public DateHelper(String s) {
        try {
            month = Integer.parseInt(s.substring(0, 2));
        } catch(Exception e) {
            month = 6;
        }

        try {
            year = Integer.parseInt(s.substring(3, 7));
        } catch(Exception e) {
            year = 1985;
        }

        month--;
    }
}
