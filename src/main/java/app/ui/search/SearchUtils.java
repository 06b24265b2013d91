/*
 * Final utility holder with a static setup method that receives a SearchView.
 */
package app.ui.search;

public final class SearchUtils {

    public static void setup(SearchView view) {

    }

}
