package com.google.firebase.messaging;

/** Stand-in for a Firebase message: its sender a() and its notification b(), whose a() is the body. */
public class RemoteMessage {
    private final String from;
    private final Notification notification;

    public RemoteMessage(String from, String body) {
        this.from = from;
        this.notification = body == null ? null : new Notification(body);
    }

    /** The sender. */
    public String a() {
        return from;
    }

    /** The notification, or null when the message carries none. */
    public Notification b() {
        return notification;
    }

    public static class Notification {
        private final String body;

        Notification(String body) {
            this.body = body;
        }

        /** The body. */
        public String a() {
            return body;
        }
    }
}
