/*
 * Checks an e-mail field on every edit and keeps the result as the layout's error text, set back
 * to null when the trimmed text matches.
 */
package app.shop.client.ui.auth.signup.validation;

import android.text.Editable;
import android.text.TextWatcher;
import android.util.Patterns;

import com.google.android.material.textfield.TextInputLayout;
import com.dalnetra.sneakers.R;

/**
 * Shows an error on the layout while its text is not an e-mail address; forms read layout.getError().
 */
public class EmailValidationWatcher implements TextWatcher {

    public final TextInputLayout layout;

    public EmailValidationWatcher(TextInputLayout layout) {
        this.layout = layout;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        layout.setError(Patterns.EMAIL_ADDRESS.matcher(s.toString().trim()).matches()
                ? null : layout.getContext().getString(R.string.invalid_email));
    }
}
