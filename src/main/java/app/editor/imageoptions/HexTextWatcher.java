/*
 * Feeds hand-typed hex colours from the text field back into the colour picker. Only
 * afterTextChanged acts: text equal to the controller's currentColor is ignored, and other text
 * must be seven characters starting with '#' before it is parsed.
 */
package app.editor.imageoptions;

import android.content.Context;
import android.graphics.Color;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.Toast;

import com.skydoves.colorpickerview.ColorPickerView;
import com.dalnetra.sneakers.R;

public class HexTextWatcher implements TextWatcher {
    public final ColorPickerController controller;
    public final ColorPickerView colorPickerView;
    public HexTextWatcher(ColorPickerController controller, ColorPickerView colorPickerView) {
        this.controller = controller;
        this.colorPickerView = colorPickerView;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {}

    @Override
    public void afterTextChanged(Editable s) {
        // Text just written by applyHexInput matches currentColor, so it is not sent back to the
        // picker.
        if (this.controller.currentColor == null || !this.controller.currentColor.equals(s.toString())) {
            // The char literal compares as the number 7, so "#12AB34" passes while "#12AB" is
            // ignored.
            if (s.toString().length() == '\007' && s.toString().startsWith("#")) {
                try {
                    int color = Color.parseColor(s.toString());
                    this.colorPickerView.selectByHsvColor(color);
                } catch (IllegalArgumentException | IllegalAccessException e) {
                    // A seven-character string that parseColor rejects, such as "#12GG34", ends
                    // here with a toast instead of a picker change.
                    Toast.makeText(this.controller.context, this.controller.context.getString(R.string.unknown_color), Toast.LENGTH_LONG).show();
                }
            }
        }

    }
}
