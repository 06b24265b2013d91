/*
 * Closes the designer search when the designer list is touched while it holds no results.
 */
package app.ui.search2;

import android.view.MotionEvent;

import androidx.recyclerview.widget.RecyclerView;

public class FragmentTouchListener extends RecyclerView.SimpleOnItemTouchListener {

    public final SearchFragment fragment;

    public FragmentTouchListener(SearchFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
        if (e.getAction() == MotionEvent.ACTION_DOWN) {
            if (fragment.designerAdapter.getItemCount() == 0) {
                //close on an 'empty touched in the designer result list
                fragment.onCancelSearch(rv);
                // Returning true intercepts the gesture, so the list does not handle this touch
                // itself.
                return true;
            }
        }
        return false;
    }

}
