// Part of a stand-in for the app's GraphQL backend, which can't be had: the in-process event bus
// that mutations publish to and that feeds the Subscription fields as Reactive Streams publishers.
package backend;

import java.util.*;
import java.util.concurrent.*;
import org.reactivestreams.Publisher;
import org.reactivestreams.Subscriber;
import org.reactivestreams.Subscription;

public class EventBus {
    private final Map<String, List<Subscriber<? super Object>>> topics = new ConcurrentHashMap<>();
    private final ExecutorService delivery = Executors.newSingleThreadExecutor(r -> { Thread t = new Thread(r, "backend-events"); t.setDaemon(true); return t; });

    /** A publisher of the events later published on this topic; cancelling the subscription leaves the topic. */
    public Publisher<Object> feed(String topic) {
        return subscriber -> {
            List<Subscriber<? super Object>> list = topics.computeIfAbsent(topic, k -> new CopyOnWriteArrayList<>());
            list.add(subscriber);
            subscriber.onSubscribe(new Subscription() {
                public void request(long n) {}
                public void cancel() { list.remove(subscriber); }
            });
        };
    }

    /** Events are handed on in order on one delivery thread, after the publishing call has returned its lock. */
    public void publish(String topic, Object event) {
        List<Subscriber<? super Object>> list = topics.get(topic);
        if (list == null || list.isEmpty()) return;
        for (Subscriber<? super Object> s : list) delivery.execute(() -> { if (list.contains(s)) s.onNext(event); });
    }

    public int subscribers(String topic) { List<?> l = topics.get(topic); return l == null ? 0 : l.size(); }

    void shutdown() { delivery.shutdownNow(); }
}
