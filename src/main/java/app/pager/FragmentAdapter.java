package app.pager;

import androidx.fragment.app.Fragment;

import e.n.b.b0;
import e.n.b.i0;

import java.util.ArrayList;
import java.util.List;

/**
 * Pages are stored in two parallel lists; the page count comes from the fragment list alone.
 */
public class FragmentAdapter extends i0 {
    public final List<Fragment> fragments = new ArrayList<>();
    public final List<String> titles = new ArrayList<>();

    public FragmentAdapter(b0 fm) {
        super(fm);
    }

    @Override
    public int c() {
        return fragments.size();
    }

    /**
     * Appends to both lists together so one index names the same page's fragment and title.
     */
    public void addFragment(Fragment fragment, String title) {
        fragments.add(fragment);
        titles.add(title);
    }

}
