package app.bridge.core;

import app.bridge.NativeBridge;

import org.json.JSONArray;
import org.json.JSONObject;

import java.nio.charset.StandardCharsets;
import java.util.concurrent.CancellationException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Stand-in for part of the app's native core libjbs9wydyee, which can't be had (see README): the
 * VPN connection. The tunnel itself is the app's VpnService (TunnelVpnService); the core drives it
 * through the callbacks 227-233 from one worker thread, so connect and disconnect run in order
 * and never on the caller's thread: 229 (permission; it blocks until the user answers on the main
 * thread) → 231 "Connecting" → 228 (open the tunnel) → 227 (routes) → 231 "Connected"; disconnect
 * → 231 "Disconnecting" → 232 (stopSelf) → 233 (stopped). A failure is reported through 230 with
 * the error text, then 233. No packet is routed anywhere. None of these callbacks is made while
 * NativeCore's lock is held.
 */
final class Vpn {
    /** The app opens its add-server page on this error (HomeFragment.onError). */
    static final String ADD_SERVER = "yfpatys3ur";
    /** 137 is true for it: the app explains that its servers are closed in the user's region. */
    static final String REGION_BLOCKED = "The servers are not available in your region.";
    /** 139 is true for it. */
    static final String NO_SERVER = "No server is available for this selection.";
    /** 138 is true for it (reported after VPN_REVOKED). */
    static final String ANOTHER_VPN = "Another VPN service took over the connection.";
    /** 228 gave no tunnel: the app shows its "restart your phone" text. */
    static final String NO_TUNNEL = "tunConn==null";

    /** Counts the processes (app starts on new data): an old one's worker acts no more. */
    private static int process;
    private static ExecutorService worker = newWorker();
    private static String state = "Disconnected";
    private static String server = "";
    private static long connectedAt;
    private static long tunnels;

    private Vpn() {
    }

    private static ExecutorService newWorker() {
        String name = "core-vpn-" + process;
        return Executors.newSingleThreadExecutor(r -> {
            Thread t = new Thread(r, name);
            t.setDaemon(true);
            return t;
        });
    }

    /**
     * A new process: the old one's queued connection work is dropped and its running task stops
     * at its next step (or stays waiting for the old app's consent); the new one's runs on a new
     * worker.
     */
    static synchronized void reset() {
        process++;
        worker.shutdownNow();
        worker = newWorker();
        state = "Disconnected";
        server = "";
        connectedAt = 0;
    }

    /** Runs connection work on this process's worker. */
    private static synchronized void work(Runnable task) {
        worker.execute(() -> {
            try {
                task.run();
            } catch (CancellationException e) {
                // The process it belonged to has ended.
            }
        });
    }

    /** Stops a task of an ended process's worker before its next step. */
    private static synchronized void live() {
        String name = Thread.currentThread().getName();
        if (name.startsWith("core-vpn-") && !name.equals("core-vpn-" + process)) {
            throw new CancellationException();
        }
    }

    private static NativeBridge call(int code, Object... args) {
        live();
        return NativeCore.call(code, args);
    }

    private static synchronized boolean move(String from, String to) {
        live();
        if (!from.equals(state)) {
            return false;
        }
        state = to;
        return true;
    }

    private static synchronized void moveTo(String to) {
        live();
        state = to;
    }

    /**
     * VPN_CONNECT (B fastest: connect to the fastest server instead of the selection): B started
     * (false while a connection is up or under way). The work goes on in the worker.
     */
    static void connect(NativeBridge b) {
        boolean fastest = b.readFlag();
        Servers.Target target = Servers.target(fastest);
        JSONObject options = new JSONObject();
        Wire.set(options, "protocol", NativeCore.state().optString("protocol", "Tls"));
        Wire.set(options, "server", target.host + ":" + target.port);
        Wire.set(options, "name", target.name);
        Wire.set(options, "mtu", 1400);
        Wire.set(options, "address", "10.8.0.2/32");
        Wire.set(options, "dns", new JSONArray().put("10.8.0.1"));
        boolean started = move("Disconnected", "Connecting");
        if (started) {
            work(() -> open(target, options.toString().getBytes(StandardCharsets.UTF_8)));
        }
        Wire.reply(b).writeBoolean(started);
    }

    private static void open(Servers.Target target, byte[] options) {
        if (!target.error.isEmpty()) {
            fail(target.error, false);
            return;
        }
        NativeBridge q = call(229);
        String permission = Wire.str(q);
        q.finish();
        if (!permission.isEmpty()) {
            fail(permission, false);
            return;
        }
        status("Connecting");
        long tunnel;
        synchronized (Vpn.class) {
            tunnel = ++tunnels;
        }
        q = call(228, target.host + ":" + target.port, new byte[0], options, tunnel, (long) options.length);
        long value = q.readLong();
        String error = q.readString();
        q.finish();
        if (error != null || value == 0) {
            fail(error != null ? error : NO_TUNNEL, error == null);
            return;
        }
        // Routes: no per-domain route, one IPv4 route (address << 8 | prefix): 0.0.0.0/0.
        q = call(227, tunnel, 0L, 1L, 0L);
        q.readLong();
        error = q.readString();
        q.finish();
        if (error != null) {
            fail(error, true);
            return;
        }
        synchronized (Vpn.class) {
            state = "Connected";
            server = target.name;
            connectedAt = NativeCore.now();
        }
        status("Connected");
        NativeCore.transact(() -> NativeCore.log("vpn", "connected to " + target.name));
    }

    private static void fail(String error, boolean opened) {
        moveTo("Disconnected");
        NativeCore.transact(() -> {
            NativeCore.set("lastError", error);
            NativeCore.set("lastErrorAt", NativeCore.now());
            NativeCore.log("vpn", "connect failed: " + error);
        });
        call(230, error).finish();
        if (opened) {
            call(232).finish();
        }
        call(233).finish();
    }

    private static void status(String text) {
        call(231, text).finish();
    }

    /** VPN_DISCONNECT: B started (false when no connection is up or under way). */
    static void disconnect(NativeBridge b) {
        boolean started;
        synchronized (Vpn.class) {
            started = !"Disconnected".equals(state);
        }
        if (started) {
            work(() -> close(null));
        }
        Wire.reply(b).writeBoolean(started);
    }

    private static void close(String error) {
        if (!move("Connected", "Disconnecting")) {
            return;
        }
        if (error != null) {
            NativeCore.transact(() -> {
                NativeCore.set("lastError", error);
                NativeCore.set("lastErrorAt", NativeCore.now());
            });
            call(230, error).finish();
        }
        status("Disconnecting");
        call(232).finish();
        moveTo("Disconnected");
        call(233).finish();
        NativeCore.transact(() -> {
            NativeCore.set("connectionsEnded", NativeCore.state().optInt("connectionsEnded") + 1);
            NativeCore.log("vpn", "disconnected");
        });
    }

    /** VPN_REVOKED: the system gave the VPN to another app: reported as ANOTHER_VPN, then closed. */
    static void revoked(NativeBridge b) {
        work(() -> close(ANOTHER_VPN));
    }

    /** VPN_STATE: S state (Disconnected, Connecting, Connected, Disconnecting), S server, S last error, L connected since (ms). */
    static void status(NativeBridge b) {
        String s;
        String name;
        long since;
        synchronized (Vpn.class) {
            s = state;
            name = "Connected".equals(state) ? server : "";
            since = "Connected".equals(state) ? connectedAt : 0;
        }
        NativeBridge r = Wire.reply(b);
        r.writeString(s);
        r.writeString(name);
        r.writeString(NativeCore.state().optString("lastError"));
        r.writeLong(since);
    }
}
