package app.shop.client.ui.auth.signup.validation;

import android.text.Editable;
import android.text.TextWatcher;

import com.google.android.material.textfield.TextInputLayout;
import com.dalnetra.sneakers.R;

/**
 * Shows an error on the layout while the password is weak: under 8 characters, or without a
 * letter or a digit.
 */
public class PasswordValidationWatcher implements TextWatcher {

    public final TextInputLayout layout;

    public PasswordValidationWatcher(TextInputLayout layout) {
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
        String password = s.toString();
        boolean strong = password.length() >= 8 && password.matches(".*[A-Za-z].*") && password.matches(".*\\d.*");
        layout.setError(strong ? null : layout.getContext().getString(R.string.weak_password_input_validation));
    }
}
