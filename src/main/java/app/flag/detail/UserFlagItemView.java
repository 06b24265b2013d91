/*
 * Flag row view that adds no behaviour of its own; bind forwards to FlagItemView, and
 * FlagItemLayout extends this class with inflation and view lookup.
 */
package app.flag.detail;

import android.content.Context;

import com.dalnetra.sneakers.domain.flag.Flag;

import app.flag.ui.FlagClickListener;
import app.flag.ui.FlagItemView;

public class UserFlagItemView extends FlagItemView {

    public UserFlagItemView(Context context, FlagClickListener flagClickListener) {
        super(context, flagClickListener);
    }

    @Override
    public void bind(final Flag flag) {
        super.bind(flag);
    }
}
