package app.bridge.core;

import app.bridge.NativeBridge;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.math.BigDecimal;
import java.math.BigInteger;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Stand-in for part of the app's native core libjbs9wydyee, which can't be had (see README): the
 * value layouts its requests share (the status pair, the time pair, DeviceInfo), amounts in 1e-8
 * units, the hashes and Base58 behind wallet keys and addresses, and helpers for the JSON state.
 */
final class Wire {
    /** 1 IPX or 1 VSYS in the 1e-8 units that balances travel in. */
    static final long COIN = 100_000_000L;
    static final long DAY = 86_400_000L;
    private static final String B58 = "123456789ABCDEFGHJKLMNPQRSTUVWXYZabcdefghijkmnopqrstuvwxyz";

    private Wire() {
    }

    /** The next string; a null or missing one reads as "". */
    static String str(NativeBridge b) {
        String s = b.readString();
        return s == null ? "" : s;
    }

    static NativeBridge reply(NativeBridge b) {
        b.reset();
        return b;
    }

    /**
     * The status pair (S message, B flag): "" is OK. The flag asks the app to hide the text behind
     * its "problems connecting to our server" message; the stand-in never has such a problem, so it
     * is always false and the app shows the message itself.
     */
    static void status(NativeBridge b, String message) {
        b.writeString(message);
        b.writeBoolean(false);
    }

    /** The time pair: seconds, then nanoseconds. */
    static void time(NativeBridge b, long millis) {
        b.writeTime(Math.floorDiv(millis, 1000L));
        b.writeTime(Math.floorMod(millis, 1000L) * 1_000_000L);
    }

    /** DeviceInfo as the app writes it: S userId, S deviceId, S clientIp, S osVersion, S model. */
    static final class Device {
        String userId;
        String deviceId;
        String ip;
        String os;
        String model;
    }

    static Device device(NativeBridge b) {
        Device d = new Device();
        d.userId = str(b);
        d.deviceId = str(b);
        d.ip = str(b);
        d.os = str(b);
        d.model = str(b);
        return d;
    }

    /** An amount text in coins as 1e-8 units: -1 when it is no number, -2 past 8 decimals. */
    static long units(String text) {
        try {
            BigDecimal v = new BigDecimal(text.replace(",", "").trim());
            if (v.stripTrailingZeros().scale() > 8) {
                return -2;
            }
            return v.movePointRight(8).longValueExact();
        } catch (NumberFormatException | ArithmeticException e) {
            return -1;
        }
    }

    static long units(double coins) {
        if (Double.isNaN(coins) || Double.isInfinite(coins)) {
            return -1;
        }
        return BigDecimal.valueOf(coins).movePointRight(8).setScale(0, java.math.RoundingMode.HALF_UP).longValue();
    }

    static double coins(long units) {
        return BigDecimal.valueOf(units).movePointLeft(8).doubleValue();
    }

    /** "1234.5" */
    static String plain(long units) {
        return BigDecimal.valueOf(units).movePointLeft(8).stripTrailingZeros().toPlainString();
    }

    /** "1,234.5", as the wallet rows show balances (the app parses them back after removing ","). */
    static String grouped(long units) {
        DecimalFormat f = new DecimalFormat("#,##0.########", DecimalFormatSymbols.getInstance(Locale.US));
        return f.format(BigDecimal.valueOf(units).movePointLeft(8));
    }

    static String date(long millis) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date(millis));
    }

    static String day(long millis) {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date(millis));
    }

    /** SHA-256 over the parts in order: strings as UTF-8, byte arrays as they are, numbers as 8 bytes. */
    static byte[] sha256(Object... parts) {
        try {
            MessageDigest md = MessageDigest.getInstance("SHA-256");
            for (Object p : parts) {
                if (p instanceof byte[]) {
                    md.update((byte[]) p);
                } else if (p instanceof Number) {
                    md.update(ByteBuffer.allocate(8).putLong(((Number) p).longValue()).array());
                } else {
                    md.update(String.valueOf(p).getBytes(StandardCharsets.UTF_8));
                }
            }
            return md.digest();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    static String hex(byte[] bytes) {
        StringBuilder s = new StringBuilder();
        for (byte x : bytes) {
            s.append(String.format("%02x", x));
        }
        return s.toString();
    }

    static String base58(byte[] bytes) {
        BigInteger n = new BigInteger(1, bytes);
        StringBuilder s = new StringBuilder();
        BigInteger radix = BigInteger.valueOf(58);
        while (n.signum() > 0) {
            BigInteger[] qr = n.divideAndRemainder(radix);
            s.append(B58.charAt(qr[1].intValue()));
            n = qr[0];
        }
        for (int i = 0; i < bytes.length && bytes[i] == 0; i++) {
            s.append('1');
        }
        return s.reverse().toString();
    }

    /** The bytes of a Base58 text, or null when it holds another character. */
    static byte[] unbase58(String text) {
        BigInteger n = BigInteger.ZERO;
        int zeros = 0;
        for (int i = 0; i < text.length(); i++) {
            int d = B58.indexOf(text.charAt(i));
            if (d < 0) {
                return null;
            }
            if (n.signum() == 0 && d == 0) {
                zeros++;
            }
            n = n.multiply(BigInteger.valueOf(58)).add(BigInteger.valueOf(d));
        }
        byte[] raw = n.toByteArray();
        int skip = raw.length > 1 && raw[0] == 0 ? 1 : 0;
        if (n.signum() == 0) {
            raw = new byte[0];
            skip = 0;
        }
        byte[] out = new byte[zeros + raw.length - skip];
        System.arraycopy(raw, skip, out, zeros, raw.length - skip);
        return out;
    }

    static void set(JSONObject o, String key, Object value) {
        try {
            o.put(key, value);
        } catch (JSONException e) {
            throw new IllegalArgumentException(key, e);
        }
    }

    /** The object under key, made when missing. */
    static JSONObject obj(JSONObject o, String key) {
        JSONObject v = o.optJSONObject(key);
        if (v == null) {
            v = new JSONObject();
            set(o, key, v);
        }
        return v;
    }

    /** The array under key, made when missing. */
    static JSONArray arr(JSONObject o, String key) {
        JSONArray v = o.optJSONArray(key);
        if (v == null) {
            v = new JSONArray();
            set(o, key, v);
        }
        return v;
    }

    static List<JSONObject> list(JSONArray a) {
        List<JSONObject> out = new ArrayList<>();
        for (int i = 0; a != null && i < a.length(); i++) {
            JSONObject o = a.optJSONObject(i);
            if (o != null) {
                out.add(o);
            }
        }
        return out;
    }

    static List<JSONObject> values(JSONObject o) {
        List<JSONObject> out = new ArrayList<>();
        for (java.util.Iterator<String> it = o.keys(); it.hasNext(); ) {
            JSONObject v = o.optJSONObject(it.next());
            if (v != null) {
                out.add(v);
            }
        }
        return out;
    }

    static JSONObject json(String text) {
        try {
            return new JSONObject(text);
        } catch (JSONException e) {
            return new JSONObject();
        }
    }
}
