package app.bridge.core;

import app.bridge.NativeBridge;

import org.json.JSONArray;
import org.json.JSONObject;

import java.nio.charset.StandardCharsets;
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

    private static final ExecutorService WORKER = Executors.newSingleThreadExecutor(r -> {
        Thread t = new Thread(r, "core-vpn");
        t.setDaemon(true);
        return t;
    });
    private static String state = "Disconnected";
    private static String server = "";
    private static long connectedAt;
    private static long tunnels;

    private Vpn() {
    }

    static synchronized void reset() {
        state = "Disconnected";
        server = "";
        connectedAt = 0;
    }

    private static synchronized boolean move(String from, String to) {
        if (!from.equals(state)) {
            return false;
        }
        state = to;
        return true;
    }

    private static synchronized void moveTo(String to) {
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
            WORKER.execute(() -> open(target, options.toString().getBytes(StandardCharsets.UTF_8)));
        }
        Wire.reply(b).writeBoolean(started);
    }

    private static void open(Servers.Target target, byte[] options) {
        if (!target.error.isEmpty()) {
            fail(target.error, false);
            return;
        }
        NativeBridge q = NativeCore.call(229);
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
        q = NativeCore.call(228, target.host + ":" + target.port, new byte[0], options, tunnel, (long) options.length);
        long value = q.readLong();
        String error = q.readString();
        q.finish();
        if (error != null || value == 0) {
            fail(error != null ? error : NO_TUNNEL, error == null);
            return;
        }
        // Routes: no per-domain route, one IPv4 route (address << 8 | prefix): 0.0.0.0/0.
        q = NativeCore.call(227, tunnel, 0L, 1L, 0L);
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
        NativeCore.call(230, error).finish();
        if (opened) {
            NativeCore.call(232).finish();
        }
        NativeCore.call(233).finish();
    }

    private static void status(String text) {
        NativeCore.call(231, text).finish();
    }

    /** VPN_DISCONNECT: B started (false when no connection is up or under way). */
    static void disconnect(NativeBridge b) {
        boolean started;
        synchronized (Vpn.class) {
            started = !"Disconnected".equals(state);
        }
        if (started) {
            WORKER.execute(() -> close(null));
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
            NativeCore.call(230, error).finish();
        }
        status("Disconnecting");
        NativeCore.call(232).finish();
        moveTo("Disconnected");
        NativeCore.call(233).finish();
        NativeCore.transact(() -> {
            NativeCore.set("connectionsEnded", NativeCore.state().optInt("connectionsEnded") + 1);
            NativeCore.log("vpn", "disconnected");
        });
    }

    /** VPN_REVOKED: the system gave the VPN to another app: reported as ANOTHER_VPN, then closed. */
    static void revoked(NativeBridge b) {
        WORKER.execute(() -> close(ANOTHER_VPN));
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
