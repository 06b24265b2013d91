/*
 * Passes each completed edit of a watched field to the fragment's static submit-button update; the
 * two earlier change callbacks are left empty.
 */
package app.brinora.image;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Re-checks the limited-edition form after each edit of a text field.
 */
public class FormTextWatcher implements TextWatcher {

    public final CreateBrinoRaFragment fragment;

    public FormTextWatcher(CreateBrinoRaFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Runs once the Editable already holds the new text, so the check sees the edited value.
        CreateBrinoRaFragment.updateSubmitButtonStatic(fragment);
    }
}
