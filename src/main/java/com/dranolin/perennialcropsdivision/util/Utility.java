/*
 * Static helpers shared across the app: a Retrofit request interceptor and a host string, text
 * fix-ups for Myanmar script, and date formatting into Myanmar digits and month names. The date
 * methods parse or take a Date and format day, month and year separately. They pass those parts
 * through convertToBurmeseDigits and convertToBurmeseMonth and append a fixed suffix when the date
 * is the current local day. Two theme setters map a size level of 1 to 3 onto style resources.
 */
package com.dranolin.perennialcropsdivision.util;

import android.content.Context;
import android.util.Log;

import com.dranolin.perennialcropsdivision.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

import retrofit.RequestInterceptor;

public class Utility {
    /**
     * Public and non-final, so any caller can reassign this host string at runtime.
     */
    public static String IPAddress = "192.168.43.25";
    /**
     * Retrofit 1 calls intercept before each request of a RestAdapter built with this interceptor,
     * adding the Accept and x-access-token headers to every such call.
     */
    public static RequestInterceptor requestInterceptor = new RequestInterceptor() {
        @Override
        public void intercept(RequestFacade request) {
            request.addHeader("Accept", "application/vnd.yourapi.v1.full+json");
            request.addHeader("x-access-token", "YOUR_ACCESS_TOKEN");
        }
    };

    /**
     * Applies a fixed chain of substitutions in order. It separates U+1037 from certain syllables
     * with a space, swaps U+103C U+103D into U+103D U+103C, turns the Myanmar digit zero into the
     * letter U+101D and splits one cluster with a zero-width space. The replaceAll patterns
     * contain no regex metacharacters, so they act as literal replacements.
     */
    public static String replaceLabel(String label) {
        String text = label;
        text = text.replaceAll("တွေ့", "တွေ ့");
        text = text.replaceAll("သွေ့", "သွေ ့");
        text = text.replace("\u103c\u103d", "\u103d\u103c");
        text = text.replaceAll("၀", "ဝ");
        text = text.replace("\u1019\u103c\u103e", "\u1019\u103e\u200b\u103c");
        text = text.replace("\u1016\u103d\u1032\u1037", "\u1016\u103d\u1032 \u1037");
        text = text.replace("\u1016\u103d\u1036\u1037", "\u1016\u103d\u1036 \u1037");
        text = text.replaceAll("ရွှေ့", "ရွှေ ့");
        text = text.replaceAll("ရွေ့", "ရွေ ့");
        return text;
    }

    /**
     * Input needs at least 18 characters, or substring throws an unchecked exception that is not
     * caught; a 'T' separator becomes a space first. Keeping 18 characters leaves only the first
     * seconds digit, so seconds of 42 parse as 4, which never changes the shown day. Parsing is in
     * UTC but output uses the default zone, so near midnight the shown day can differ. On
     * ParseException nothing has been appended yet, so the result is empty.
     */
    public static String getShowDateFormatDetail(String dateTime) {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        simpleDateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
        SimpleDateFormat sdfYear = new SimpleDateFormat("yyyy");
        SimpleDateFormat sdfDayOfMonth = new SimpleDateFormat("dd");
        // MMM follows the default locale, and convertToBurmeseMonth only matches English
        // abbreviations, so in other locales the month text passes through unchanged.
        SimpleDateFormat sdfMonth = new SimpleDateFormat("MMM");
        StringBuilder returnTime = new StringBuilder();
        Date currentDate = new Date();
        try {
            Date myDate = simpleDateFormat.parse(dateTime.replace("T", " ").substring(0, 18));
            returnTime.append(convertToBurmeseDigits(sdfDayOfMonth.format(myDate)) + " ");
            returnTime.append(convertToBurmeseMonth(sdfMonth.format(myDate)) + " ");
            returnTime.append(convertToBurmeseDigits(sdfYear.format(myDate)) );
            String todayDate = new SimpleDateFormat("yyyyMMdd").format(currentDate);
            String gettingDate = new SimpleDateFormat("yyyyMMdd").format(myDate);
            if (todayDate.equals(gettingDate))
                returnTime.append("(ယနေ.)");
        } catch (ParseException e) {
            Log.e("exception ", e.getMessage());
            e.printStackTrace();
        }
        return returnTime.toString();
    }

    /**
     * Same output as getShowDateFormatDetail but built from a Date, so there is no parsing and no
     * exception path, and everything is in the default time zone.
     */
    public static String getSimpleDateFmt(Date myDate) {
        SimpleDateFormat sdfYear = new SimpleDateFormat("yyyy");
        SimpleDateFormat sdfDayOfMonth = new SimpleDateFormat("dd");
        SimpleDateFormat sdfMonth = new SimpleDateFormat("MMM");
        StringBuilder returnTime = new StringBuilder();
        returnTime.append(convertToBurmeseDigits(sdfDayOfMonth.format(myDate)) + " ");
        returnTime.append(convertToBurmeseMonth(sdfMonth.format(myDate)) + " ");
        returnTime.append(convertToBurmeseDigits(sdfYear.format(myDate)) );
        Date currentDate = new Date();

        String todayDate = new SimpleDateFormat("yyyyMMdd").format(currentDate);
        String gettingDate = new SimpleDateFormat("yyyyMMdd").format(myDate);
        if (todayDate.equals(gettingDate))
            returnTime.append("(ယနေ.)");

        return returnTime.toString();
    }

    public static String getSimpleFormat(String dateTime) {
        Log.e("DateTime ",dateTime);
        SimpleDateFormat sdfDate = new SimpleDateFormat("dd-MM-yyyy");
        // The deprecated Date(String) constructor parses with Date.parse rules and throws
        // IllegalArgumentException on text it cannot read, which is not caught here.
        Date myDate = new Date(dateTime);
        return "" + sdfDate.format(myDate);
    }

    /**
     * Extends getShowDateFormatDetail's output with 24-hour time: after the year come two spaces,
     * the hour, an hour label, the minute and a minute label, all in Myanmar digits. It has the
     * same 18-character minimum, UTC parsing and empty result on ParseException.
     */
    public static String getShowDateFormatCategoryDetail(String dateTime) {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        simpleDateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
        SimpleDateFormat sdfYear = new SimpleDateFormat("yyyy");
        SimpleDateFormat sdfDayOfMonth = new SimpleDateFormat("dd");
        SimpleDateFormat sdfMonth = new SimpleDateFormat("MMM");
        SimpleDateFormat sdfHour = new SimpleDateFormat("HH");
        SimpleDateFormat sdfMinute = new SimpleDateFormat("mm");

        StringBuilder returnTime = new StringBuilder();
        Date currentDate = new Date();
        try {
            Date myDate = simpleDateFormat.parse(dateTime.replace("T", " ").substring(0, 18));
            returnTime.append(convertToBurmeseDigits(sdfDayOfMonth.format(myDate)) + " ");
            returnTime.append(convertToBurmeseMonth(sdfMonth.format(myDate) )+ " ");
            returnTime.append(convertToBurmeseDigits(sdfYear.format(myDate)));
            returnTime.append(convertToBurmeseDigits("  " + sdfHour.format(myDate)+ " နာရီ " ));
            returnTime.append(convertToBurmeseDigits(sdfMinute.format(myDate) + " မိနစ်" ));
            String todayDate = new SimpleDateFormat("yyyyMMdd").format(currentDate);
            String gettingDate = new SimpleDateFormat("yyyyMMdd").format(myDate);
            if (todayDate.equals(gettingDate))
                returnTime.append("(ယနေ.)");
        } catch (ParseException e) {
            Log.e("exception ", e.getMessage());
            e.printStackTrace();
        }
        return returnTime.toString();
    }

    public static String getShowDateFormatTitleBar(String dateTime) {
        Log.e("Title Date ",dateTime);
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
        SimpleDateFormat sdfDate = new SimpleDateFormat("dd-MM-yyyy");
        StringBuilder returnTime = new StringBuilder();
        try {
            // Only the first 10 characters, the date part, are parsed, in the default zone with no
            // UTC shift; shorter input throws, and a parse failure returns an empty string.
            Date myDate = simpleDateFormat.parse(dateTime.replace("T", " ").substring(0, 10));
            Log.e("Title Date 2",myDate.toString());
            returnTime.append(sdfDate.format(myDate));
        } catch (ParseException e) {
            Log.e("exception ", e.getMessage());
            e.printStackTrace();
        }
        return returnTime.toString();
    }

    /**
     * Replaces each ASCII digit with its Myanmar digit one after another and keeps all other
     * characters; null gives an empty string.
     */
    public static String convertToBurmeseDigits(String input) {
        return (input != null ? input.replaceAll("0", "၀")
                .replaceAll("1", "၁")
                .replaceAll("2", "၂")
                .replaceAll("3", "၃")
                .replaceAll("4", "၄")
                .replaceAll("5", "၅")
                .replaceAll("6", "၆")
                .replaceAll("7", "၇")
                .replaceAll("8", "၈")
                .replaceAll("9", "၉")
                .replaceAll("10", "၁၀") : "");
    }

    /**
     * Matches abbreviations anywhere in the text, so a full English name such as Monday keeps its
     * trailing "day"; null gives an empty string.
     */
    public static String convertToBurmeseDays(String input) {
        return (input != null ? input.replaceAll("Mon", "တနင်္လာ")
                .replaceAll("Tue", "အင်္ဂါ")
                .replaceAll("Wed", "ဗုဒ္ဓဟူး")
                .replaceAll("Thu", "ကြာသပတေး")
                .replaceAll("Fri", "သောကြာ")
                .replaceAll("Sat", "စနေ")
                .replaceAll("Sun", "တနင်္ဂနွေ")
                : "");
    }

    public static String convertToBurmeseMonth(String input) {
        return (input != null ? input.replaceAll("Jan", "ဇန္နဝါရီ")
                .replaceAll("Feb", "\u1016\u1031\u1031\u1016\u102c\u103a\u101d\u102b\u101b\u102e")
                .replaceAll("Mar", "မတ်")
                .replaceAll("Apr", "\u1027\u1015\u101b\u101a\u103a")
                .replaceAll("May", "မေ")
                .replaceAll("Jun", "ဇွန်")
                .replaceAll("Jul", "\u1007\u1030\u101c\u103e\u102d\u102f\u1004\u103a")
                .replaceAll("Aug", "ဩဂုတ်")
                .replaceAll("Sep", "စက်တင်ဘာ")
                .replaceAll("Oct", "အောက်တိုဘာ")
                .replaceAll("Nov", "နိုဝင်ဘာ")
                .replaceAll("Dec", "ဒီဇင်ဘာ")
                : "");
    }

    /**
     * Only statuses 1, 2 and 3 change the theme, and any other value leaves it as is.
     * Context.setTheme generally has to run before an Activity's views are inflated to take
     * effect.
     */
    public static void setFontTheme(Context ctx, int status) {
        if (status == 1) {
            ctx.setTheme(R.style.AppNormalTheme);
        } else if (status == 2) {
            ctx.setTheme(R.style.AppMediumTheme);
        } else if (status == 3) {
            ctx.setTheme(R.style.AppLargeTheme);
        }

    }

    /**
     * Same 1 to 3 mapping as setFontTheme, onto a second set of styles.
     */
    public static void setAnotherFontTheme(Context ctx, int status) {
        if (status == 1) {
            ctx.setTheme(R.style.DesignNormalDemo);
        } else if (status == 2) {
            ctx.setTheme(R.style.DesignMediumDemo);
        } else if (status == 3) {
            ctx.setTheme(R.style.DesignLargeDemo);
        }

    }
}
