/*
 * Builds ContentValues for one date of an Evento (title, place name, start, end and timezone) and
 * inserts them as an event through the calendar content provider. It then reads the new event's id
 * from the Uri that comes back.
 */
package io.passeio.passeio.utils;

import android.app.Activity;
import android.content.ContentValues;
import android.net.Uri;
import android.provider.CalendarContract;

import io.passeio.passeio.models.Evento;
import io.passeio.passeio.models.EventoData;

/**
 * Writes an event's date into the device calendar.
 */
public class CalendarUtil {
    /**
     * Every insert goes into calendar id 1, whatever calendars the device has.
     */
    private static final long CALENDAR_ID = 1;

    /**
     * Inserts the event's date at position; returns the new calendar event's id, or -1 when the
     * calendar refused it.
     */
    public static long addEvent(Activity activity, Evento evento, int position) {
        // position must be a valid index into getLsData(); otherwise
        // ArrayIndexOutOfBoundsException is thrown before the try block is reached.
        EventoData data = evento.getLsData()[position];
        ContentValues values = new ContentValues();
        values.put(CalendarContract.Events.CALENDAR_ID, CALENDAR_ID);
        values.put(CalendarContract.Events.TITLE, evento.getTxtNome());
        values.put(CalendarContract.Events.EVENT_LOCATION, evento.getObjLocalizacao().getTxtNome());
        // DateUtil.parse reads the timestamps as UTC, so DTSTART and DTEND are absolute
        // milliseconds. An unparsable timestamp throws IllegalArgumentException here, outside the
        // try block.
        values.put(CalendarContract.Events.DTSTART, DateUtil.parse(data.getTsInicio()).getTime());
        values.put(CalendarContract.Events.DTEND, DateUtil.parse(data.getTsFim()).getTime());
        // The calendar provider requires EVENT_TIMEZONE on every event insert.
        values.put(CalendarContract.Events.EVENT_TIMEZONE, evento.getTxtTimezone());
        try {
            Uri uri = activity.getContentResolver().insert(CalendarContract.Events.CONTENT_URI, values);
            // The new row's Uri ends in its id; for example, .../events/42 gives 42.
            return uri != null ? Long.parseLong(uri.getLastPathSegment()) : -1;
        } catch (RuntimeException e) {
            return -1;
        }
    }
}
