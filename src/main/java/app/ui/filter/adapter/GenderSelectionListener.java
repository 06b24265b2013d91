package app.ui.filter.adapter;

/**
 * Marker type with no methods; GenderAdapter casts any non-null listener to
 * CreateBrinoRaFragment.
 */
public interface GenderSelectionListener {
}
