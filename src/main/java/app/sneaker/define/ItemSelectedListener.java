package app.sneaker.define;

import android.widget.AdapterView;

/**
 * A spinner selection listener that ignores the loss of a selection, so a lambda can implement it.
 */
public interface ItemSelectedListener extends AdapterView.OnItemSelectedListener {

    @Override
    default void onNothingSelected(AdapterView<?> parent) {
    }
}
