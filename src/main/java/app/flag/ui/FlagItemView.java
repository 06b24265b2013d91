/*
 * Abstract flag row that fills its text views from a Flag and reports taps to its listener.
 * Subclasses must set the formatter and the text views before bind is called.
 */
package app.flag.ui;

import android.content.Context;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.dalnetra.sneakers.domain.flag.Flag;

import ui.common.DateFormatter;

public abstract class FlagItemView extends ConstraintLayout {

    public DateFormatter dateFormatter;

    public final FlagClickListener listener;

    public TextView reasonText;

    public TextView dateText;

    public TextView contentTypeText;

    public TextView flaggedByText;

    public FlagItemView(Context context, FlagClickListener listener) {
        super(context);
        this.listener = listener;
    }

    public void bind(Flag flag) {

        dateText.setText(dateFormatter.formatDateOnly(flag.getCreationTime()));
        flaggedByText.setText(flag.getFlaggedBy());
        contentTypeText.setText(flag.getFlaggedContentType().toString());
        reasonText.setText(flag.getFlagReason());

        // The click listener is replaced on each bind, so a recycled row reports its current flag.
        setOnClickListener(v -> listener.onFlagClicked(flag));

    }
}
