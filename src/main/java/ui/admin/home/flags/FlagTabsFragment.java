/*
 * Fragment holding public TabLayout and ViewPager fields for switching between flag tabs.
 */
package ui.admin.home.flags;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

public class FlagTabsFragment extends Fragment {

    public TabLayout tabLayout;

    public ViewPager viewPager;
}
