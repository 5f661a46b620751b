/*
 * Turns server date strings into display text, and minute counts into short labels. Three methods
 * parse with commons-lang DateUtils against a fixed list of patterns, tried in order until one
 * fits, then reformat in the device's default locale. On a ParseException they print the trace and
 * return null, so callers must handle null. convertTime works from a number of minutes rather than
 * a date, and notificationDate also reads the current clock, so its output depends on when it is
 * called.
 */
package com.tortarix.suggestme.utils;

import java.text.ParseException;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import org.apache.commons.lang3.time.DateFormatUtils;
import org.apache.commons.lang3.time.DateUtils;

public class DateUtilsFormat {
    /**
     * Produces a day-and-month part and a 12-hour time, joined by a comma. A null argument throws
     * a NullPointerException at contains, which the catch does not handle because it only takes
     * ParseException.
     */
    public static String dateFormat(String dateformat) {
        String dateTime = null;
        try {
            // The "a" pattern letter expects AM or PM, so dotted markers are rewritten first.
            // Because of the else-if, only one kind is rewritten per call, while replace changes
            // every occurrence of it.
            if (dateformat.contains("p.m.")) {
                dateformat = dateformat.replace("p.m.", "PM");
            } else if (dateformat.contains("a.m.")) {
                dateformat = dateformat.replace("a.m.", "AM");
            }
            // The timestamp form here uses a two-digit yy year, where the other two methods use
            // yyyy. The first pattern that parses wins, so the order of the list matters.
            Date dateObj = DateUtils.parseDate(dateformat,
                    new String[] { "dd-MM-yy", "dd-MM-yyyy",
                            "yy-MM-dd HH:mm:ss", "dd/MM/yyyy",
                            "E MMM dd HH:mm:ss Z yyyy", "d MMM yyyy hh:mm:ss a","dd-MMM-yyyy hh:mm:ss a"});
            String date = DateFormatUtils.format(dateObj, "d MMM",
                    Locale.getDefault());
            String time = DateFormatUtils.format(dateObj, "hh:mm a",
                    Locale.getDefault());
            dateTime = date + ", " +time;

        } catch (ParseException e) {
            e.printStackTrace();
        }
        return dateTime;
    }

    // posted on date string format
    public static String postedDate(String dateFormat) {
        String dateTime = null;
        try {
            Date dateObj = DateUtils.parseDate(dateFormat,
                    new String[] { "dd-MM-yy", "dd-MM-yyyy",
                            "yyyy-MM-dd HH:mm:ss", "dd/MM/yyyy",
                            "E MMM dd HH:mm:ss Z yyyy", "d MMM yyyy hh:mm:ss a","dd-MMM-yyyy hh:mm:ss a"});
            // Unpadded day and month with a 24-hour time: day 7 of month 4 at 15:05 gives
            // "7.4.<year>, 15:05".
            dateTime = DateFormatUtils.format(dateObj, "d.M.yyyy, HH:mm",
                    Locale.getDefault());
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return dateTime;
    }

    // converting a count of minutes to a short duration label

    public static String convertTime(String min) {
        String convertedVal = null;
        double convertedMinutes = Double.parseDouble(min);
        // Exactly zero returns "NA" straight away; every other value, negatives included, goes
        // through the unit checks.
        if(convertedMinutes != 0){
            long miliSeconds= (long) (convertedMinutes * TimeUnit.MINUTES.toMillis(1));
            long minutes = TimeUnit.MILLISECONDS.toMinutes(miliSeconds);
            long seconds = TimeUnit.MILLISECONDS.toSeconds(miliSeconds);
            long hours = TimeUnit.MILLISECONDS.toHours(miliSeconds);
            long day = TimeUnit.MILLISECONDS.toDays(miliSeconds);
            // Each branch needs the next smaller unit to be past its limit, and every unit is
            // truncated: 1500 minutes is 25 hours, so it falls through to "1+ day". A negative
            // input fails every earlier test and also lands in the day branch.
            if (59 >= seconds && seconds >= 0) {  // s=>
               convertedVal = seconds + "+ sec";

            } else if (seconds > 59 && 60 > minutes) {   // mm:ss
                convertedVal = minutes + "+ min";
            } else if (minutes > 59 && 24 > hours) {   // hh: mm:ss
                convertedVal = hours + "+ hr";
            } else {
                convertedVal = day + "+ day";
            }
        }else {
            convertedVal="NA";
        }

        return convertedVal;
    }

        // notification date format string date
    public static String notificationDate(String dateFormat) {
        String convertedVal = null;
        try {
            Date dateObj = DateUtils.parseDate(dateFormat,
                    new String[] { "dd-MM-yy", "dd-MM-yyyy",
                            "yyyy-MM-dd HH:mm:ss", "dd/MM/yyyy",
                            "E MMM dd HH:mm:ss Z yyyy", "d MMM yyyy hh:mm:ss a","dd-MMM-yyyy hh:mm:ss a"});
            // d MMM yyyy, HH:mm
            String dateTime = DateFormatUtils.format(dateObj,
                    "d MMM yyyy, HH:mm", Locale.getDefault());
            Date cureentDate=new Date();
            Calendar cal = Calendar.getInstance();
            // cal is now moved back one day, so the yesterday test below compares calendar year
            // and day-of-year, not a 24-hour window. That test is reached only once at least 24
            // hours have passed.
            cal.add(Calendar.DAY_OF_YEAR, -1);
            Calendar cal1 = Calendar.getInstance();
            cal1.setTime(dateObj);
            // Elapsed milliseconds since the parsed moment. A moment in the future makes this
            // negative, which passes the seconds test and yields a negative count with "Second
            // ago".
            long dateval = cureentDate.getTime()-dateObj.getTime();
            long seconds = TimeUnit.MILLISECONDS.toSeconds(dateval);
            long minutes = TimeUnit.MILLISECONDS.toMinutes(dateval);
            long hours = TimeUnit.MILLISECONDS.toHours(dateval);
            long day = TimeUnit.MILLISECONDS.toDays(dateval);
           if (60 > seconds) {  // s=>
                convertedVal = seconds + ((seconds>1)?" Seconds ago":" Second ago");

            } else if (seconds > 59 && 60 > minutes) {   // mm:ss
               convertedVal = minutes + ((minutes>1)?" Minutes ago":" Minute ago");
            } else if (minutes > 59 && 24 > hours) {   // hh: mm:ss
               convertedVal = hours + ((hours>1)?" Hours ago":" Hour ago");
            } else if(cal.get(Calendar.YEAR) == cal1.get(Calendar.YEAR) &&
                    cal.get(Calendar.DAY_OF_YEAR) == cal1.get(Calendar.DAY_OF_YEAR)) {
               // dateTime has the form "d MMM yyyy, HH:mm", so the part after the comma is the
               // time.
               convertedVal = "Yesterday at "+(dateTime.split(",")[1].trim());
            }else {
               // Splitting on spaces gives the day, the month, "yyyy," and the time, and indexes
               // 0, 1 and 3 leave out the year, giving for example "7 Apr at 15:05".
               convertedVal = (dateTime.split(" ")[0])+" "+(dateTime.split(" ")[1])+" at "+(dateTime.split(" ")[3]);
            }

        } catch (ParseException e) {
            e.printStackTrace();
        }
        return convertedVal;
    }

}
