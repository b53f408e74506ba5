package com.facebook.share.model;

import android.net.Uri;

/** Stand-in for Facebook's link share content: the link, built through its Builder. */
public class ShareLinkContent {
    private final Uri contentUrl;

    ShareLinkContent(Uri contentUrl) {
        this.contentUrl = contentUrl;
    }

    /** The link. */
    public Uri getContentUrl() {
        return contentUrl;
    }

    /** Builder of ShareLinkContent. */
    public static class Builder {
        private Uri contentUrl;

        /** Sets the link. */
        public Builder setContentUrl(Uri contentUrl) {
            this.contentUrl = contentUrl;
            return this;
        }

        /** Builds the content. */
        public ShareLinkContent build() {
            return new ShareLinkContent(contentUrl);
        }
    }
}
