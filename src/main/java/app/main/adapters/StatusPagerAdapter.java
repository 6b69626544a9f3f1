package app.main.adapters;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.Lifecycle;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import java.util.ArrayList;
import java.util.List;

import app.home.listeners.StatusSaverChildFragment;

/**
 * {@link FragmentStateAdapter} based adapter class to display
 * {@link StatusSaverChildFragment} pages
 *
 * Child Fragments are held in {@link #fragments}
 *
 * */

public class StatusPagerAdapter extends FragmentStateAdapter {

    /**
     * {@link List} reference of {@link StatusSaverChildFragment}
     *
     * */

    public final List<StatusSaverChildFragment> fragments = new ArrayList<>();


    /**
     * Pages are taken from the fragments list, which callers fill before the pager asks for them.
     */
    public StatusPagerAdapter(final FragmentManager fragmentManager,
                              final Lifecycle lifecycle){

        super(fragmentManager, lifecycle);

    }


    /**
     * Returns the stored instance rather than creating a new one, so each position must hold its
     * own fragment and the list must not shrink while the pager is showing it.
     */
    @Override
    public Fragment createFragment(final int position) {

        return fragments.get(position);

    }


    @Override
    public int getItemCount() { return fragments.size(); }

}
