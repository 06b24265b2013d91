/*
 * Formats and compares dates for display: relative labels for calendars, UTC parsing of
 * timestamps, and Joda checks for today and yesterday. The methods are independent and share only
 * resourceContext, which formatRelative reads for the localized yesterday string.
 */
package ui.common;

import android.content.Context;
import android.text.format.DateFormat;

import com.dalnetra.sneakers.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

import org.joda.time.DateTime;
import org.joda.time.DateTimeUtils;
import org.joda.time.LocalDate;
import org.joda.time.chrono.ISOChronology;

public final class DateFormatter {

	public Context context;
	public Context resourceContext;
	public Object date;

	public DateFormatter(Context context, Object date) {
		this.context = context;
		this.date = date;
		resourceContext = context;
	}

	/**
	 * Compares year and day-of-year in the default time zone; today gives HH:mm, yesterday the
	 * string resource, anything else dd.MM.yyyy.
	 */
	public final String formatRelative(Calendar cal) {
		Calendar now = Calendar.getInstance();
		Calendar yesterday = (Calendar) now.clone();
		// Calendar.add rolls the year as well, so on 1 January the yesterday branch matches 31
		// December of the prior year.
		yesterday.add(Calendar.DAY_OF_YEAR, -1);
		return (now.get(Calendar.YEAR) == cal.get(Calendar.YEAR)
				&& now.get(Calendar.DAY_OF_YEAR) == cal.get(Calendar.DAY_OF_YEAR)) ?
				DateFormat.format("HH:mm", cal).toString() :
				(yesterday.get(Calendar.YEAR) == cal.get(Calendar.YEAR)
						&& yesterday.get(Calendar.DAY_OF_YEAR) == cal.get(Calendar.DAY_OF_YEAR)) ?
						resourceContext.getString(R.string.yesterday) :
						DateFormat.format("dd.MM.yyyy", cal).toString();
	}

	public final Calendar parseTimestamp(String sdate) {
		SimpleDateFormat parser = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.getDefault());
		parser.setTimeZone(TimeZone.getTimeZone("UTC"));
		Date date = null;
		try {
			// parse(String) reads from the start and may leave trailing text unread, so a suffix
			// such as .123456Z after the seconds is accepted.
			date = parser.parse(sdate);
		} catch (ParseException e) {
			e.printStackTrace();
		}
		// If parsing failed, date is still null and the calendar keeps the current time.
		Calendar cal = Calendar.getInstance();
		if (date != null) {
			// Parsed up to the seconds, in UTC. With +2 h, "…T10:00:00…Z" ends at 12:00 local.
			cal.setTimeInMillis(date.getTime());
		}
		return cal;
	}

	public String getTimestampPattern() {
		// Returns the current time, not a pattern; the quoted Z is literal text, so the digits are
		// in the default zone with no conversion to UTC.
		return new DateTime().toString("yyyy-MM-dd'T'HH:mm:ss.SSSSSS'Z'");
	}

	public String formatDateOnly(DateTime instant) {
		return instant.toString("dd.MM.yyyy");
	}

	public final boolean isToday(DateTime instant) {
		return new LocalDate(DateTimeUtils.currentTimeMillis(), ISOChronology.getInstance())
				.equals(new LocalDate(instant.getMillis(), instant.getChronology()));
	}

	public final boolean isYesterday(DateTime instant) {
		// today's date moved back by one day
		LocalDate yesterday = new LocalDate(DateTimeUtils.currentTimeMillis(), ISOChronology.getInstance()).minusDays(1);
		return yesterday.equals(new LocalDate(instant.getMillis(), instant.getChronology()));
	}
}
