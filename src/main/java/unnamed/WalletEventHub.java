/*
 * Fans events out to registered listeners on the main thread: wallet refreshes go to
 * RefreshListener entries, and server-list and selection changes go to Listener entries. Core
 * messages go through the static callback to the single static listener. Both lists are guarded by
 * lock. Each notify copies its list under the lock and runs the copy on the main thread, so no
 * lock is held while listeners run, and a listener may add or remove itself during a call.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * Events from the native core and the app's own server and wallet changes: server-list and
 * selection listeners, wallet refresh listeners, and the messages of the local diagnosis.
 */
public final class WalletEventHub {
    public interface Listener {
        default void onServerListChanged(boolean manualChanged) {
        }

        default void onSelectServerChanged() {
        }

        default void onMessage(String message) {
        }
    }

    public interface RefreshListener {
        void onRefresh();
    }

    public interface Callback {
        void onPayload(String payload);
    }

    private static final WalletEventHub INSTANCE = new WalletEventHub();

    /** The screen that shows the core's messages (core callback 236). */
    public static Listener listener;

    /**
     * Reads listener once into a local, so a change between the null check and the call cannot
     * lead to a call on null; with no listener the message is dropped.
     */
    public static Callback callback = payload -> {
        Listener current = listener;
        if (current != null) {
            current.onMessage(payload);
        }
    };

    public final Object lock = new Object();
    public final List<RefreshListener> listeners = new ArrayList<>();
    public final List<Listener> serverListeners = new ArrayList<>();
    public volatile boolean available;

    public static WalletEventHub getInstance() {
        return INSTANCE;
    }

    /**
     * Skips an item already in the list, so it is notified once per event; the instance methods
     * call it while holding lock.
     */
    public static <T> void addListener(List<T> list, T item) {
        if (!list.contains(item)) {
            list.add(item);
        }
    }

    public static <T> void removeListener(List<T> list, T item) {
        list.remove(item);
    }

    public void addListener(Listener item) {
        synchronized (lock) {
            addListener(serverListeners, item);
        }
    }

    public void removeListener(Listener item) {
        synchronized (lock) {
            removeListener(serverListeners, item);
        }
    }

    /** Core callback 234: the wallet service became (un)available; wallet screens refresh. */
    public void setAvailable(boolean available) {
        // available is written before the refresh is posted, so listeners that read it on the main
        // thread see the new value.
        this.available = available;
        refreshWallets();
    }

    /** Core callback 235: the core dropped its cached wallet data; wallet screens refresh. */
    public void clear() {
        available = false;
        refreshWallets();
    }

    public void refreshWallets() {
        List<RefreshListener> copy;
        synchronized (lock) {
            copy = new ArrayList<>(listeners);
        }
        CommonUtils.runOnMainThread(() -> {
            for (RefreshListener item : copy) {
                item.onRefresh();
            }
        });
    }

    public void notifyServerListChanged(boolean manualChanged) {
        List<Listener> copy;
        synchronized (lock) {
            copy = new ArrayList<>(serverListeners);
        }
        CommonUtils.runOnMainThread(() -> {
            for (Listener item : copy) {
                item.onServerListChanged(manualChanged);
            }
        });
    }

    public void notifySelectServerChanged() {
        List<Listener> copy;
        synchronized (lock) {
            copy = new ArrayList<>(serverListeners);
        }
        CommonUtils.runOnMainThread(() -> {
            for (Listener item : copy) {
                item.onSelectServerChanged();
            }
        });
    }
}
