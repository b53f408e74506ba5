/*
 * Calls getItem for each page shown; the library reuses added fragments.
 */
package android.support.v4.app;

import android.view.View;

/** Stand-in for the support library's fragment pager adapter. */
public abstract class FragmentPagerAdapter {
    private final FragmentManager fragmentManager;

    public FragmentPagerAdapter(FragmentManager fragmentManager) {
        this.fragmentManager = fragmentManager;
    }

    /** The page at a position. */
    public abstract Fragment getItem(int position);

    /** The number of pages. */
    public abstract int getCount();

    /** Whether a view is the page's. */
    public boolean isViewFromObject(View view, Object page) {
        return ((Fragment) page).getView() == view;
    }

    /** Shows the page at the position in the container. */
    public void showPage(int containerId, int position) {
        fragmentManager.show(containerId, getItem(position));
    }
}
