/*
 * Input filter that rejects an edit when the field's current text fails a pattern built from digit
 * counts.
 */
package ui.common;

import android.text.InputFilter;
import android.text.Spanned;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class DecimalInputFilter implements InputFilter {

	public final Pattern pattern;

	public DecimalInputFilter(int digitsBefore, int digitsAfter) {
		StringBuilder sb = new StringBuilder("[0-9]{0,");
		// For digitsBefore 5 and digitsAfter 3 this builds [0-9]{0,4}+((\.[0-9]{0,2})?)||(\.)? in
		// which the empty middle alternative also matches an empty string.
		pattern = Pattern.compile(sb.append(digitsBefore - 1)
				.append("}+((\\.[0-9]{0,")
				.append(digitsAfter - 1)
				.append("})?)||(\\.)?")
				.toString());
	}

	@Override
	public CharSequence filter(CharSequence source,
							   int start,
							   int end,
							   Spanned dest,
							   int dstart,
							   int dend) {
		// Matches dest, the text before this edit; returning an empty string drops the inserted
		// source, while null keeps it.
		Matcher matcher = pattern.matcher(dest);
		if (!matcher.matches())
			return "";
		return null;
	}
}
