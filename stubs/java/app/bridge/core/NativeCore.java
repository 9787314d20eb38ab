package app.bridge.core;

import app.bridge.NativeBridge;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Stand-in for the request work of the app's native core libjbs9wydyee, which can't be had (see
 * README). BridgeDispatcher.r(code, bridge) reaches {@link #request} through the thin C part in
 * stubs/c; each request reads its arguments, resets the bridge and writes its reply, computed from
 * the input and the state kept here. The state lives in the app's key-value store through the
 * callbacks 225/226, as the core's own does: it is read at the start of each request and written
 * when a request changed it, so a second start of the app sees the first one's.
 *
 * <p>Every request code, with what is written and what is replied, is listed in PROTOCOL.md next
 * to this file. The work is split by area: {@link AppInfo} (start-up, device, app info),
 * {@link Accounts}, {@link Orders} (plans and subscription orders), {@link Servers} (server list,
 * selection, manual servers, protocol), {@link Vpn} (the tunnel), {@link Wallets} (wallets,
 * addresses, balances, transfers) and {@link Staking}.
 *
 * <p>Threads: requests come from the main thread and IO threads at once and nest (callbacks 198
 * and 214 send request 3 from inside a callback). All work runs under one lock; a nested request
 * on the same thread shares the outer one's state. Callbacks that run app code beyond the
 * key-value store and the device queries (the wallet hub, log records) are queued and made after
 * the lock is released; the VPN worker makes its blocking callbacks (229) without the lock.
 */
public final class NativeCore {
    // Request codes whose number the app's code does not show: the helpers of RemoteApi and the
    // VPN connector send these. Chosen among the free codes below 191; PROTOCOL.md has the layouts.
    static final int SERVER_GROUPS = 20;      // RemoteApi.fetchServerGroups, PublicClientApi.ServerGroupList
    static final int PROFILE_LIST = 21;       // RemoteApi.fetchManualServers, getCustomServers
    static final int SELECT_SERVER = 22;      // RemoteApi.chooseServer, ServerRepository.setSelected
    static final int SELECTION = 23;          // RemoteApi.getServerSelection
    static final int ADD_PROFILE = 24;        // add a manual server from its key
    static final int RENAME_PROFILE = 25;
    static final int DELETE_PROFILE = 26;
    static final int SET_PROTOCOL = 28;       // RemoteApi.setProtocol(protocol)
    static final int FASTEST = 30;            // ServerRepository.getFastest
    static final int VPN_CONNECT = 40;        // VpnConnector.connect
    static final int VPN_DISCONNECT = 41;
    static final int VPN_STATE = 42;
    static final int VPN_REVOKED = 43;        // TunnelVpnService.onRevoke: another VPN took over
    static final int STAKE = 70;              // submitStake
    static final int UNBOOST = 73;            // unboost (74 is unstake)
    static final int STAKE_INFO_CACHED = 76;  // RemoteApi.fetchOrderDetail, PublicClientApi.getCachedStakeInfo
    static final int STAKE_INFO = 77;         // RemoteApi.fetchPricing, PublicClientApi.getStakeInfo
    static final int AD_TIMING = 114;         // RemoteApi.fetchTimeRange
    static final int LOCALE = 115;            // RemoteApi.fetchLocale
    static final int CAMPAIGN = 116;          // RemoteApi.getActivity150Status
    static final int GIFT_DISABLED = 117;     // RemoteApi.isGiftDisabled
    static final int LINK = 118;              // RemoteApi.fetchTelegramUrl/fetchTelegramApp/... (URL + app)
    static final int READY = 119;             // LogBuilder.isReady
    static final int ACCOUNT_PROFILE = 120;   // RemoteApi.fetchUserInfo
    static final int ORDER_HISTORY = 122;     // RemoteApi.fetchOrderHistory
    static final int DEVICE_ID = 123;         // Api.deviceId
    static final int PUSH_TOKEN = 124;        // sendRegistrationToken
    static final int NEW_DEVICE = 125;        // RemoteApi.isFeatureEnabled ("ClientGetIsNewDevice")
    static final int WALLET_PASSWORD = 150;   // RemoteApi.checkWalletPassword(password)
    static final int WALLET_EXISTS = 151;     // RemoteApi.walletExists
    static final int REWARD_PENDING = 153;    // RemoteApi.isWalletRewardPending
    static final int AMOUNT_CHECK = 159;      // RemoteApi.fetchValidation
    static final int WALLET_CHANGE_PASSWORD = 162;
    static final int BACKEND_CHECK = 130;     // the diagnosis screen's "Check backend"
    static final int PRIVATE_KEY = 163;       // RemoteApi.fetchPrivateKey (address detail page)

    private static final String STORE = "jbs9wydyee_core";
    private static final Object LOCK = new Object();
    private static final Map<Integer, String> ENV = new ConcurrentHashMap<>();
    private static final List<Runnable> LATER = new ArrayList<>();
    private static JSONObject state = new JSONObject();
    private static int depth;
    private static boolean dirty;
    private static volatile long clockOffset;
    /** Marks the state this process has seen; state without it is new app data (a first start). */
    private static final String BOOT = UUID.randomUUID().toString();

    static {
        NativeBridge.loadNativeLibrary();
    }

    private NativeCore() {
    }

    /** The core's call into BridgeDispatcher.dispatch (callback codes 191-237). */
    public static native void callback(int code, NativeBridge bridge);

    /** How many values of the bridge are left to read (C part). */
    static native int pending(NativeBridge bridge);

    /** Appends a byte array to the bridge (C part; NativeBridge has no public form of it). */
    static native void writeBytes(NativeBridge bridge, byte[] bytes);

    public static void request(int code, NativeBridge bridge) {
        if (code == 3) {
            // A random unique id (device id and install key fallbacks). Lock-free: it is sent from
            // inside callbacks 198 and 214, on any thread.
            if (bridge != null) {
                Wire.reply(bridge).writeString(UUID.randomUUID().toString().replace("-", ""));
            }
            return;
        }
        // A null bridge (dispatch(66, null) and the like) is a notification without a reply.
        NativeBridge b = bridge != null ? bridge : new NativeBridge();
        try {
            transact(() -> handle(code, b));
        } finally {
            if (bridge == null) {
                b.finish();
            }
        }
    }

    private static void handle(int code, NativeBridge b) {
        switch (code) {
            // start-up, device, app info
            case 49: AppInfo.inChina(b); break;
            case 50: AppInfo.adConfig(b); break;
            case 52: AppInfo.ipRisk(b); break;
            case 62: AppInfo.ratingPrompt(b); break;
            case 66: AppInfo.bugScreenOpened(); break;
            case 83: AppInfo.link(b, "help", false); break;
            case 86: AppInfo.feedbackTo(b); break;
            case 87: AppInfo.feedbackSubject(b); break;
            case 89: AppInfo.feedbackBody(b); break;
            case 100: AppInfo.referralCode(b); break;
            case 103: Wire.reply(b).writeBoolean(!state.optBoolean("consent")); break;
            case 104: set("consent", true); break;
            case 107: AppInfo.reportAllowed(b); break;
            case 111: AppInfo.versionDetails(b); break;
            case 113: AppInfo.homeResumed(); break;
            case 126: AppInfo.clientIp(b); break;
            case 135: AppInfo.updateInfo(b); break;
            case 144: AppInfo.bugReport(b); break;
            case 146: AppInfo.shared(); break;
            case BACKEND_CHECK: AppInfo.backendCheck(); break;
            case AD_TIMING: AppInfo.adTiming(b); break;
            case LOCALE: Wire.reply(b).writeString(env(203)); break;
            case CAMPAIGN: AppInfo.campaign(b); break;
            case GIFT_DISABLED: AppInfo.giftDisabled(b); break;
            case LINK: AppInfo.link(b, Wire.str(b), true); break;
            case READY: Wire.reply(b).writeBoolean(state.optBoolean("consent")); break;
            case NEW_DEVICE: AppInfo.newDevice(b); break;
            // accounts
            case 54: Accounts.devices(b); break;
            case 55: Accounts.removeDevice(b); break;
            case 127: Accounts.create(b); break;
            case 128: Accounts.logIn(b); break;
            case 129: Accounts.sendVerification(b); break;
            case 131: Accounts.changePassword(b); break;
            case 132: Accounts.logOut(b); break;
            case 133: Accounts.emailOf(b); break;
            case 134: Accounts.sendReset(b); break;
            case ACCOUNT_PROFILE: Accounts.profile(b); break;
            case DEVICE_ID: Wire.reply(b).writeString(deviceId()); break;
            case PUSH_TOKEN: Accounts.pushToken(b); break;
            // plans and orders
            case 31: Orders.plans(b); break;
            case 32: Orders.check(b); break;
            case 33: Orders.preOrder(b); break;
            case 34: Orders.submit(b); break;
            case ORDER_HISTORY: Orders.history(b); break;
            // servers, protocol, the VPN
            case 27: Servers.selectProfile(b); break;
            case 29: { String text = Wire.str(b); Wire.reply(b).writeBoolean(Servers.findKey(text) != null); break; }
            case 121: Wire.reply(b).writeString(state.optString("protocol", "Tls")); break;
            case 137: { String error = Wire.str(b); Wire.reply(b).writeBoolean(Vpn.REGION_BLOCKED.equals(error)); break; }
            case 138: { String error = Wire.str(b); Wire.reply(b).writeBoolean(Vpn.ANOTHER_VPN.equals(error)); break; }
            case 139: { String error = Wire.str(b); Wire.reply(b).writeBoolean(Vpn.NO_SERVER.equals(error)); break; }
            case SERVER_GROUPS: Servers.groups(b); break;
            case PROFILE_LIST: Servers.profiles(b); break;
            case SELECT_SERVER: Servers.select(b); break;
            case SELECTION: Servers.selection(b); break;
            case ADD_PROFILE: Servers.addProfile(b); break;
            case RENAME_PROFILE: Servers.renameProfile(b); break;
            case DELETE_PROFILE: Servers.deleteProfile(b); break;
            case SET_PROTOCOL: Servers.setProtocol(b); break;
            case FASTEST: Wire.reply(b).writeString(Servers.fastestGroup()); break;
            case VPN_CONNECT: Vpn.connect(b); break;
            case VPN_DISCONNECT: Vpn.disconnect(b); break;
            case VPN_STATE: Vpn.status(b); break;
            case VPN_REVOKED: Vpn.revoked(b); break;
            // wallet and transfers
            case 143: Wallets.claimNewWalletReward(b); break;
            case 149: Wallets.draft(b); break;
            case 152: Wallets.confirmDraft(b); break;
            case 154: Wallets.addAddress(b); break;
            case 155: Wallets.resumed(); break;
            case 156: Wallets.addDisabled(b); break;
            case 157: Wallets.checkMnemonic(b); break;
            case 158: Wallets.restore(b); break;
            case 160: Wallets.history(b); break;
            case 161: Wallets.signOut(b); break;
            case 166: Wallets.address(b); break;
            case 170: Wallets.send(b); break;
            case 171: Wallets.list(b); break;
            case 173: Wallets.scanMnemonic(b); break;
            case 174: Wallets.scanAddress(b); break;
            case 177: Wire.reply(b).writeString(Wallets.FILTER_ALL); break;
            case 178: Wire.reply(b).writeString(Wallets.FILTER_RECEIVED); break;
            case 179: Wire.reply(b).writeString(Wallets.FILTER_SENT); break;
            case 181: Wire.reply(b).writeBoolean(state.optBoolean("hideBalance")); break;
            case 182: hideBalanceOrStakeContract(b); break;
            case 183: Wire.reply(b).writeString(Staking.BOOST_CONTRACT); break;
            case WALLET_PASSWORD: Wallets.checkPassword(b); break;
            case WALLET_EXISTS: Wire.reply(b).writeBoolean(Wallets.wallet() != null); break;
            case REWARD_PENDING: Wire.reply(b).writeBoolean(Wallets.rewardPending()); break;
            case AMOUNT_CHECK: Wallets.checkAmount(b); break;
            case WALLET_CHANGE_PASSWORD: Wallets.changePassword(b); break;
            case PRIVATE_KEY: Wallets.privateKey(b); break;
            // staking and boosting
            case 71: Staking.lock(b, "boost"); break;
            case 72: Staking.claim(b); break;
            case 74: Staking.release(b, "stake"); break;
            case 75: Staking.log(b); break;
            case 78: Staking.summary(b, true); break;
            case 79: Staking.summary(b, false); break;
            case 80: Staking.estimate(b); break;
            case 81: Staking.optimalBoost(b); break;
            case 112: Wire.reply(b).writeBoolean(Staking.shortBoostOffered()); break;
            case STAKE: Staking.lock(b, "stake"); break;
            case UNBOOST: Staking.release(b, "boost"); break;
            case STAKE_INFO_CACHED:
            case STAKE_INFO: Staking.info(b); break;
            default:
                log("NativeCore", "unknown request " + code);
                break;
        }
    }

    /**
     * 182 is sent two ways: WalletFragment writes B (set "hide balance", no reply) and the stake
     * screen writes nothing and reads S (the stake lock-contract address). Told apart by whether
     * the bridge carries an argument.
     */
    private static void hideBalanceOrStakeContract(NativeBridge b) {
        if (pending(b) > 0) {
            set("hideBalance", b.readFlag());
        } else {
            Wire.reply(b).writeString(Staking.STAKE_CONTRACT);
        }
    }

    /** Runs work under the lock with the state loaded; saves it and makes queued callbacks after. */
    static void transact(Runnable work) {
        List<Runnable> later = null;
        synchronized (LOCK) {
            boolean outer = depth++ == 0;
            if (outer) {
                ENV.clear();
                state = load();
                dirty = false;
                if (!BOOT.equals(state.optString("boot"))) {
                    // New app data (a first start, or the app's data cleared): what this process
                    // keeps in memory beside the state starts over too.
                    clockOffset = 0;
                    ENV.clear();
                    Vpn.reset();
                    Wallets.reset();
                    Staking.reset();
                    set("boot", BOOT);
                }
            }
            try {
                work.run();
            } catch (RuntimeException e) {
                // A failed request writes nothing more; what it changed is dropped with the state.
                dirty = false;
                if (outer) {
                    state = new JSONObject();
                }
                log("NativeCore", "request failed: " + e);
                e.printStackTrace();
            } finally {
                if (--depth == 0) {
                    if (dirty) {
                        save();
                    }
                    later = new ArrayList<>(LATER);
                    LATER.clear();
                }
            }
        }
        if (later != null) {
            for (Runnable r : later) {
                r.run();
            }
        }
    }

    /** The kept state; only valid inside {@link #transact}. */
    static JSONObject state() {
        return state;
    }

    /** Marks the state as changed, to be written at the end of the request. */
    static void changed() {
        dirty = true;
    }

    static void set(String key, Object value) {
        Wire.set(state, key, value);
        dirty = true;
    }

    /** The core's clock: the device's, moved on by {@link #advanceTime}. */
    static long now() {
        return System.currentTimeMillis() + clockOffset;
    }

    /** This device's id, through callback 198 (which keeps it in the app's prefs). */
    static String deviceId() {
        return env(198);
    }

    /** A device or environment value (callbacks 198-207, 212, 216-224: all reply S), asked once a request. */
    static String env(int code) {
        String v = ENV.get(code);
        if (v == null) {
            NativeBridge q = new NativeBridge();
            try {
                callback(code, q);
                v = q.readString();
            } catch (RuntimeException e) {
                v = null;
            } finally {
                q.finish();
            }
            v = v == null ? "" : v;
            ENV.put(code, v);
        }
        return v;
    }

    /** Queues a callback to be made once the lock is released (wallet hub 234-236 and the like). */
    static void later(int code, Object... args) {
        LATER.add(() -> call(code, args).finish());
    }

    /**
     * Makes callback code with the arguments written in order (String, Boolean, Long/Integer,
     * Double, byte[]); returns the bridge holding the reply, for the caller to read and finish.
     */
    static NativeBridge call(int code, Object... args) {
        NativeBridge q = new NativeBridge();
        for (Object a : args) {
            if (a == null || a instanceof String) {
                q.writeString((String) a);
            } else if (a instanceof Boolean) {
                q.writeBoolean((Boolean) a);
            } else if (a instanceof Double) {
                q.writeDouble((Double) a);
            } else if (a instanceof byte[]) {
                writeBytes(q, (byte[]) a);
            } else {
                q.writeLong(((Number) a).longValue());
            }
        }
        callback(code, q);
        return q;
    }

    /** A log record for the app's log (callback 195), made after the request. */
    static void log(String tag, String message) {
        long t = now();
        LATER.add(() -> {
            NativeBridge q = new NativeBridge();
            Wire.time(q, t);
            q.writeString("core");
            q.writeString(tag);
            q.writeString(message);
            callback(195, q);
            q.finish();
        });
    }

    private static void save() {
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
        return saved == null || saved.isEmpty() ? new JSONObject() : Wire.json(saved);
    }

    // ---- Calls for the app's tests: the outside world a test stands in for (the company's payment
    // desk, a mail box, another device, coins sent from elsewhere, time going by). Nothing in the
    // app calls them; no request ever pays an order.

    /** Marks an order paid (the company confirming the payment): the user becomes VIP. */
    public static boolean payOrder(String orderId) {
        boolean[] done = {false};
        transact(() -> done[0] = Orders.pay(orderId));
        return done[0];
    }

    /** The id of the newest order, or "" when there is none. */
    public static String lastOrderId() {
        String[] id = {""};
        transact(() -> id[0] = Orders.lastId());
        return id[0];
    }

    /** Credits coins from outside the wallet; asset "BTIpx" or "BTVsys". */
    public static void deposit(String address, String asset, double amount) {
        transact(() -> Wallets.deposit(address, asset, Wire.units(amount)));
    }

    /** The last mail the core sent to this address (verification or reset code), or "". */
    public static String mail(String email) {
        String[] text = {""};
        transact(() -> text[0] = Wire.obj(state, "mailbox").optString(email.toLowerCase(), ""));
        return text[0];
    }

    /** Opens the verification link of a mail: true when the code matches the pending e-mail. */
    public static boolean verifyEmail(String email, String code) {
        boolean[] ok = {false};
        transact(() -> ok[0] = Accounts.verifyEmail(email, code));
        return ok[0];
    }

    /** Sets a new password with the code of a reset mail: true when it matches. */
    public static boolean resetPassword(String email, String code, String newPassword) {
        boolean[] ok = {false};
        transact(() -> ok[0] = Accounts.resetPassword(email, code, newPassword));
        return ok[0];
    }

    /** Logs the account in on another device: true when the password matches. */
    public static boolean logInElsewhere(String account, String password, String deviceId, String model) {
        boolean[] ok = {false};
        transact(() -> ok[0] = Accounts.logInElsewhere(account, password, deviceId, model));
        return ok[0];
    }

    /** Publishes a new release of the app (the company's store listing): 135 announces it. */
    public static void publishRelease(String platform, long versionCode, String versionName, boolean force, String content) {
        transact(() -> AppInfo.publish(platform, versionCode, versionName, force, content));
    }

    /** Starts the company's celebration campaign (getActivity150Status reports it running). */
    public static void runCampaign() {
        transact(() -> set("campaignRunning", true));
    }

    /** The push token this device registered (where the company's pushes go), or "". */
    public static String pushToken() {
        String[] token = {""};
        transact(() -> token[0] = state.optString("pushToken"));
        return token[0];
    }

    /** Moves the core's clock on (rewards, lock periods, VIP expiry). */
    public static void advanceTime(long millis) {
        transact(() -> clockOffset += millis);
    }
}
