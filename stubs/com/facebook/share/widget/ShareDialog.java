package com.facebook.share.widget;

import android.app.Activity;
import android.content.Intent;

import com.facebook.share.model.ShareLinkContent;

/** Stand-in for Facebook's share dialog: it hands the link to Android's own share sheet. */
public class ShareDialog {

    /** Shares the content from the activity. */
    public static void show(Activity activity, ShareLinkContent content) {
        // This opens Android's share chooser instead of Facebook's share dialog.
        Intent send = new Intent(Intent.ACTION_SEND);
        send.setType("text/plain");
        send.putExtra(Intent.EXTRA_TEXT, content.getContentUrl().toString());
        activity.startActivity(Intent.createChooser(send, null));
    }
}
