package android.support.v4.app;

import android.app.Activity;
import android.content.Context;

/**
 * Stand-in for the support library's Fragment, handing on to the framework's Fragment under the
 * short names the app calls: l() its activity, j() its context, x() its destruction.
 */
public class Fragment extends android.app.Fragment {

    /** The activity this fragment is attached to. */
    public final Activity l() {
        return getActivity();
    }

    /** The context this fragment is attached to. */
    public final Context j() {
        return getContext();
    }

    /** Called when the fragment is destroyed; an override calls super.x(). */
    public void x() {
        super.onDestroy();
    }

    @Override
    public void onDestroy() {
        x();
    }
}
