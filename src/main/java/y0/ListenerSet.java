package y0;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BiConsumer;

/** Player listeners; sendEvent(flag, event) hands the event to each of them. */
public final class ListenerSet {
    public final List<BiConsumer<Integer, Object>> listeners = new CopyOnWriteArrayList<>();

    public void sendEvent(int flag, Object event) {
        for (BiConsumer<Integer, Object> listener : listeners) {
            listener.accept(flag, event);
        }
    }
}
