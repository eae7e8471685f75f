/*
 * Resolved value for a date and time held as a Calendar. Each time the Calendar is set, a Joda
 * DateTime for the same instant in UTC is derived and kept. The display converts it back to the
 * device zone, while the JSON sends it in UTC. getDateTimeResolvedAttribute builds a default from
 * the current time, rounded to the hour as the attribute's default text asks.
 */
package com.velvotia.stratusperson.requestInterpreter.model.resolvedAttributes;

import android.util.Log;

import com.google.gson.JsonObject;
import com.velvotia.stratusperson.model.Attribute;

import java.util.Calendar;

import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;
import org.joda.time.LocalDateTime;
import org.joda.time.format.DateTimeFormat;
import org.joda.time.format.DateTimeFormatter;

public class DateTimeResolvedAttribute extends ResolvedAttribute<Calendar>{
    private static final String TAG = "DateTimeResolved";
    /**
     * Twelve-hour clock with an AM/PM marker, for example "2:30 PM".
     */
    private static final DateTimeFormatter timeFormat = DateTimeFormat.forPattern("h:mm aa");
    /**
     * Must match resolvedData, so both the constructor and setResolvedData recompute it.
     */
    private DateTime dateTime;

    public DateTimeResolvedAttribute(Attribute attribute, Calendar value) {
        super(attribute, value);

        // LocalDateTime takes the Calendar's field values, toDateTime places them in the default
        // zone, and withZone keeps the instant. For example, 14:30 in a UTC+2 zone becomes 12:30
        // UTC.
        dateTime = new LocalDateTime(value).toDateTime().withZone(DateTimeZone.forID("UTC"));
        Log.d(TAG, dateTime.toString());
    }

    @Override
    public String[] getResolvedDisplayValues() {
        String[] values = new String[2];
        // Both lines are converted back to the default zone, so they show the day and time the
        // user picked.
        values[0] = dateTime.withZone(DateTimeZone.getDefault()).toString("EEEE, MMMM d, y");
        values[1] = dateTime.withZone(DateTimeZone.getDefault()).toLocalTime().toString(timeFormat);

        Log.d(TAG, values[0] + ", " + values[1]);
        return values;
    }

    public static DateTimeResolvedAttribute getDateTimeResolvedAttribute(Attribute attribute){
        String rounding = attribute.getDefaultText();
        Calendar calendar = Calendar.getInstance();

        // Any other default text leaves the current time unrounded.
        if (rounding.equals("round-up")){
            if (calendar.get(Calendar.MINUTE) != 0) {
                calendar.set(Calendar.MINUTE, 0);
                // HOUR is the 12-hour field, and the default lenient Calendar carries the
                // overflow. For example, 11:20 AM sets HOUR to 12 and becomes 12:00 PM.
                calendar.set(Calendar.HOUR, calendar.get(Calendar.HOUR) + 1);
            }
        } else if (rounding.equals("round-down")){
            if (calendar.get(Calendar.MINUTE) != 0) {
                calendar.set(Calendar.MINUTE, 0);
            }
        }

        return new DateTimeResolvedAttribute(attribute, calendar);
    }

    /* Sends date as MMddyyyy kkmm */
    @Override
    public JsonObject getAttributeJsonValue() {
        JsonObject jsonObject = super.getAttributeJsonValue();

        // Formatted from the UTC dateTime, so a local 14:30 in a UTC+2 zone sends the time part
        // "1230".
        jsonObject.addProperty("value_text", dateTime.toString("MMddyyyy kkmm"));
        return jsonObject;
    }

    @Override
    public void setResolvedData(Calendar resolvedData) {
        super.setResolvedData(resolvedData);
        // Keeps dateTime in step with the new Calendar.
        dateTime = new LocalDateTime(resolvedData).toDateTime().withZone(DateTimeZone.forID("UTC"));
        Log.d(TAG, dateTime.toString());
    }
}
