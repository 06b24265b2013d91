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

import s.c.a.h_2;
import s.c.a.k_2;
import s.c.a.u.t_2;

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
	 * Today shows "HH:mm", the previous day shows the yesterday string, anything older shows
	 * "dd.MM.yyyy". Year and day-of-year are compared together so the same day in another year
	 * doesn't match. Calendar.add carries 1 January back to 31 December.
	 */
	public final String formatRelative(Calendar cal) {
		Calendar now = Calendar.getInstance();
		Calendar yesterday = (Calendar) now.clone();
		yesterday.add(Calendar.DAY_OF_YEAR, -1);
		return (now.get(Calendar.YEAR) == cal.get(Calendar.YEAR)
				&& now.get(Calendar.DAY_OF_YEAR) == cal.get(Calendar.DAY_OF_YEAR)) ?
				DateFormat.format("HH:mm", cal).toString() :
				(yesterday.get(Calendar.YEAR) == cal.get(Calendar.YEAR)
						&& yesterday.get(Calendar.DAY_OF_YEAR) == cal.get(Calendar.DAY_OF_YEAR)) ?
						resourceContext.getString(R.string.yesterday) :
						DateFormat.format("dd.MM.yyyy", cal).toString();
	}

	/**
	 * On a parse failure the trace is printed and the current time is returned.
	 */
	public final Calendar parseTimestamp(String sdate) {
		SimpleDateFormat parser = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSSSS'Z'", Locale.getDefault());
		Date date = null;
		try {
			date = parser.parse(sdate);
		} catch (ParseException e) {
			e.printStackTrace();
		}
		Calendar cal = Calendar.getInstance();
		if (date != null) {
			// The literal Z is parsed in the default zone, then that zone's offset is added. With
			// +2 h, "…T10:00:00…Z" ends at 12:00 local.
			final int offset = TimeZone.getDefault().getOffset(date.getTime());
			cal.setTimeInMillis(date.getTime() + offset);
		}
		return cal;
	}

	public String getTimestampPattern() {
		return new s.c.a.b().l("yyyy-MM-dd'T'HH:mm:ss.SSSSSS'Z'");
	}

	public String formatDateOnly(s.c.a.b instant) {
		return instant.l("dd.MM.yyyy");
	}

	public final boolean isSameInstant(s.c.a.b instant) {
		return new k_2(s.c.a.e_2.a(), t_2.P())
				.equals(new k_2(instant.h, instant.i_3));
	}

	/**
	 * Builds the current moment, moves it back one day, then compares it with the given instant.
	 */
	public final boolean isSameDay(s.c.a.b instant) {
		// today's date moved back by one day
		k_2 yesterday = new k_2(s.c.a.e_2.a(), t_2.P());
		h_2 days = yesterday.i_3.h();
		long shifted = days.e(yesterday.h, -1);
		long rounded = yesterday.i_3.e().x(shifted);
		if (rounded != yesterday.h) {
			yesterday = new k_2(rounded, yesterday.i_3);
		}
		return yesterday.equals(new k_2(instant.h, instant.i_3));
	}
}
