package app.bridge.core;

import app.bridge.NativeBridge;

import org.json.JSONObject;

import java.security.SecureRandom;
import java.util.Iterator;
import java.util.Locale;
import java.util.regex.Pattern;

/**
 * Stand-in for part of the app's native core libjbs9wydyee, which can't be had (see README): the
 * VPN accounts kept by the company's account server. State: "accounts" (userId → account name,
 * salted password hash, verified and pending e-mail with its code, reset code, VIP expiry and
 * source, devices with their sessions), "deviceUser" (device id → the user logged in there) and
 * "mailbox" (e-mail → the last mail sent, read by tests through NativeCore.mail).
 */
final class Accounts {
    static final String NOT_LOGGED_IN = "Please log in first.";
    private static final int MAX_DEVICES = 5;
    private static final Pattern NAME = Pattern.compile("[A-Za-z0-9]{5,20}");
    private static final Pattern EMAIL = Pattern.compile("^[A-Za-z\\d]+([-_.][A-Za-z\\d]+)*@([A-Za-z\\d]+[-.])+[A-Za-z\\d]{2,}$");
    private static final SecureRandom RANDOM = new SecureRandom();

    private Accounts() {
    }

    private static JSONObject accounts() {
        return Wire.obj(NativeCore.state(), "accounts");
    }

    private static JSONObject byName(String name) {
        for (JSONObject a : Wire.values(accounts())) {
            if (a.optString("name").equalsIgnoreCase(name)) {
                return a;
            }
        }
        return null;
    }

    private static JSONObject byEmail(String email) {
        for (JSONObject a : Wire.values(accounts())) {
            if (a.optString("email").equalsIgnoreCase(email)) {
                return a;
            }
        }
        return null;
    }

    /** The user logged in on this device, or null. */
    static JSONObject current() {
        String id = Wire.obj(NativeCore.state(), "deviceUser").optString(NativeCore.deviceId(), "");
        JSONObject user = accounts().optJSONObject(id);
        return loggedIn(user) ? user : null;
    }

    /**
     * The user a DeviceInfo names: its userId, else its deviceId slot when that holds a user id
     * (LoginObserveCoroutine puts the login's user id there), else the user of this device.
     */
    static JSONObject user(Wire.Device d) {
        JSONObject user = accounts().optJSONObject(d.userId);
        if (user == null) {
            user = accounts().optJSONObject(d.deviceId);
        }
        return user != null ? user : current();
    }

    /** Has the user a session on this device. */
    static boolean loggedIn(JSONObject user) {
        return user != null && Wire.obj(user, "devices").has(NativeCore.deviceId());
    }

    static boolean isVip(JSONObject user) {
        return user != null && user.optLong("expire") > NativeCore.now();
    }

    private static String hash(JSONObject user, String password) {
        return Wire.hex(Wire.sha256(user.optString("salt"), password));
    }

    private static String code() {
        return String.format(Locale.US, "%06d", RANDOM.nextInt(1_000_000));
    }

    private static void mail(String email, String text) {
        Wire.set(Wire.obj(NativeCore.state(), "mailbox"), email.toLowerCase(Locale.US), text);
    }

    /** Starts a session for the user on a device, ending any other user's session there. */
    private static String session(JSONObject user, String deviceId, String model, String os, String ip) {
        JSONObject devices = Wire.obj(user, "devices");
        if (!devices.has(deviceId) && devices.length() >= MAX_DEVICES) {
            return "This account is logged in on " + MAX_DEVICES + " devices. Remove one to log in here.";
        }
        JSONObject deviceUser = Wire.obj(NativeCore.state(), "deviceUser");
        JSONObject previous = accounts().optJSONObject(deviceUser.optString(deviceId, ""));
        if (previous != null && previous != user) {
            Wire.obj(previous, "devices").remove(deviceId);
        }
        JSONObject dev = Wire.obj(devices, deviceId);
        Wire.set(dev, "model", model.isEmpty() ? NativeCore.env(206) : model);
        Wire.set(dev, "os", os.isEmpty() ? "Android " + NativeCore.env(205) : os);
        Wire.set(dev, "ip", ip);
        Wire.set(dev, "last", NativeCore.now());
        Wire.set(deviceUser, deviceId, user.optString("userId"));
        NativeCore.changed();
        return "";
    }

    /** UserAccount: S userId, status. */
    private static void userAccount(NativeBridge b, String userId, String error) {
        NativeBridge r = Wire.reply(b);
        r.writeString(error.isEmpty() ? userId : "");
        Wire.status(r, error);
    }

    /**
     * 127 (ItemDetails: S account, S password, S clientIp, S locale, S model, S osVersion):
     * UserAccount. Makes the account and logs it in on this device.
     */
    static void create(NativeBridge b) {
        String name = Wire.str(b).trim();
        String password = Wire.str(b);
        String ip = Wire.str(b);
        Wire.str(b);
        String model = Wire.str(b);
        String os = Wire.str(b);
        String error = "";
        JSONObject user = null;
        if (!NAME.matcher(name).matches()) {
            error = "The account name must be 5-20 letters or digits.";
        } else if (password.length() < 8 || password.length() > 20) {
            error = "The password must be 8-20 characters.";
        } else if (byName(name) != null) {
            error = "This account name is already taken.";
        } else {
            user = new JSONObject();
            String userId = "u" + Wire.hex(Wire.sha256("user", name.toLowerCase(Locale.US), NativeCore.now())).substring(0, 12);
            Wire.set(user, "userId", userId);
            Wire.set(user, "name", name);
            Wire.set(user, "salt", Wire.hex(Wire.sha256(userId, RANDOM.nextLong())).substring(0, 16));
            Wire.set(user, "password", hash(user, password));
            Wire.set(user, "created", NativeCore.now());
            Wire.set(accounts(), userId, user);
            error = session(user, NativeCore.deviceId(), model, os, ip);
            NativeCore.log("account", "created " + userId);
        }
        userAccount(b, user == null ? "" : user.optString("userId"), error);
    }

    /**
     * 128 (ItemDetails: S account, S password, S clientIp, S deviceId, S model, S osVersion):
     * UserAccount. Checks the password and logs the account in on this device.
     */
    static void logIn(NativeBridge b) {
        String name = Wire.str(b).trim();
        String password = Wire.str(b);
        String ip = Wire.str(b);
        Wire.str(b);
        String model = Wire.str(b);
        String os = Wire.str(b);
        JSONObject user = byName(name);
        String error;
        if (user == null) {
            error = "This account does not exist.";
        } else if (!hash(user, password).equals(user.optString("password"))) {
            error = "Incorrect password.";
        } else {
            error = session(user, NativeCore.deviceId(), model, os, ip);
        }
        userAccount(b, user == null ? "" : user.optString("userId"), error);
    }

    /** 129 (DeviceInfo, S email): StatusReply = status. Mails a verification code to the address. */
    static void sendVerification(NativeBridge b) {
        JSONObject user = user(Wire.device(b));
        String email = Wire.str(b).trim();
        JSONObject owner = byEmail(email);
        String error = "";
        if (!loggedIn(user)) {
            error = NOT_LOGGED_IN;
        } else if (!EMAIL.matcher(email).matches()) {
            error = "Please enter a valid e-mail address.";
        } else if (owner == user) {
            error = "This e-mail is already verified.";
        } else if (owner != null) {
            error = "This e-mail is already used by another account.";
        } else {
            String code = code();
            Wire.set(user, "pendingEmail", email);
            Wire.set(user, "emailCode", code);
            mail(email, "Your verification code is " + code + ". Open the link in this mail to verify " + email + ".");
            NativeCore.changed();
        }
        Wire.status(Wire.reply(b), error);
    }

    /**
     * 131 (DeviceInfo, S reference, S note): status. Which of the two strings is the old password
     * is not visible in the app, so the one that matches the current password is taken as the old
     * one and the other as the new.
     */
    static void changePassword(NativeBridge b) {
        JSONObject user = user(Wire.device(b));
        String first = Wire.str(b);
        String second = Wire.str(b);
        String error = "";
        if (!loggedIn(user)) {
            error = NOT_LOGGED_IN;
        } else {
            String current = user.optString("password");
            String next = hash(user, first).equals(current) ? second : hash(user, second).equals(current) ? first : null;
            if (next == null) {
                error = "The current password is incorrect.";
            } else if (next.length() < 8 || next.length() > 20) {
                error = "The password must be 8-20 characters.";
            } else {
                Wire.set(user, "password", hash(user, next));
                NativeCore.changed();
            }
        }
        Wire.status(Wire.reply(b), error);
    }

    /** 132 (DeviceInfo, S, S): UserAccount. Ends this device's session. */
    static void logOut(NativeBridge b) {
        JSONObject user = user(Wire.device(b));
        Wire.str(b);
        Wire.str(b);
        String error = "";
        if (!loggedIn(user)) {
            error = NOT_LOGGED_IN;
        } else {
            Wire.obj(user, "devices").remove(NativeCore.deviceId());
            Wire.obj(NativeCore.state(), "deviceUser").remove(NativeCore.deviceId());
            NativeCore.changed();
        }
        userAccount(b, user == null ? "" : user.optString("userId"), error);
    }

    /**
     * 133 (S account): S email, S message, B flag (read by the app as an int). The verified e-mail
     * of the account, to which 134 sends the reset code.
     */
    static void emailOf(NativeBridge b) {
        JSONObject user = byName(Wire.str(b).trim());
        String error = user == null ? "This account does not exist."
            : user.optString("email").isEmpty() ? "This account has no verified e-mail." : "";
        NativeBridge r = Wire.reply(b);
        r.writeString(error.isEmpty() ? user.optString("email") : "");
        Wire.status(r, error);
    }

    /** 134 (S email): status. Mails a password-reset code to the account's verified e-mail. */
    static void sendReset(NativeBridge b) {
        String email = Wire.str(b).trim();
        JSONObject user = byEmail(email);
        String error = "";
        if (user == null) {
            error = "This e-mail is not linked to any account.";
        } else {
            String code = code();
            Wire.set(user, "resetCode", code);
            mail(email, "Your password reset code is " + code + ".");
            NativeCore.changed();
        }
        Wire.status(Wire.reply(b), error);
    }

    /**
     * 54 (DeviceInfo): S userId, B loggedIn (false: this device was logged out), L n,
     * n × {time last login, S model, S device id, S os and IP}, status.
     */
    static void devices(NativeBridge b) {
        JSONObject user = user(Wire.device(b));
        NativeBridge r = Wire.reply(b);
        r.writeString(user == null ? "" : user.optString("userId"));
        r.writeBoolean(user == null || loggedIn(user));
        JSONObject devices = loggedIn(user) ? Wire.obj(user, "devices") : new JSONObject();
        r.writeLong(devices.length());
        for (Iterator<String> it = devices.keys(); it.hasNext(); ) {
            String id = it.next();
            JSONObject d = devices.optJSONObject(id);
            Wire.time(r, d.optLong("last"));
            r.writeString(d.optString("model"));
            r.writeString(id);
            String ip = d.optString("ip");
            r.writeString(d.optString("os") + (ip.isEmpty() ? "" : " · " + ip));
        }
        Wire.status(r, user == null ? NOT_LOGGED_IN : "");
    }

    /** 55 (DeviceInfo, S device id): S userId, B this device still logged in, status. */
    static void removeDevice(NativeBridge b) {
        JSONObject user = user(Wire.device(b));
        String target = Wire.str(b);
        String error = "";
        if (!loggedIn(user)) {
            error = NOT_LOGGED_IN;
        } else if (!Wire.obj(user, "devices").has(target)) {
            error = "This device is not logged in to the account.";
        } else {
            Wire.obj(user, "devices").remove(target);
            JSONObject deviceUser = Wire.obj(NativeCore.state(), "deviceUser");
            if (user.optString("userId").equals(deviceUser.optString(target))) {
                deviceUser.remove(target);
            }
            NativeCore.changed();
        }
        NativeBridge r = Wire.reply(b);
        r.writeString(user == null ? "" : user.optString("userId"));
        r.writeBoolean(loggedIn(user));
        Wire.status(r, error);
    }

    /**
     * ACCOUNT_PROFILE (DeviceInfo): status, B valid (logged in on this device), S userId,
     * S account name, S verified e-mail ("" when none), S member type ("Vip" or "Free"),
     * S source of the VIP time ("IPX"), time VIP expiry (0 when never VIP).
     */
    static void profile(NativeBridge b) {
        JSONObject user = user(Wire.device(b));
        boolean valid = loggedIn(user);
        NativeBridge r = Wire.reply(b);
        Wire.status(r, user == null ? NOT_LOGGED_IN : "");
        r.writeBoolean(valid);
        r.writeString(user == null ? "" : user.optString("userId"));
        r.writeString(user == null ? "" : user.optString("name"));
        r.writeString(valid ? user.optString("email") : "");
        r.writeString(valid && isVip(user) ? "Vip" : "Free");
        r.writeString(valid ? user.optString("source") : "");
        Wire.time(r, valid ? user.optLong("expire") : 0);
    }

    /** PUSH_TOKEN (S token): kept with this device's session. */
    static void pushToken(NativeBridge b) {
        String token = Wire.str(b);
        Wire.set(NativeCore.state(), "pushToken", token);
        JSONObject user = current();
        if (user != null) {
            Wire.set(Wire.obj(Wire.obj(user, "devices"), NativeCore.deviceId()), "pushToken", token);
        }
        NativeCore.changed();
    }

    static boolean verifyEmail(String email, String code) {
        for (JSONObject user : Wire.values(accounts())) {
            if (user.optString("pendingEmail").equalsIgnoreCase(email) && user.optString("emailCode").equals(code)) {
                Wire.set(user, "email", user.optString("pendingEmail"));
                user.remove("pendingEmail");
                user.remove("emailCode");
                NativeCore.changed();
                return true;
            }
        }
        return false;
    }

    static boolean resetPassword(String email, String code, String password) {
        JSONObject user = byEmail(email);
        if (user == null || code.isEmpty() || !code.equals(user.optString("resetCode"))
            || password.length() < 8 || password.length() > 20) {
            return false;
        }
        Wire.set(user, "password", hash(user, password));
        user.remove("resetCode");
        NativeCore.changed();
        return true;
    }

    static boolean logInElsewhere(String name, String password, String deviceId, String model) {
        JSONObject user = byName(name);
        return user != null && hash(user, password).equals(user.optString("password"))
            && session(user, deviceId, model, "Android", "").isEmpty();
    }
}
