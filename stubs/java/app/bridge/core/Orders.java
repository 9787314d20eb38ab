package app.bridge.core;

import app.bridge.NativeBridge;

import org.json.JSONArray;
import org.json.JSONObject;

import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Stand-in for part of the app's native core libjbs9wydyee, which can't be had (see README): the
 * VIP plans (paid in IPX) and the subscription orders. State "orders": a list of {id, userId,
 * plan, price, status, created, payAddress, method, txId, paidAt}. An order is made "Unpaid"; a
 * payment sent from the wallet or submitted through 34 makes it "UnConfirmed" (waiting for the
 * company to confirm); only NativeCore.payOrder, a test's own call, makes it "Paid", which gives
 * the user VIP time.
 */
final class Orders {
    /** id, label, description, price (IPX), original price (IPX), period, days, trial days, recommended. */
    private static final Object[][] PLANS = {
        {"plan-month", "1 Month", "All servers, no ads, up to 5 devices.", 100L, 120L, "Month", 30L, 3L, false},
        {"plan-year", "1 Year", "All servers, no ads, up to 5 devices. Save 30%.", 1000L, 1440L, "Year", 365L, 7L, true},
    };
    private static final SecureRandom RANDOM = new SecureRandom();

    private Orders() {
    }

    private static Object[] plan(String id) {
        for (Object[] p : PLANS) {
            if (p[0].equals(id)) {
                return p;
            }
        }
        return null;
    }

    private static JSONArray orders() {
        return Wire.arr(NativeCore.state(), "orders");
    }

    private static JSONObject order(String id) {
        for (JSONObject o : Wire.list(orders())) {
            if (o.optString("id").equals(id)) {
                return o;
            }
        }
        return null;
    }

    /**
     * 31 (S locale): L n, n × {S id, S label, S description, S price, S period ("Month"/"Year"),
     * B recommended, S original price, L free-trial days}, status.
     */
    static void plans(NativeBridge b) {
        Wire.str(b);
        NativeBridge r = Wire.reply(b);
        r.writeLong(PLANS.length);
        for (Object[] p : PLANS) {
            r.writeString((String) p[0]);
            r.writeString((String) p[1]);
            r.writeString((String) p[2]);
            r.writeString(String.valueOf(p[3]));
            r.writeString((String) p[5]);
            r.writeBoolean((Boolean) p[8]);
            r.writeString(String.valueOf(p[4]));
            r.writeLong((Long) p[7]);
        }
        Wire.status(r, "");
    }

    /**
     * FeatureGate: S userId, B logged in (false: this device was logged out), status. An unknown
     * user is not "logged out" (no forced logout): the status carries the error instead.
     */
    private static void gate(NativeBridge r, JSONObject user, String error) {
        r.writeString(user == null ? "" : user.optString("userId"));
        r.writeBoolean(user == null || Accounts.loggedIn(user));
        Wire.status(r, error);
    }

    /** 32 (DeviceInfo, S push token): FeatureGate. */
    static void check(NativeBridge b) {
        JSONObject user = Accounts.user(Wire.device(b));
        String token = Wire.str(b);
        if (!token.isEmpty()) {
            Wire.set(NativeCore.state(), "pushToken", token);
            NativeCore.changed();
        }
        gate(Wire.reply(b), user, user == null ? Accounts.NOT_LOGGED_IN : "");
    }

    /**
     * The reply carries a status twice (in the FeatureGate and at the end): both hold the error,
     * except for a device that was logged out, whose gate says so with its flag instead.
     *
     * 33 (DeviceInfo, S plan id): FeatureGate, S userId, S order id, S plan id, S pay-to address,
     * S plan label, time created, S order status, S asset ("BTIpx"), L price (IPX), status.
     */
    static void preOrder(NativeBridge b) {
        JSONObject user = Accounts.user(Wire.device(b));
        Object[] plan = plan(Wire.str(b));
        String error = !Accounts.loggedIn(user) ? Accounts.NOT_LOGGED_IN : plan == null ? "This plan is not available." : "";
        NativeBridge r = Wire.reply(b);
        gate(r, user, user != null && !Accounts.loggedIn(user) ? "" : error);
        JSONObject o = new JSONObject();
        if (error.isEmpty()) {
            long now = NativeCore.now();
            String id = "OD" + new SimpleDateFormat("yyyyMMddHHmmss", Locale.US).format(new Date(now))
                + String.format(Locale.US, "%03d", RANDOM.nextInt(1000));
            Wire.set(o, "id", id);
            Wire.set(o, "userId", user.optString("userId"));
            Wire.set(o, "plan", plan[0]);
            Wire.set(o, "price", plan[3]);
            Wire.set(o, "status", "Unpaid");
            Wire.set(o, "created", now);
            Wire.set(o, "payAddress", Wallets.address(Wire.sha256("order", id)));
            orders().put(o);
            NativeCore.changed();
        }
        r.writeString(o.optString("userId"));
        r.writeString(o.optString("id"));
        r.writeString(o.optString("plan"));
        r.writeString(o.optString("payAddress"));
        r.writeString(plan == null ? "" : (String) plan[1]);
        Wire.time(r, o.optLong("created"));
        r.writeString(o.optString("status"));
        r.writeString("BTIpx");
        r.writeLong(o.optLong("price"));
        Wire.status(r, error);
    }

    /**
     * 34 (S order id, S payment method): FeatureGate. The payment is submitted: the order waits for
     * the company's confirmation ("UnConfirmed"); it is not paid by this.
     */
    static void submit(NativeBridge b) {
        JSONObject o = order(Wire.str(b));
        String method = Wire.str(b);
        JSONObject user = Accounts.current();
        NativeBridge r = Wire.reply(b);
        String error = user == null ? Accounts.NOT_LOGGED_IN
            : o == null || !o.optString("userId").equals(user.optString("userId")) ? "This order does not exist."
            : "Paid".equals(o.optString("status")) ? "This order has already been paid." : "";
        if (error.isEmpty()) {
            Wire.set(o, "status", "UnConfirmed");
            Wire.set(o, "method", method.isEmpty() ? "IPX" : method);
            NativeCore.changed();
        }
        r.writeString(user == null ? "" : user.optString("userId"));
        r.writeBoolean(true);
        Wire.status(r, error);
    }

    /** A wallet transfer whose memo names an order not yet paid and goes to its pay-to address pays it in (UnConfirmed). */
    static void onTransfer(String memo, String to, long units, String txId) {
        JSONObject o = order(memo);
        if (o != null && !"Paid".equals(o.optString("status")) && o.optString("payAddress").equals(to)
            && units >= o.optLong("price") * Wire.COIN) {
            Wire.set(o, "status", "UnConfirmed");
            Wire.set(o, "method", "IPX");
            Wire.set(o, "txId", txId);
            NativeCore.changed();
        }
    }

    /**
     * ORDER_HISTORY (DeviceInfo): B active (VIP), S token (""), B success (logged in), L n,
     * n × OrderRecord {S order no, S plan, S payment method, S order time, S free-trial days,
     * S valid until, S status ("Unpaid", "UnConfirmed", "Paid")}, status.
     */
    static void history(NativeBridge b) {
        JSONObject user = Accounts.user(Wire.device(b));
        boolean in = Accounts.loggedIn(user);
        NativeBridge r = Wire.reply(b);
        r.writeBoolean(in && Accounts.isVip(user));
        r.writeString("");
        r.writeBoolean(in);
        List<JSONObject> mine = new java.util.ArrayList<>();
        for (JSONObject o : Wire.list(orders())) {
            if (in && o.optString("userId").equals(user.optString("userId"))) {
                mine.add(0, o);
            }
        }
        r.writeLong(mine.size());
        for (JSONObject o : mine) {
            Object[] plan = plan(o.optString("plan"));
            r.writeString(o.optString("id"));
            r.writeString(plan == null ? "" : (String) plan[1]);
            r.writeString(o.optString("method", "IPX"));
            r.writeString(Wire.date(o.optLong("created")));
            r.writeString(plan == null ? "" : String.valueOf(plan[7]));
            r.writeString(o.has("validUntil") ? Wire.day(o.optLong("validUntil")) : "");
            r.writeString(o.optString("status"));
        }
        Wire.status(r, in ? "" : Accounts.NOT_LOGGED_IN);
    }

    static boolean pay(String id) {
        JSONObject o = order(id);
        JSONObject user = o == null ? null : Wire.obj(NativeCore.state(), "accounts").optJSONObject(o.optString("userId"));
        Object[] plan = o == null ? null : plan(o.optString("plan"));
        if (user == null || plan == null || "Paid".equals(o.optString("status"))) {
            return false;
        }
        long expire = Math.max(NativeCore.now(), user.optLong("expire")) + (Long) plan[6] * Wire.DAY;
        Wire.set(user, "expire", expire);
        Wire.set(user, "source", "IPX");
        Wire.set(o, "status", "Paid");
        Wire.set(o, "paidAt", NativeCore.now());
        Wire.set(o, "validUntil", expire);
        NativeCore.changed();
        return true;
    }

    static String lastId() {
        List<JSONObject> all = Wire.list(orders());
        return all.isEmpty() ? "" : all.get(all.size() - 1).optString("id");
    }
}
