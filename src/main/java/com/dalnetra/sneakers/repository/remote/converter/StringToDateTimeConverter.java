package com.dalnetra.sneakers.repository.remote.converter;

import androidx.annotation.Keep;

import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;
import org.joda.time.format.DateTimeFormat;
import org.joda.time.format.DateTimeFormatter;
import org.modelmapper.AbstractConverter;

@Keep
public class StringToDateTimeConverter extends AbstractConverter<String, DateTime> {

    /**
     * Six fraction digits and a quoted literal Z are required; any other layout fails parsing.
     */
    public static final String DATE_FORMAT = "yyyy-MM-dd'T'HH:mm:ss.SSSSSS'Z'";

    @Override
    public DateTime convert(String text) {
        DateTimeFormatter formatter = DateTimeFormat.forPattern(DATE_FORMAT);
        DateTime dateTime = formatter.parseDateTime(text);
        // shift the parsed instant by the offset of the default time zone
        DateTimeZone defaultZone = DateTimeZone.getDefault();
        int offset = defaultZone.getOffset(dateTime.getMillis());
        long shiftedMillis = dateTime.getMillis() + offset;
        // An offset of 3600000 moves the value one hour later; a zero offset keeps the
        // original object.
        return dateTime.withMillis(shiftedMillis);
    }
}
