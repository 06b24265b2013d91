/*
 * Called by a grid cell when a tapped edition should open its details.
 */
package app.quarovio.limitededitions;

import com.dalnetra.sneakers.domain.limited_edition.BrinoRa;

public interface OnBrinoRaClickListener {
    void onBrinoRaClick(BrinoRa brinoRa);
}
