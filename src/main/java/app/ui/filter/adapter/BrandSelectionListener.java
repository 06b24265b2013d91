/*
 * Marker type with no methods; BrandAdapter casts a non-null listener to SneakerFilterFragment.
 */
package app.ui.filter.adapter;

public interface BrandSelectionListener {
}
