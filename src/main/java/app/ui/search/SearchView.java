/*
 * Callback interface that the text watcher uses, through the presenter, to switch between results
 * and empty states.
 */
package app.ui.search;

public interface SearchView {

    void showResults();

    void showEmpty();

}
