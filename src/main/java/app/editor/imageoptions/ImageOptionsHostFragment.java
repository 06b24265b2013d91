package app.editor.imageoptions;

import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.navigation.NavController;

import com.dalnetra.sneakers.R;

import app.command.ImageTransformable;
import nav.ActionDirection;
import util.UiUtils;

public class ImageOptionsHostFragment extends Fragment {

    /**
     * Delete resets the image in place. Rotate, scale and pattern each navigate to their own
     * option screen.
     */
    public void onImageOptionClicked(View v) {
        NavController controller = UiUtils.findNavController(v);
        ActionDirection destinationAction = null;

        switch (v.getId()) {
            // The cast throws ClassCastException unless B.B is an ImageTransformable.
            case R.id.deleteImage:
                ((ImageTransformable) B.B).reset();
                // fall through
            default:
                // delete has no options
                break;
            case R.id.rotateImage:
                destinationAction = new ActionDirection(R.id.imageOptionsHostToRotateImageOption);
                break;
            case R.id.scaleImage:
                destinationAction = new ActionDirection(R.id.imageOptionsHostToScaleImageOption);
                break;
            case R.id.pattern:
                destinationAction = new ActionDirection(R.id.action_imageOptionsHostFragment_to_patternRepetitionOptionFragment_);
                break;
        }

        // Delete and unknown ids leave no destination, so nothing is navigated.
        if (destinationAction == null) {
            return;
        }

        controller.j(destinationAction);
    }
}
