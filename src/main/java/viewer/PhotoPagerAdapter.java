/*
 * FragmentStateAdapter backed by two parallel lists that the caller fills. createFragment returns
 * the stored instance for a position and getItemCount is the number of fragments, so titles only
 * need to line up by index.
 */
package viewer;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Pages of the photo viewer: fragments[i] is page i, titles[i] its title.
 */
public final class PhotoPagerAdapter extends FragmentStateAdapter {

    public final List<Fragment> fragments = new ArrayList<>();

    public final List<String> titles = new ArrayList<>();

    public PhotoPagerAdapter(FragmentActivity activity) {
        super(activity);
    }

    @Override
    public Fragment createFragment(int position) {
        // A position at or past the list size throws IndexOutOfBoundsException, so the lists must
        // be filled before the pager asks for a page.
        return fragments.get(position);
    }

    @Override
    public int getItemCount() {
        return fragments.size();
    }
}
