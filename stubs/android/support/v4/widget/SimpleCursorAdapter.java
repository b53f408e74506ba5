/*
 * Extends the framework adapter, not support's ResourceCursorAdapter.
 */
package android.support.v4.widget;

import android.content.Context;
import android.database.Cursor;

/** Stand-in for the support library's SimpleCursorAdapter, handing on to the framework's one. */
public class SimpleCursorAdapter extends android.widget.SimpleCursorAdapter {

    @SuppressWarnings("deprecation")
    public SimpleCursorAdapter(Context context, int layout, Cursor cursor, String[] from, int[] to) {
        super(context, layout, cursor, from, to);
    }
}
