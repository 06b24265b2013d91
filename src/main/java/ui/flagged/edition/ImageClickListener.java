/*
 * Marker type for image click targets; it declares no methods.
 */
package ui.flagged.edition;

public interface ImageClickListener {
}
