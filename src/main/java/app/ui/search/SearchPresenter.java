/*
 * Holds the SearchView it is built with, which the text watcher reaches through it.
 */
package app.ui.search;

public class SearchPresenter {

    public final SearchView view;

    public SearchPresenter(SearchView view) {
        this.view = view;
    }
}
