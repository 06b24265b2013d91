/*
 * Empty interface implemented by SearchFragment; DesignerCard casts its listener to
 * SearchFragment.
 */
package app.ui.search2;

public interface DesignerClickListener {
}
