package android.support.v4.app;

import android.view.View;

/**
 * Stand-in for the support library's fragment pager adapter: a(int) is the page at a position,
 * b() the number of pages, a(View, Object) whether a view is the page's.
 */
public abstract class q {
    private final m fragmentManager;

    public q(m fragmentManager) {
        this.fragmentManager = fragmentManager;
    }

    public abstract Fragment a(int position);

    public abstract int b();

    public boolean a(View view, Object page) {
        return ((Fragment) page).getView() == view;
    }

    /** Shows the page at the position in the container. */
    public void showPage(int containerId, int position) {
        fragmentManager.show(containerId, a(position));
    }
}
