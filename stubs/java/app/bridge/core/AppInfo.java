package app.bridge.core;

import app.bridge.NativeBridge;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.Locale;

/**
 * Stand-in for part of the app's native core libjbs9wydyee, which can't be had (see README): the
 * start-up, device and app-information requests (region, client IP, ad settings, update info,
 * links, feedback mail, bug reports, rating prompt, referral code, new-user gift).
 */
final class AppInfo {
    /** Links the core hands out: name → {url, app package, app class}. No host is ever contacted. */
    private static final String[][] LINKS = {
        {"help", "https://help.example.com/android", "", ""},
        {"telegram", "https://t.me/examplechannel", "org.telegram.messenger", "org.telegram.ui.LaunchActivity"},
        {"twitter", "https://twitter.com/example", "com.twitter.android", ""},
        {"medium", "https://medium.com/@example", "com.medium.reader", ""},
        {"terms", "https://www.example.com/terms", "", ""},
        {"privacy", "https://www.example.com/privacy", "", ""},
    };
    private static final String SUPPORT_MAIL = "support@example.com";
    /** The newest app release the update check (135) knows of, by platform. */
    private static final Object[][] RELEASES = {
        {"Android", 1L, "1.0.0", "Faster connections and a new wallet screen."},
    };
    private static final String[] CHINA_ZONES = {"Asia/Shanghai", "Asia/Chongqing", "Asia/Harbin", "Asia/Urumqi", "PRC"};

    private AppInfo() {
    }

    /** 49: is the user in mainland China (from the device's country and time zone). */
    static void inChina(NativeBridge b) {
        Wire.reply(b).writeBoolean(inChina());
    }

    static boolean inChina() {
        if ("CN".equalsIgnoreCase(NativeCore.env(204))) {
            return true;
        }
        String zone = NativeCore.env(200);
        for (String z : CHINA_ZONES) {
            if (z.equals(zone)) {
                return true;
            }
        }
        return false;
    }

    /**
     * 126: the client's public IP. Nothing is asked of the network: the stand-in's address is one
     * of the documentation range 203.0.113.0/24, fixed per device. "" before privacy consent.
     */
    static void clientIp(NativeBridge b) {
        String ip = "";
        if (NativeCore.state().optBoolean("consent")) {
            ip = "203.0.113." + (1 + Math.floorMod(NativeCore.deviceId().hashCode(), 254));
        }
        Wire.reply(b).writeString(ip);
    }

    /** 52 (S ip): is the address not a risky one (loopback, private, link-local or malformed). */
    static void ipRisk(NativeBridge b) {
        String ip = Wire.str(b).trim();
        Wire.reply(b).writeBoolean(ip.isEmpty() || !risky(ip));
    }

    private static boolean risky(String ip) {
        String[] p = ip.split("\\.");
        if (p.length != 4) {
            return !ip.contains(":");
        }
        int[] n = new int[4];
        for (int i = 0; i < 4; i++) {
            try {
                n[i] = Integer.parseInt(p[i]);
            } catch (NumberFormatException e) {
                return true;
            }
            if (n[i] < 0 || n[i] > 255) {
                return true;
            }
        }
        return n[0] == 10 || n[0] == 127 || n[0] == 0 || (n[0] == 172 && n[1] >= 16 && n[1] < 32)
            || (n[0] == 192 && n[1] == 168) || (n[0] == 169 && n[1] == 254);
    }

    /** 50: ad settings: S type, B show (not for VIP users), S ad unit id. */
    static void adConfig(NativeBridge b) {
        boolean vip = Accounts.isVip(Accounts.current());
        NativeBridge r = Wire.reply(b);
        r.writeString("admob");
        r.writeBoolean(!vip);
        r.writeString(vip ? "" : "stand-in-app-open");
    }

    /**
     * fetchTimeRange: L app-open ad interval (s), L reward duration (s), L rewarded ads per day,
     * L new-user gift (min). VIP users get no ads and no gift; the gift goes to new devices only.
     */
    static void adTiming(NativeBridge b) {
        boolean vip = Accounts.isVip(Accounts.current());
        NativeBridge r = Wire.reply(b);
        r.writeLong(vip ? 0 : 30);
        r.writeLong(3600);
        r.writeLong(vip ? 0 : 5);
        r.writeLong(vip || !newDevice() ? 0 : 30);
    }

    /** isFeatureEnabled ("ClientGetIsNewDevice"): first seen by the core less than a day ago. */
    static void newDevice(NativeBridge b) {
        Wire.reply(b).writeBoolean(newDevice());
    }

    private static boolean newDevice() {
        JSONObject seen = Wire.obj(NativeCore.state(), "firstSeen");
        String id = NativeCore.deviceId();
        if (!seen.has(id)) {
            Wire.set(seen, id, NativeCore.now());
            NativeCore.changed();
        }
        return NativeCore.now() - seen.optLong(id) < Wire.DAY;
    }

    /** isGiftDisabled: the free-time gift is off for VIP users. */
    static void giftDisabled(NativeBridge b) {
        Wire.reply(b).writeBoolean(Accounts.isVip(Accounts.current()));
    }

    /**
     * 135 (S platform): L versionCode, S versionName, B (has an update), B force, B popup,
     * S content, S download url, B (unused). An unknown platform has no release: all empty. The
     * About screen reads the flags with readInt: a flag reads there as 0/1.
     */
    static void updateInfo(NativeBridge b) {
        String platform = Wire.str(b);
        Object[] rel = null;
        for (Object[] r : RELEASES) {
            if (r[0].equals(platform)) {
                rel = r;
            }
        }
        // A release published since (NativeCore.publishRelease) is announced with a popup.
        JSONObject published = NativeCore.state().optJSONObject("release");
        boolean announce = published != null && published.optString("platform").equals(platform);
        if (announce) {
            rel = new Object[] {platform, published.optLong("code"), published.optString("name"), published.optString("content")};
        }
        NativeBridge r = Wire.reply(b);
        r.writeLong(rel == null ? 0 : (Long) rel[1]);
        r.writeString(rel == null ? "" : (String) rel[2]);
        r.writeBoolean(rel != null);
        r.writeBoolean(announce && published.optBoolean("force"));
        r.writeBoolean(announce);
        r.writeString(rel == null ? "" : (String) rel[3]);
        r.writeString(rel == null ? "" : "https://www.example.com/download/" + platform.toLowerCase(Locale.US));
        r.writeBoolean(false);
    }

    /** A new release of the app for a platform, as a test publishes it. */
    static void publish(String platform, long code, String name, boolean force, String content) {
        JSONObject release = new JSONObject();
        Wire.set(release, "platform", platform);
        Wire.set(release, "code", code);
        Wire.set(release, "name", name);
        Wire.set(release, "force", force);
        Wire.set(release, "content", content);
        NativeCore.set("release", release);
    }

    /** 111: the "version details" line of the About screen. */
    static void versionDetails(NativeBridge b) {
        Wire.reply(b).writeString("Device ID: " + NativeCore.deviceId() + "\nProtocol: "
            + NativeCore.state().optString("protocol", "Tls"));
    }

    /** 83: S url; LINK (S name): S url, L 2, S app package, S app class. */
    static void link(NativeBridge b, String name, boolean withApp) {
        String[] link = {name, "", "", ""};
        for (String[] l : LINKS) {
            if (l[0].equalsIgnoreCase(name)) {
                link = l;
            }
        }
        NativeBridge r = Wire.reply(b);
        r.writeString(link[1]);
        if (withApp) {
            r.writeLong(2);
            r.writeString(link[2]);
            r.writeString(link[3]);
        }
    }

    /** 86: the feedback address as a mailto: URI (the app cuts the first 7 characters). */
    static void feedbackTo(NativeBridge b) {
        Wire.reply(b).writeString("mailto:" + SUPPORT_MAIL);
    }

    /** 87: the feedback subject. */
    static void feedbackSubject(NativeBridge b) {
        Wire.reply(b).writeString("Feedback from " + NativeCore.env(206) + " (Android " + NativeCore.env(205) + ")");
    }

    /** 89 (S message, may be null): the feedback body, the message plus diagnostics, "<br>" lines. */
    static void feedbackBody(NativeBridge b) {
        String message = Wire.str(b);
        JSONObject s = NativeCore.state();
        String body = (message.isEmpty() ? "" : message + "<br><br>")
            + "Device ID: " + NativeCore.deviceId()
            + "<br>Model: " + NativeCore.env(206)
            + "<br>Android: " + NativeCore.env(205)
            + "<br>Locale: " + NativeCore.env(203)
            + "<br>Protocol: " + s.optString("protocol", "Tls")
            + "<br>Last error: " + s.optString("lastError", "none");
        Wire.reply(b).writeString(body);
    }

    /** 66: the bug-report screen opened: the core starts collecting its log from now. */
    static void bugScreenOpened() {
        NativeCore.set("bugScreenOpenedAt", NativeCore.now());
    }

    /**
     * 144 (S null, S location, S contact, S description): S error ("" = sent), B show as toast.
     * Missing fields are toasts; more than 3 reports in 10 minutes get a dialog.
     */
    static void bugReport(NativeBridge b) {
        Wire.str(b);
        String location = Wire.str(b).trim();
        String contact = Wire.str(b).trim();
        String description = Wire.str(b).trim();
        JSONArray reports = Wire.arr(NativeCore.state(), "bugReports");
        long now = NativeCore.now();
        int recent = 0;
        for (JSONObject r : Wire.list(reports)) {
            if (now - r.optLong("time") < 600_000L) {
                recent++;
            }
        }
        String error = "";
        boolean toast = true;
        if (description.isEmpty()) {
            error = "Please describe the problem.";
        } else if (contact.isEmpty()) {
            error = "Please leave your contact information.";
        } else if (recent >= 3) {
            error = "Too many reports. Please try again later.";
            toast = false;
        } else {
            JSONObject r = new JSONObject();
            Wire.set(r, "time", now);
            Wire.set(r, "location", location);
            Wire.set(r, "contact", contact);
            Wire.set(r, "description", description);
            Wire.set(r, "lastError", NativeCore.state().optString("lastError"));
            reports.put(r);
            NativeCore.changed();
        }
        NativeBridge r = Wire.reply(b);
        r.writeString(error);
        r.writeBoolean(toast);
    }

    /** 107: may the connect-failure dialog offer a bug report: not once one was sent after the error. */
    static void reportAllowed(NativeBridge b) {
        JSONObject s = NativeCore.state();
        long sentAt = 0;
        for (JSONObject r : Wire.list(s.optJSONArray("bugReports"))) {
            sentAt = Math.max(sentAt, r.optLong("time"));
        }
        Wire.reply(b).writeBoolean(sentAt < s.optLong("lastErrorAt"));
    }

    /**
     * BACKEND_CHECK: checks the services the core talks to and reports each finding to the app's
     * hub (236): the account service, the server list and the last connection error.
     */
    static void backendCheck() {
        JSONObject user = Accounts.current();
        NativeCore.later(236, user == null ? "Account service: OK, no account signed in on this device."
            : "Account service: OK, signed in as " + user.optString("name") + ".");
        NativeCore.later(236, "Server list: OK, " + Servers.groupList().size() + " locations.");
        String error = NativeCore.state().optString("lastError");
        NativeCore.later(236, "Last connection error: " + (error.isEmpty() ? "none." : error));
    }

    /** 113: the home screen resumed. */
    static void homeResumed() {
        NativeCore.set("homeResumedAt", NativeCore.now());
    }

    /** 146: the user shared the app (to Twitter): counted; it marks the campaign rewarded. */
    static void shared() {
        NativeCore.set("shares", NativeCore.state().optInt("shares") + 1);
    }

    /** 100: the referral code, from the logged-in user or else this device. */
    static void referralCode(NativeBridge b) {
        JSONObject user = Accounts.current();
        String seed = user != null ? user.optString("userId") : NativeCore.deviceId();
        String code = Wire.base58(Wire.sha256("referral", seed)).toUpperCase(Locale.US).substring(0, 8);
        Wire.reply(b).writeString(code);
    }

    /**
     * 62: show the rating dialog: once, after the third connection that ended (Vpn counts them).
     */
    static void ratingPrompt(NativeBridge b) {
        JSONObject s = NativeCore.state();
        boolean show = !s.optBoolean("ratingShown") && s.optInt("connectionsEnded") >= 3;
        if (show) {
            NativeCore.set("ratingShown", true);
        }
        Wire.reply(b).writeBoolean(show);
    }

    /**
     * getActivity150Status: B enabled, B show popup, L progress (%), S url, B rewarded. The
     * celebration campaign is over in the stand-in's service, so it is off unless a test runs one
     * (NativeCore.runCampaign); a share (146) marks it rewarded and the popup is offered once.
     */
    static void campaign(NativeBridge b) {
        JSONObject s = NativeCore.state();
        boolean enabled = s.optBoolean("campaignRunning");
        boolean popup = enabled && !s.optBoolean("campaignPopupShown");
        if (popup) {
            NativeCore.set("campaignPopupShown", true);
        }
        NativeBridge r = Wire.reply(b);
        r.writeBoolean(enabled);
        r.writeBoolean(popup);
        r.writeLong(Math.min(100, s.optInt("shares") * 20L));
        r.writeString("https://www.example.com/celebration");
        r.writeBoolean(s.optInt("shares") > 0);
    }
}
