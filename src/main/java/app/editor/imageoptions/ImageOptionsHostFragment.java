/*
 * Routes taps on the image-option buttons: rotate, scale and pattern each navigate to their own
 * option screen through the view's NavController, while delete resets the image on the grandparent
 * fragment and navigates nowhere.
 */
package app.editor.imageoptions;

import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavController;
import androidx.navigation.Navigation;

import com.dalnetra.sneakers.R;

import app.command.ImageTransformable;

public class ImageOptionsHostFragment extends Fragment {

    public void onImageOptionClicked(View v) {
        // findNavController throws IllegalStateException if v is not inside a navigation host.
        NavController controller = Navigation.findNavController(v);
        // Stays null for delete and for any unlisted id, which ends the method before navigation.
        ActionOnlyNavDirections destinationAction = null;

        switch (v.getId()) {
            // The cast throws ClassCastException unless the parent's parent is an ImageTransformable.
            case R.id.deleteImage:
                ((ImageTransformable) getParentFragment().getParentFragment()).reset();
                // fall through
            default:
                // delete has no options
                break;
            case R.id.rotateImage:
                destinationAction = new ActionOnlyNavDirections(R.id.imageOptionsHostToRotateImageOption);
                break;
            case R.id.scaleImage:
                destinationAction = new ActionOnlyNavDirections(R.id.imageOptionsHostToScaleImageOption);
                break;
            case R.id.pattern:
                destinationAction = new ActionOnlyNavDirections(R.id.action_imageOptionsHostFragment_to_patternRepetitionOptionFragment_);
                break;
        }

        if (destinationAction == null) {
            return;
        }

        controller.navigate(destinationAction);
    }
}
