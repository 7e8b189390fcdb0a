// Stand-in for Firebase Cloud Messaging's topic API (not available here): keeps the set of
// subscribed topics in memory; no message server is reached.
package com.google.firebase.messaging;

import java.util.LinkedHashSet;
import java.util.Set;

public final class FirebaseMessaging {
    private static final FirebaseMessaging INSTANCE = new FirebaseMessaging();
    private final Set<String> topics = new LinkedHashSet<>();

    private FirebaseMessaging() { }

    public static FirebaseMessaging getInstance() { return INSTANCE; }

    /**
     * Returns nothing, while the real call returns a Task that completes once the server confirms.
     */
    public synchronized void subscribeToTopic(String topic) { topics.add(topic); }

    public synchronized void unsubscribeFromTopic(String topic) { topics.remove(topic); }

    public synchronized boolean isSubscribed(String topic) { return topics.contains(topic); }
}
