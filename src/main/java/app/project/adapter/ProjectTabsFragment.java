/*
 * Fragment that holds references to a tab layout, a message view, a retry button, a view pager and
 * a project state, with no behavior of its own.
 */
package app.project.adapter;

import android.widget.Button;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.dalnetra.sneakers.usecase.project.model.ProjectState;

@SuppressWarnings("WeakerAccess")
public class ProjectTabsFragment extends Fragment {

    public TabLayout tabLayout;

    public TextView messageView;

    public Button retryButton;

    public ViewPager viewPager;

    public ProjectState state;
}
