package com.dalnetra.sneakers.repository.remote.converter;

import androidx.annotation.Keep;

import java.util.Locale;

import s.c.a.b;
import s.c.a.g_2;
import s.c.a.t.c;
import s.c.a.x.e_2;
import s.c.a.x.h_2;
import s.c.a.x.j_2;
import s.d.a;

@Keep
public class StringToDateTimeConverter extends a<String, b> {

    /**
     * Six fraction digits and a quoted literal Z are required; any other layout fails parsing.
     */
    public static final String DATE_FORMAT = "yyyy-MM-dd'T'HH:mm:ss.SSSSSS'Z'";

    @Override
    public b convert(String text) {
        s.c.a.x.b formatter = s.c.a.x.a.a(DATE_FORMAT);
        j_2 parser = formatter.b;
        if (parser == null) {
            throw new UnsupportedOperationException("Parsing not supported");
        }
        s.c.a.a chronology = formatter.f(null);
        Locale locale = formatter.c;
        Integer pivotYear = formatter.g;
        int defaultYear = formatter.h;
        e_2 bucket = new e_2(0L, chronology, locale, pivotYear, defaultYear);
        // A negative result marks a failed match; a non-negative one shorter than the text means
        // trailing characters remain.
        int position = parser.l(bucket, text, 0);
        if (position >= 0) {
            if (position >= text.length()) {
                long millis = bucket.b(true, text);
                Integer parsedOffset;
                // When allowed, a parsed offset takes priority over a parsed zone.
                if (formatter.d && (parsedOffset = bucket.h) != null) {
                    chronology = chronology.J(g_2.e(parsedOffset));
                } else {
                    g_2 parsedZone = bucket.g;
                    if (parsedZone != null) {
                        chronology = chronology.J(parsedZone);
                    }
                }
                c parsed = new b(millis, chronology);
                g_2 formatterZone = formatter.f;
                if (formatterZone != null) {
                    s.c.a.a zonedChronology = s.c.a.e_2.b(parsed.i_3.J(formatterZone));
                    if (zonedChronology != parsed.i_3) {
                        long parsedMillis = parsed.h;
                        parsed = new b(parsedMillis, zonedChronology);
                    }
                }
                b dateTime = new b(parsed);
                // shift the parsed instant by the offset of the default time zone
                g_2 defaultZone = g_2.g();
                s.c.a.j_2 instant = dateTime.B();
                int offset = defaultZone.k(instant.n());
                long shiftedMillis = dateTime.B().h + offset;
                // An offset of 3600000 moves the value one hour later; a zero offset keeps the
                // original object.
                if (shiftedMillis != dateTime.h) {
                    s.c.a.a dateTimeChronology = dateTime.i_3;
                    dateTime = new b(shiftedMillis, dateTimeChronology);
                }
                return dateTime;
            }
        } else {
            // The complement recovers the index where matching failed, so -5 becomes 4.
            position = ~position;
        }
        String message = h_2.d(text, position);
        throw new IllegalArgumentException(message);
    }
}
