package com.facebook.share.model;

import android.net.Uri;

/** Stand-in for Facebook's link share content: the link, built through f.a_2. */
public class f {
    private final Uri contentUrl;

    f(Uri contentUrl) {
        this.contentUrl = contentUrl;
    }

    /** The link. */
    public Uri getContentUrl() {
        return contentUrl;
    }

    /** Builder of f. */
    public static class a_2 {
        private Uri contentUrl;

        /** Sets the link. */
        public a_2 a(Uri contentUrl) {
            this.contentUrl = contentUrl;
            return this;
        }

        /** Builds the content. */
        public f a() {
            return new f(contentUrl);
        }
    }
}
