/*
 * Wrap-width dialog with three buttons, two of which forward to an ImageSourceListener and one of
 * which cancels. It extends Dialog directly and repeats BaseDialog's window setup itself.
 */
package i.j.a.h.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Typeface;
import android.view.WindowManager;
import android.widget.Button;

import com.dalnetra.sneakers.R;

import androidx.core.content.res.ResourcesCompat;

public class ImageSourceDialog extends Dialog{

    public ImageSourceDialog(Context context, ImageSourceListener listener) {
        super(context);
        setContentView(R.layout.dialog_image_source);
        if (getWindow() != null) {
            WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
            lp.copyFrom(getWindow().getAttributes());
            lp.width = WindowManager.LayoutParams.WRAP_CONTENT;
            getWindow().setAttributes(lp);
        }

        // Each button loads the font again through getContext instead of sharing one instance.
        Button camera = findViewById(R.id.camera);
        camera.setTypeface(ResourcesCompat.getFont(getContext(), R.font.roboto_condensed_light), Typeface.BOLD);
        // The listener receives the dialog, but the dialog stays open, so closing it after a
        // camera or image choice is left to the listener.
        camera.setOnClickListener(v -> listener.onCameraClick(this));

        Button image=findViewById(R.id.image);
        image.setTypeface(ResourcesCompat.getFont(getContext(), R.font.roboto_condensed_light),Typeface.BOLD);
        image.setOnClickListener(v -> listener.onImageClick(this));

        Button cancel=findViewById(R.id.cancel);
        cancel.setTypeface(ResourcesCompat.getFont(getContext(), R.font.roboto_condensed_light),Typeface.BOLD);
        // Cancel only dismisses and does not notify the listener.
        cancel.setOnClickListener(v -> dismiss());
    }



    public interface ImageSourceListener {
        void onCameraClick(Dialog dialog);
        void onImageClick(Dialog dialog);
    }
}
