package app.scene.region;

import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.dalnetra.sneakers.domain.project.Regions;

import app.scene.touch.SneakerModelFragment;

public class RegionItemView extends ConstraintLayout {

    /**
     * Debounce timer handler
     */
    public final Handler handler = new Handler();

    /**
     * Sneaker part name view reference
     */
    public TextView nameView;

    /**
     * Highlighter view reference
     */
    public ImageView highlightView;

    /**
     * indicate if user wants to navigate to the press point region or
     * just highlight it
     */
    public boolean selected = false;

    /**
     * Create the item view
     *
     * @param context Android context
     */
    public RegionItemView(Context context) {
        super(context);
    }

    /**
     * Navigate to selected region or highlights it
     *
     * @param listener Listener which interprets the event
     * @param value    Region metadata
     * @param view     Region holder view
     */
    public void handleClick(final RegionSelectionListener listener, Regions value, View view) {

        // double tapped
        if (selected) {

            selected = false;

            // hand over to listener
            final SneakerModelFragment ref = (SneakerModelFragment) listener;
            ref.navigateToRegion(value, this);

        } else {

            // The first tap arms a 500 ms timer; a second tap inside that window clears selected
            // and navigates, and the pending runnable then finds selected false and does nothing.
            selected = true;

            // Whether or not the highlight ran, selected ends up false, so the next tap starts a
            // new cycle.
            Runnable doHighlight = () -> {

                // Apply if no second tap happened meanwhile
                if (selected) {

                    // apply highlight
                    String regionName = value.getRegionName();

                    final SneakerModelFragment ref = (SneakerModelFragment) listener;
                    ref.highlightRegion(regionName);

                    highlightView.setVisibility(View.VISIBLE);

                    // The hide runs 1600 ms after the highlight and is not cancelled by later
                    // taps.
                    final Handler h = new Handler();
                    h.postDelayed(() -> {
                        highlightView.setVisibility(View.INVISIBLE);
                    }, 1600L);
                }

                // reset
                selected = false;
            };

            // debounce
            handler.postDelayed(doHighlight, 500L);
        }
    }
}
