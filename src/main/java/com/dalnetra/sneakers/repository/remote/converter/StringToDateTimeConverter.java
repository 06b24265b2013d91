/*
 * Converts timestamp text into Joda DateTime values for ModelMapper, reading each as UTC and
 * returning it in the default time zone.
 */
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
     * The Z is matched as literal text, so withZoneUTC supplies the zone.
     */
    public static final String DATE_FORMAT = "yyyy-MM-dd'T'HH:mm:ss.SSSSSS'Z'";

    @Override
    public DateTime convert(String text) {
        DateTimeFormatter formatter = DateTimeFormat.forPattern(DATE_FORMAT).withZoneUTC();
        // Text not matching DATE_FORMAT throws IllegalArgumentException here.
        DateTime dateTime = formatter.parseDateTime(text);
        // express the parsed UTC instant in the default time zone
        DateTimeZone defaultZone = DateTimeZone.getDefault();
        return dateTime.withZone(defaultZone);
    }
}
