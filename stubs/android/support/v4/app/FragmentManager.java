/*
 * Wraps framework's fragment manager; the library's is abstract.
 */
package android.support.v4.app;

/** Stand-in for the support library's fragment manager, handing on to the framework's one. */
public class FragmentManager {
    final android.app.FragmentManager manager;

    public FragmentManager(android.app.FragmentManager manager) {
        this.manager = manager;
    }

    /** Shows the fragment in the container, in place of the one there, at once. */
    void show(int containerId, Fragment fragment) {
        manager.beginTransaction().replace(containerId, fragment).commitNow();
    }
}
