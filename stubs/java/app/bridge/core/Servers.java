package app.bridge.core;

import app.bridge.NativeBridge;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Stand-in for part of the app's native core libjbs9wydyee, which can't be had (see README): the
 * server list, the selection, the manually added servers and the protocol. The list comes from
 * stubs/resources/app/bridge/core/servers.json, which stands in for the VPN company's server:
 * groups (countries) holding cities (servers). State: "selection" {mode: auto|group|city|profile,
 * id}, "profiles" [{id, name, address, key}], "protocol" (Tls, Http or PretendedTls).
 */
final class Servers {
    /**
     * A manual server's key, as the stand-in's servers hand it out: vpnkey://host[:port]/secret,
     * the secret 16 or more Base64url characters. It may sit inside other text (a scanned page).
     */
    private static final Pattern KEY = Pattern.compile("vpnkey://([A-Za-z0-9.-]+)(?::(\\d{1,5}))?/([A-Za-z0-9_-]{16,})");
    private static final String[] PROTOCOLS = {"Tls", "Http", "PretendedTls"};
    private static JSONObject data;

    private Servers() {
    }

    /** The server list file, read once. */
    static synchronized List<JSONObject> groupList() {
        if (data == null) {
            try (InputStream in = Servers.class.getResourceAsStream("servers.json")) {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                byte[] buf = new byte[8192];
                for (int n; in != null && (n = in.read(buf)) > 0; ) {
                    out.write(buf, 0, n);
                }
                data = Wire.json(out.toString(StandardCharsets.UTF_8.name()));
            } catch (IOException e) {
                data = new JSONObject();
            }
        }
        return Wire.list(data.optJSONArray("groups"));
    }

    private static JSONObject selectionState() {
        return Wire.obj(NativeCore.state(), "selection");
    }

    private static String mode() {
        return selectionState().optString("mode", "auto");
    }

    private static String selectedId() {
        return selectionState().optString("id", "");
    }

    private static JSONArray profileArray() {
        return Wire.arr(NativeCore.state(), "profiles");
    }

    private static JSONObject profile(String id) {
        for (JSONObject p : Wire.list(profileArray())) {
            if (p.optString("id").equals(id)) {
                return p;
            }
        }
        return null;
    }

    private static int ping(JSONObject group) {
        int best = Integer.MAX_VALUE;
        for (JSONObject c : Wire.list(group.optJSONArray("cities"))) {
            best = Math.min(best, c.optInt("ping"));
        }
        return best;
    }

    private static JSONObject fastestCity(JSONObject group) {
        JSONObject best = null;
        for (JSONObject c : Wire.list(group.optJSONArray("cities"))) {
            if (best == null || c.optInt("ping") < best.optInt("ping")
                || c.optInt("ping") == best.optInt("ping") && c.optInt("load") < best.optInt("load")) {
                best = c;
            }
        }
        return best;
    }

    /** FASTEST: the id of the group with the lowest ping. */
    static String fastestGroup() {
        JSONObject best = null;
        for (JSONObject g : groupList()) {
            if (best == null || ping(g) < ping(best)) {
                best = g;
            }
        }
        return best == null ? "" : best.optString("id");
    }

    private static String count(int n) {
        return n + (n < 2 ? " server" : " servers");
    }

    /** Ping as the app sorts it: seconds as text. */
    private static String pingText(int millis) {
        return String.format(Locale.US, "%.3f", millis / 1000.0);
    }

    /**
     * SERVER_GROUPS: L n, n × ServerInfo. ServerInfo = S id, S icon (drawable name), S name,
     * S count text, S ping (seconds), B selected, L server count, L m, m × ServerInfo (the group's
     * cities; a city has m = 0). A group is selected when it or one of its cities is.
     */
    static void groups(NativeBridge b) {
        NativeBridge r = Wire.reply(b);
        List<JSONObject> groups = groupList();
        r.writeLong(groups.size());
        for (JSONObject g : groups) {
            List<JSONObject> cities = Wire.list(g.optJSONArray("cities"));
            boolean citySelected = false;
            for (JSONObject c : cities) {
                citySelected |= "city".equals(mode()) && c.optString("id").equals(selectedId());
            }
            serverInfo(r, g.optString("id"), g.optString("icon"), g.optString("name"), cities.size(), ping(g),
                citySelected || "group".equals(mode()) && g.optString("id").equals(selectedId()));
            r.writeLong(cities.size());
            for (JSONObject c : cities) {
                serverInfo(r, c.optString("id"), g.optString("icon"), c.optString("name"), 1, c.optInt("ping"),
                    "city".equals(mode()) && c.optString("id").equals(selectedId()));
                r.writeLong(0);
            }
        }
    }

    private static void serverInfo(NativeBridge r, String id, String icon, String name, int n, int ping, boolean selected) {
        r.writeString(id);
        r.writeString(icon);
        r.writeString(name);
        r.writeString(count(n));
        r.writeString(pingText(ping));
        r.writeBoolean(selected);
        r.writeLong(n);
    }

    /**
     * SELECTION: B auto selected, L n, n × {S id, S icon, S name, B selected} over every group
     * and city; only the selected one is flagged.
     */
    static void selection(NativeBridge b) {
        NativeBridge r = Wire.reply(b);
        r.writeBoolean("auto".equals(mode()));
        int n = 0;
        for (JSONObject g : groupList()) {
            n += 1 + Wire.list(g.optJSONArray("cities")).size();
        }
        r.writeLong(n);
        for (JSONObject g : groupList()) {
            r.writeString(g.optString("id"));
            r.writeString(g.optString("icon"));
            r.writeString(g.optString("name"));
            r.writeBoolean("group".equals(mode()) && g.optString("id").equals(selectedId()));
            for (JSONObject c : Wire.list(g.optJSONArray("cities"))) {
                r.writeString(c.optString("id"));
                r.writeString(g.optString("icon"));
                r.writeString(c.optString("name"));
                r.writeBoolean("city".equals(mode()) && c.optString("id").equals(selectedId()));
            }
        }
    }

    /** PROFILE_LIST: L n, n × ServerProfile {S id, S name, S address, B selected}. */
    static void profiles(NativeBridge b) {
        NativeBridge r = Wire.reply(b);
        List<JSONObject> list = Wire.list(profileArray());
        r.writeLong(list.size());
        for (JSONObject p : list) {
            r.writeString(p.optString("id"));
            r.writeString(p.optString("name"));
            r.writeString(p.optString("address"));
            r.writeBoolean("profile".equals(mode()) && p.optString("id").equals(selectedId()));
        }
    }

    private static void choose(String mode, String id) {
        JSONObject sel = new JSONObject();
        Wire.set(sel, "mode", mode);
        Wire.set(sel, "id", id);
        NativeCore.set("selection", sel);
    }

    /** SELECT_SERVER (S id: "auto", a group, a city or a manual server): S error. */
    static void select(NativeBridge b) {
        String id = Wire.str(b);
        String mode = "auto".equals(id) ? "auto" : profile(id) != null ? "profile" : null;
        for (JSONObject g : groupList()) {
            if (g.optString("id").equals(id)) {
                mode = "group";
            }
            for (JSONObject c : Wire.list(g.optJSONArray("cities"))) {
                if (c.optString("id").equals(id)) {
                    mode = "city";
                }
            }
        }
        if (mode != null) {
            choose(mode, id);
        }
        Wire.reply(b).writeString(mode == null ? "This server is not available." : "");
    }

    /**
     * 27 (ServerProfile {S id, S name, S address, B selected}): selects the manual server, no
     * reply. An id that is gone stays selected and makes the next connect fail with "yfpatys3ur",
     * the error on which the app opens its add-server page.
     */
    static void selectProfile(NativeBridge b) {
        String id = Wire.str(b);
        Wire.str(b);
        String address = Wire.str(b);
        for (JSONObject p : Wire.list(profileArray())) {
            if (id.isEmpty() && p.optString("address").equals(address)) {
                id = p.optString("id");
            }
        }
        choose("profile", id);
    }

    /** The key found in a text: groups host, port, secret; or null (request 29). */
    static Matcher findKey(String text) {
        Matcher m = KEY.matcher(text);
        return m.find() ? m : null;
    }

    /** ADD_PROFILE (S key text, S name): S error, S id. The new server becomes the selected one. */
    static void addProfile(NativeBridge b) {
        String text = Wire.str(b);
        String name = Wire.str(b).trim();
        Matcher m = findKey(text);
        String error = "";
        String id = "";
        if (m == null) {
            error = "Invalid server key.";
        } else {
            String address = m.group(1).toLowerCase(Locale.US) + ":" + (m.group(2) == null ? "443" : m.group(2));
            for (JSONObject p : Wire.list(profileArray())) {
                if (p.optString("address").equals(address)) {
                    error = "This server has already been added.";
                }
            }
            if (error.isEmpty()) {
                id = "p" + Wire.hex(Wire.sha256("profile", m.group(0))).substring(0, 10);
                JSONObject p = new JSONObject();
                Wire.set(p, "id", id);
                Wire.set(p, "name", name.isEmpty() ? m.group(1) : name);
                Wire.set(p, "address", address);
                Wire.set(p, "key", m.group(0));
                profileArray().put(p);
                choose("profile", id);
            }
        }
        NativeBridge r = Wire.reply(b);
        r.writeString(error);
        r.writeString(id);
    }

    /** RENAME_PROFILE (S id, S name): S error. */
    static void renameProfile(NativeBridge b) {
        JSONObject p = profile(Wire.str(b));
        String name = Wire.str(b).trim();
        String error = p == null ? "This server does not exist." : name.isEmpty() ? "Please enter a name." : "";
        if (error.isEmpty()) {
            Wire.set(p, "name", name);
            NativeCore.changed();
        }
        Wire.reply(b).writeString(error);
    }

    /** DELETE_PROFILE (S id): S error. Deleting the selected server selects the fastest (auto). */
    static void deleteProfile(NativeBridge b) {
        String id = Wire.str(b);
        JSONArray list = profileArray();
        String error = "This server does not exist.";
        for (int i = list.length() - 1; i >= 0; i--) {
            if (id.equals(list.optJSONObject(i).optString("id"))) {
                list.remove(i);
                error = "";
                NativeCore.changed();
            }
        }
        if (error.isEmpty() && "profile".equals(mode()) && id.equals(selectedId())) {
            choose("auto", "");
        }
        Wire.reply(b).writeString(error);
    }

    /** SET_PROTOCOL (S protocol: Tls, Http or PretendedTls): S error. 121 reads it back. */
    static void setProtocol(NativeBridge b) {
        String protocol = Wire.str(b);
        for (String p : PROTOCOLS) {
            if (p.equals(protocol)) {
                NativeCore.set("protocol", p);
                Wire.reply(b).writeString("");
                return;
            }
        }
        Wire.reply(b).writeString("Unknown protocol.");
    }

    /** Where a connect goes: a name, host and port, or the error to report. */
    static final class Target {
        String name = "";
        String host = "";
        int port = 443;
        String error = "";
    }

    /** Resolves the selection (or the fastest server when asked) to a server, for the VPN. */
    static Target target(boolean fastest) {
        Target t = new Target();
        String mode = fastest ? "auto" : mode();
        if ("profile".equals(mode)) {
            JSONObject p = profile(selectedId());
            if (p == null) {
                t.error = Vpn.ADD_SERVER;
            } else {
                String[] hp = p.optString("address").split(":");
                t.name = p.optString("name");
                t.host = hp[0];
                t.port = hp.length > 1 ? Integer.parseInt(hp[1]) : 443;
            }
            return t;
        }
        if (AppInfo.inChina()) {
            // Public servers are closed to mainland China: only manual servers work there.
            t.error = profileArray().length() == 0 ? Vpn.ADD_SERVER : Vpn.REGION_BLOCKED;
            return t;
        }
        JSONObject city = null;
        for (JSONObject g : groupList()) {
            if ("auto".equals(mode) && g.optString("id").equals(fastestGroup())
                || "group".equals(mode) && g.optString("id").equals(selectedId())) {
                city = fastestCity(g);
            }
            for (JSONObject c : Wire.list(g.optJSONArray("cities"))) {
                if ("city".equals(mode) && c.optString("id").equals(selectedId())) {
                    city = c;
                }
            }
        }
        if (city == null) {
            t.error = Vpn.NO_SERVER;
        } else {
            t.name = city.optString("name");
            t.host = city.optString("host");
            t.port = city.optInt("port", 443);
        }
        return t;
    }
}
