package com.google.firebase.messaging;

/** Stand-in for a Firebase message: its sender and its notification, whose body is the text. */
public class RemoteMessage {
    private final String from;
    private final Notification notification;

    public RemoteMessage(String from, String body) {
        this.from = from;
        this.notification = body == null ? null : new Notification(body);
    }

    /** The sender. */
    public String getFrom() {
        return from;
    }

    /** The notification, or null when the message carries none. */
    public Notification getNotification() {
        return notification;
    }

    public static class Notification {
        private final String body;

        Notification(String body) {
            this.body = body;
        }

        /** The body. */
        public String getBody() {
            return body;
        }
    }
}
