package io.passeio.passeio.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Event timestamps arrive as ISO-8601 UTC ("2031-03-15T23:00:00.000Z") and are shown in the
 * event's own timezone, in Portuguese.
 */
public class DateUtil {
    private static final Locale PT_BR = new Locale("pt", "BR");

    /**
     * Returns the date in the given pattern and the hour as "HHhmm" (e.g. "20h00").
     */
    public static ArrayList<String> eventDate(String timestamp, String timezone, String pattern) {
        Date date = parse(timestamp);
        ArrayList<String> result = new ArrayList<>();
        result.add(format(date, timezone, pattern));
        result.add(format(date, timezone, "HH'h'mm"));
        return result;
    }

    public static Date parse(String timestamp) {
        SimpleDateFormat iso = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.US);
        iso.setTimeZone(TimeZone.getTimeZone("UTC"));
        try {
            return iso.parse(timestamp);
        } catch (ParseException e) {
            throw new IllegalArgumentException("Data inválida: " + timestamp, e);
        }
    }

    private static String format(Date date, String timezone, String pattern) {
        SimpleDateFormat format = new SimpleDateFormat(pattern, PT_BR);
        format.setTimeZone(TimeZone.getTimeZone(timezone));
        return format.format(date);
    }
}
