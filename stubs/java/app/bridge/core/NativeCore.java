package app.bridge.core;

import app.bridge.NativeBridge;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.UUID;

/**
 * Stand-in for the request work of the app's native core libjbs9wydyee, which can't be had (see
 * README). BridgeDispatcher.r(code, bridge) reaches {@link #request} through the thin C part in
 * stubs/c; each request reads its arguments, resets the bridge and writes its reply, computed from
 * the input and the state kept here. The state lives in the app's key-value store through the
 * callbacks 225/226, as the core's own does: it is read at each request and written when a request
 * changes it, so a second start of the app sees the first one's.
 */
public final class NativeCore {
    private static final String STORE = "jbs9wydyee_core";
    private static JSONObject state;

    private NativeCore() {
    }

    /** The core's call into BridgeDispatcher.dispatch (callback codes 191-237). */
    public static native void callback(int code, NativeBridge bridge);

    public static synchronized void request(int code, NativeBridge bridge) {
        state = load();
        switch (code) {
            case 3: // a random unique id (device id and install key fallbacks)
                reply(bridge).writeString(UUID.randomUUID().toString().replace("-", ""));
                break;
            case 103: // is privacy consent still needed?
                reply(bridge).writeBoolean(!state.optBoolean("consent"));
                break;
            case 104: // consent given
                put("consent", true);
                break;
            default:
                break;
        }
    }

    private static NativeBridge reply(NativeBridge bridge) {
        bridge.reset();
        return bridge;
    }

    private static void put(String key, Object value) {
        try {
            state.put(key, value);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        NativeBridge bridge = new NativeBridge();
        bridge.writeString(STORE);
        bridge.writeString(state.toString());
        callback(226, bridge);
        bridge.finish();
    }

    private static JSONObject load() {
        NativeBridge bridge = new NativeBridge();
        bridge.writeString(STORE);
        callback(225, bridge);
        String saved = bridge.readString();
        bridge.finish();
        try {
            return saved == null || saved.isEmpty() ? new JSONObject() : new JSONObject(saved);
        } catch (JSONException e) {
            return new JSONObject();
        }
    }
}
