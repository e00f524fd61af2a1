// Stands in for the app's event-bus library, known here as events.EventHub (payload first, tag
// second; not served under this name): subscribers of a tag receive what is posted under it, and
// the last sticky data of a tag reaches subscribers that come later. Delivery is on the poster's thread.
package events;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class EventHub {

    public interface Callback<T> {
        void onEvent(T data);
    }

    private static final class Subscription {
        final Object subscriber;
        final Callback<Object> callback;

        @SuppressWarnings("unchecked")
        Subscription(Object subscriber, Callback<?> callback) {
            this.subscriber = subscriber;
            this.callback = (Callback<Object>) callback;
        }
    }

    private static final EventHub INSTANCE = new EventHub();

    private final Map<String, List<Subscription>> subscriptions = new HashMap<>();
    private final Map<String, Object> stickyData = new HashMap<>();

    public static EventHub getInstance() {
        return INSTANCE;
    }

    public void post(Object data, String tag) {
        List<Subscription> targets;
        synchronized (this) {
            targets = new ArrayList<>(subscriptions.getOrDefault(tag, new ArrayList<>()));
        }
        for (Subscription subscription : targets) {
            subscription.callback.onEvent(data);
        }
    }

    public void postSticky(Object data, String tag) {
        synchronized (this) {
            stickyData.put(tag, data);
        }
        post(data, tag);
    }

    /** Registers callback for tag under subscriber; the tag's sticky data, if any, is delivered at once. */
    public <T> void subscribe(Object subscriber, String tag, Callback<T> callback) {
        Subscription subscription = new Subscription(subscriber, callback);
        boolean hasSticky;
        Object sticky;
        synchronized (this) {
            subscriptions.computeIfAbsent(tag, k -> new ArrayList<>()).add(subscription);
            hasSticky = stickyData.containsKey(tag);
            sticky = stickyData.get(tag);
        }
        if (hasSticky) {
            subscription.callback.onEvent(sticky);
        }
    }

    /** Removes every callback registered under subscriber. */
    public synchronized void unregister(Object subscriber) {
        for (List<Subscription> list : subscriptions.values()) {
            list.removeIf(subscription -> subscription.subscriber == subscriber);
        }
    }
}
