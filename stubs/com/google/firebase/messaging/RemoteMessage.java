/*
 * Stand-in for the Firebase messaging service: a message, built from the extras of the intent that
 * started the service. The extras "notification.title" and "notification.body" are its
 * notification part; every other string extra is a data entry.
 */
package com.google.firebase.messaging;

import android.os.Bundle;

import java.util.HashMap;
import java.util.Map;

public class RemoteMessage {
    public static final String TITLE = "notification.title";
    public static final String BODY = "notification.body";

    private final Notification notification;
    private final Map<String, String> data = new HashMap<>();

    public RemoteMessage(Bundle extras) {
        Bundle bundle = extras == null ? new Bundle() : extras;
        for (String key : bundle.keySet()) {
            if (!key.equals(TITLE) && !key.equals(BODY) && bundle.get(key) instanceof String) {
                data.put(key, bundle.getString(key));
            }
        }
        notification = bundle.containsKey(TITLE) || bundle.containsKey(BODY)
                ? new Notification(bundle.getString(TITLE), bundle.getString(BODY)) : null;
    }

    public Notification getNotification() {
        return notification;
    }

    public Map<String, String> getData() {
        return data;
    }

    public static class Notification {
        private final String title;
        private final String body;

        Notification(String title, String body) {
            this.title = title;
            this.body = body;
        }

        public String getTitle() {
            return title;
        }

        public String getBody() {
            return body;
        }
    }
}
