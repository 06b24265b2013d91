package com.dalnetra.sneakers;

import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.dalnetra.sneakers.ui.home.HomeActivity_;
import com.dalnetra.sneakers.ui.home.search.SearchFragment_;
import com.dalnetra.sneakers.ui.home.search.designer_profile.QuaroVioFragment_;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Search, filters, designer profiles, follows, reviews and limited editions, against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class SearchJobsTest extends AppTest {

    private static RecyclerView list(HomeActivity_ home, int id) {
        RecyclerView list = shownScreen(home).requireView().findViewById(id);
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        return list;
    }

    @Test
    public void searchFindsADesignerByNameAndOpensTheProfile() {
        String designer = register(true);
        HomeActivity_ home = startAsNew(false);
        openTab(home, R.id.search_navigation);
        SearchFragment_ search = (SearchFragment_) shownScreen(home);
        search.requireView().findViewById(R.id.searchInput).performClick();
        ((EditText) search.requireView().findViewById(R.id.searchInput)).setText(designer.substring(0, 9));
        idle(600);
        await(() -> search.designerAdapter.getItemCount() == 1);
        RecyclerView designers = list(home, R.id.designersRecyclerView);
        designers.findViewHolderForAdapterPosition(0).itemView.performClick();
        idle(500);
        assertTrue(shownScreen(home) instanceof QuaroVioFragment_);
    }
}
