package app.bridge.core;

import app.bridge.NativeBridge;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.zip.CRC32;
import java.util.zip.Deflater;

/**
 * Stand-in for part of the app's native core libjbs9wydyee, which can't be had (see README): the
 * IPX/VSYS wallet. A wallet is made from 15 random words of the BIP-39 English list (with the
 * standard checksum; 12 or 15 words are taken on restore); its addresses and keys are derived
 * from the words by SHA-256 (a plain derivation, not a real chain's), so restoring the words gives
 * the same addresses back. Balances and transfers live on a stand-in chain kept in the state:
 * "chain" (address → {BTIpx, BTVsys} in 1e-8 units) and "txs" (every transfer), which outlive a
 * wallet's sign-out. "wallet" holds the words, the salted password hash and the address count.
 */
final class Wallets {
    static final String IPX = "BTIpx";
    static final String VSYS = "BTVsys";
    static final String FILTER_ALL = "all";
    static final String FILTER_RECEIVED = "received";
    static final String FILTER_SENT = "sent";
    static final long IPX_FEE = 30_000_000L;   // 0.3 VSYS for an IPX transfer
    static final long VSYS_FEE = 10_000_000L;  // 0.1 VSYS for a VSYS transfer
    private static final int MAX_ADDRESSES = 10;
    private static final int PAGE = 10;
    private static final String EXPLORER = "https://explorer.example.com/tx/";
    private static final String REWARD_POOL = address(Wire.sha256("reward-pool"));
    private static final SecureRandom RANDOM = new SecureRandom();
    /** Drafts of 149 waiting for 152: token → words, token → password. Kept in memory only. */
    private static final Map<String, List<String>> DRAFTS = new ConcurrentHashMap<>();
    private static final Map<String, String> DRAFT_PASSWORDS = new ConcurrentHashMap<>();
    /** Where each history list (address|asset|filter) goes on when more is asked. */
    private static final Map<String, Integer> CURSORS = new ConcurrentHashMap<>();
    private static List<String> words;

    private Wallets() {
    }

    static void reset() {
        DRAFTS.clear();
        DRAFT_PASSWORDS.clear();
        CURSORS.clear();
    }

    // ---- BIP-39 words and the derivation

    static synchronized List<String> wordList() {
        if (words == null) {
            List<String> list = new ArrayList<>();
            try (InputStream in = Wallets.class.getResourceAsStream("bip39-english.txt")) {
                BufferedReader r = new BufferedReader(new InputStreamReader(in, StandardCharsets.UTF_8));
                for (String line; (line = r.readLine()) != null; ) {
                    if (!line.trim().isEmpty() && !line.startsWith("#")) {
                        list.add(line.trim());
                    }
                }
            } catch (IOException | NullPointerException e) {
                throw new IllegalStateException("BIP-39 word list missing", e);
            }
            words = list;
        }
        return words;
    }

    /** A new mnemonic: entropy of n × 32 / 3 bits and its SHA-256 checksum, in 11-bit words. */
    static List<String> generate(int n) {
        byte[] entropy = new byte[n * 4 / 3];
        RANDOM.nextBytes(entropy);
        byte[] hash = Wire.sha256(entropy);
        List<String> out = new ArrayList<>();
        for (int i = 0; i < n; i++) {
            int index = 0;
            for (int bit = i * 11; bit < i * 11 + 11; bit++) {
                byte[] src = bit < entropy.length * 8 ? entropy : hash;
                int at = bit < entropy.length * 8 ? bit : bit - entropy.length * 8;
                index = index << 1 | (src[at / 8] >> (7 - at % 8) & 1);
            }
            out.add(wordList().get(index));
        }
        return out;
    }

    /** "" when the words are a valid 12- or 15-word mnemonic, else the error to show. */
    static String validate(List<String> mnemonic) {
        if (mnemonic.size() != 12 && mnemonic.size() != 15) {
            return "The mnemonic must have 12 or 15 words.";
        }
        int bits = mnemonic.size() * 11;
        byte[] all = new byte[(bits + 7) / 8];
        for (int i = 0; i < mnemonic.size(); i++) {
            int index = wordList().indexOf(mnemonic.get(i));
            if (index < 0) {
                return "\"" + mnemonic.get(i) + "\" is not a mnemonic word.";
            }
            for (int k = 0; k < 11; k++) {
                int bit = i * 11 + k;
                all[bit / 8] |= (byte) ((index >> (10 - k) & 1) << (7 - bit % 8));
            }
        }
        int entropyBits = bits * 32 / 33;
        byte[] hash = Wire.sha256(Arrays.copyOf(all, entropyBits / 8));
        for (int k = 0; k < bits - entropyBits; k++) {
            int bit = entropyBits + k;
            if ((all[bit / 8] >> (7 - bit % 8) & 1) != (hash[k / 8] >> (7 - k % 8) & 1)) {
                return "Invalid mnemonic. Please check the words and their order.";
            }
        }
        return "";
    }

    static List<String> split(String text) {
        List<String> out = new ArrayList<>();
        for (String w : text.trim().toLowerCase(java.util.Locale.US).split("\\s+")) {
            if (!w.isEmpty()) {
                out.add(w);
            }
        }
        return out;
    }

    private static byte[] privateKey(String mnemonic, int index) {
        return Wire.sha256("key", Wire.sha256("seed", mnemonic), (long) index);
    }

    static String publicKey(String mnemonic, int index) {
        return Wire.base58(Wire.sha256("pub", privateKey(mnemonic, index)));
    }

    static String address(String mnemonic, int index) {
        return address(Wire.sha256("address", Wire.sha256("pub", privateKey(mnemonic, index))));
    }

    /** An address from a hash: Base58 of version 5, chain 'M', 20 hash bytes and a 4-byte checksum. */
    static String address(byte[] hash) {
        byte[] body = ByteBuffer.allocate(22).put((byte) 5).put((byte) 'M').put(hash, 0, 20).array();
        byte[] sum = Wire.sha256(Wire.sha256(body));
        return Wire.base58(ByteBuffer.allocate(26).put(body).put(sum, 0, 4).array());
    }

    static boolean validAddress(String text) {
        byte[] raw = Wire.unbase58(text);
        if (raw == null || raw.length != 26 || raw[0] != 5 || raw[1] != 'M') {
            return false;
        }
        byte[] sum = Wire.sha256(Wire.sha256(Arrays.copyOf(raw, 22)));
        return Arrays.equals(Arrays.copyOf(sum, 4), Arrays.copyOfRange(raw, 22, 26));
    }

    // ---- state

    static JSONObject wallet() {
        return NativeCore.state().optJSONObject("wallet");
    }

    /** The wallet's addresses, first one first. */
    static List<String> addresses() {
        JSONObject w = wallet();
        List<String> out = new ArrayList<>();
        for (int i = 0; w != null && i < w.optInt("count"); i++) {
            out.add(address(w.optString("mnemonic"), i));
        }
        return out;
    }

    static boolean mine(String address) {
        return addresses().contains(address);
    }

    private static JSONObject account(String address) {
        return Wire.obj(Wire.obj(NativeCore.state(), "chain"), address);
    }

    static long balance(String address, String asset) {
        JSONObject a = Wire.obj(NativeCore.state(), "chain").optJSONObject(address);
        return a == null ? 0 : a.optLong(asset);
    }

    private static void add(String address, String asset, long units) {
        Wire.set(account(address), asset, balance(address, asset) + units);
    }

    /**
     * Moves amount of asset from → to, the fee (VSYS) paid by from and burned; records the
     * transfer and tells the app's wallet hub (234). Returns the transaction id.
     */
    static String move(String from, String to, String asset, long amount, long fee, String memo) {
        long now = NativeCore.now();
        JSONArray txs = Wire.arr(NativeCore.state(), "txs");
        String id = Wire.base58(Wire.sha256("tx", from, to, asset, amount, now, (long) txs.length()));
        add(from, asset, -amount);
        add(from, VSYS, -fee);
        add(to, asset, amount);
        JSONObject tx = new JSONObject();
        Wire.set(tx, "id", id);
        Wire.set(tx, "from", from);
        Wire.set(tx, "to", to);
        Wire.set(tx, "asset", asset);
        Wire.set(tx, "amount", amount);
        Wire.set(tx, "fee", fee);
        Wire.set(tx, "time", now);
        Wire.set(tx, "memo", memo);
        txs.put(tx);
        NativeCore.changed();
        NativeCore.later(234, true);
        return id;
    }

    static void deposit(String address, String asset, long units) {
        move(address(Wire.sha256("outside", asset)), address, asset, units, 0, "Deposit");
    }

    private static String forShow(String address) {
        return address.length() <= 14 ? address : address.substring(0, 6) + "..." + address.substring(address.length() - 6);
    }

    /**
     * WalletAddress, the wallet address record: S name, S address, S address for show, S public key,
     * L VSYS balance (1e-8), S VSYS for show, L IPX balance (1e-8), S IPX for show ("1,234.5").
     */
    static void productItem(NativeBridge r, String address) {
        List<String> mine = addresses();
        int index = mine.indexOf(address);
        JSONObject w = wallet();
        boolean known = index >= 0;
        r.writeString(known ? "Address " + (index + 1) : "");
        r.writeString(known ? address : "");
        r.writeString(known ? forShow(address) : "");
        r.writeString(known ? publicKey(w.optString("mnemonic"), index) : "");
        r.writeLong(known ? balance(address, VSYS) : 0);
        r.writeString(known ? Wire.grouped(balance(address, VSYS)) : "");
        r.writeLong(known ? balance(address, IPX) : 0);
        r.writeString(known ? Wire.grouped(balance(address, IPX)) : "");
    }

    private static String passwordError(String password, String confirm) {
        if (password.length() < 8 || password.length() > 20) {
            return "The password must be 8-20 characters.";
        }
        return password.equals(confirm) ? "" : "The two passwords are different.";
    }

    private static void makeWallet(List<String> mnemonic, String password) {
        JSONObject w = new JSONObject();
        String text = String.join(" ", mnemonic);
        Wire.set(w, "mnemonic", text);
        Wire.set(w, "salt", Wire.hex(Wire.sha256(text, RANDOM.nextLong())).substring(0, 16));
        Wire.set(w, "password", Wire.hex(Wire.sha256(w.optString("salt"), password)));
        Wire.set(w, "created", NativeCore.now());
        // Restoring finds the addresses already used: the last of the first ten with any activity.
        int count = 1;
        JSONArray txs = Wire.arr(NativeCore.state(), "txs");
        for (int i = 0; i < MAX_ADDRESSES; i++) {
            String a = address(text, i);
            boolean used = balance(a, IPX) != 0 || balance(a, VSYS) != 0;
            for (JSONObject tx : Wire.list(txs)) {
                used |= a.equals(tx.optString("from")) || a.equals(tx.optString("to"));
            }
            if (used) {
                count = i + 1;
            }
        }
        Wire.set(w, "count", count);
        NativeCore.set("wallet", w);
        NativeCore.later(234, true);
        NativeCore.log("wallet", "wallet ready with " + count + " address(es)");
    }

    // ---- requests

    /**
     * 149 (S password, S confirm): S error, S key (first address), S token, L n + n × S words,
     * L m + m × S the same words shuffled, S QR code of the words ("data:image/png;base64,...").
     * With a wallet on the device this is its backup view: the password is checked and the
     * wallet's own words come back, with no token (nothing to confirm).
     */
    static void draft(NativeBridge b) {
        String password = Wire.str(b);
        String confirm = Wire.str(b);
        JSONObject w = wallet();
        String error = w == null ? passwordError(password, confirm)
            : Wire.hex(Wire.sha256(w.optString("salt"), password)).equals(w.optString("password")) ? "" : "Incorrect password.";
        List<String> mnemonic = !error.isEmpty() ? List.of() : w != null ? split(w.optString("mnemonic")) : generate(15);
        List<String> shuffled = new ArrayList<>(mnemonic);
        Collections.shuffle(shuffled, RANDOM);
        String token = "";
        if (error.isEmpty() && w == null) {
            token = Wire.hex(Wire.sha256("draft", RANDOM.nextLong())).substring(0, 24);
            DRAFTS.put(token, mnemonic);
            DRAFT_PASSWORDS.put(token, password);
        }
        NativeBridge r = Wire.reply(b);
        r.writeString(error);
        r.writeString(error.isEmpty() ? address(String.join(" ", mnemonic), 0) : "");
        r.writeString(token);
        r.writeLong(mnemonic.size());
        mnemonic.forEach(r::writeString);
        r.writeLong(shuffled.size());
        shuffled.forEach(r::writeString);
        r.writeString(error.isEmpty() ? qr(String.join(" ", mnemonic)) : "");
    }

    /**
     * 152 (the 149 reply echoed: S, S, S token, L n + n × S, L m + m × S, S; then L k + k × S the
     * words in the order the user tapped): S error. Makes the wallet with the 149 password.
     */
    static void confirmDraft(NativeBridge b) {
        Wire.str(b);
        Wire.str(b);
        String token = Wire.str(b);
        for (int pass = 0; pass < 2; pass++) {
            for (long i = b.readLong(); i > 0; i--) {
                Wire.str(b);
            }
        }
        Wire.str(b);
        List<String> order = new ArrayList<>();
        for (long i = b.readLong(); i > 0; i--) {
            order.add(Wire.str(b).trim());
        }
        List<String> mnemonic = DRAFTS.get(token);
        String error;
        if (mnemonic == null || wallet() != null) {
            error = "This backup has expired. Please start again.";
        } else if (!mnemonic.equals(order)) {
            error = "Wrong order. Please try again.";
        } else {
            error = "";
            DRAFTS.remove(token);
            makeWallet(mnemonic, DRAFT_PASSWORDS.remove(token));
        }
        Wire.reply(b).writeString(error);
    }

    /** 157 (S words joined by spaces): S error, S the words normalised (passed back in 158). */
    static void checkMnemonic(NativeBridge b) {
        List<String> mnemonic = split(Wire.str(b));
        String error = validate(mnemonic);
        NativeBridge r = Wire.reply(b);
        r.writeString(error);
        r.writeString(error.isEmpty() ? String.join(" ", mnemonic) : "");
    }

    /** 158 (S password, S confirm, S words from 157): S error. Imports the wallet. */
    static void restore(NativeBridge b) {
        String password = Wire.str(b);
        String confirm = Wire.str(b);
        List<String> mnemonic = split(Wire.str(b));
        String error = wallet() != null ? "A wallet already exists. Sign out of it first." : validate(mnemonic);
        if (error.isEmpty()) {
            error = passwordError(password, confirm);
        }
        if (error.isEmpty()) {
            makeWallet(mnemonic, password);
        }
        Wire.reply(b).writeString(error);
    }

    /** 173 (S scanned text): S error, S the mnemonic words. */
    static void scanMnemonic(NativeBridge b) {
        List<String> mnemonic = split(Wire.str(b));
        String error = validate(mnemonic);
        NativeBridge r = Wire.reply(b);
        r.writeString(error.isEmpty() ? "" : "No valid mnemonic was found in this QR code.");
        r.writeString(error.isEmpty() ? String.join(" ", mnemonic) : "");
    }

    /** 174 (S scanned text): S error, S the address found in it (a bare address or inside a URI). */
    static void scanAddress(NativeBridge b) {
        String found = "";
        for (String part : Wire.str(b).split("[^1-9A-HJ-NP-Za-km-z]+")) {
            if (found.isEmpty() && validAddress(part)) {
                found = part;
            }
        }
        NativeBridge r = Wire.reply(b);
        r.writeString(found.isEmpty() ? "No valid address was found in this QR code." : "");
        r.writeString(found);
    }

    /** 171 (also fetchProductList and getWalletList): status, L n, n × WalletAddress. */
    static void list(NativeBridge b) {
        NativeBridge r = Wire.reply(b);
        Wire.status(r, "");
        List<String> mine = addresses();
        r.writeLong(mine.size());
        for (String a : mine) {
            productItem(r, a);
        }
    }

    /** 154: S error, L n, n × WalletAddress (all addresses). Derives the next address. */
    static void addAddress(NativeBridge b) {
        JSONObject w = wallet();
        String error = w == null ? "Please create a wallet first."
            : w.optInt("count") >= MAX_ADDRESSES ? "You can have up to " + MAX_ADDRESSES + " addresses." : "";
        if (error.isEmpty()) {
            Wire.set(w, "count", w.optInt("count") + 1);
            NativeCore.changed();
            NativeCore.later(234, true);
        }
        NativeBridge r = Wire.reply(b);
        r.writeString(error);
        List<String> mine = addresses();
        r.writeLong(mine.size());
        for (String a : mine) {
            productItem(r, a);
        }
    }

    /** 156: is adding an address off (no wallet, or the limit reached). */
    static void addDisabled(NativeBridge b) {
        JSONObject w = wallet();
        Wire.reply(b).writeBoolean(w == null || w.optInt("count") >= MAX_ADDRESSES);
    }

    /** 155: the wallet screen resumed: balances are fresh, the hub is told (234). */
    static void resumed() {
        if (wallet() != null) {
            NativeCore.later(234, true);
        }
    }

    /** 166 (S address): S the address when it is the wallet's ("" when not), WalletAddress. */
    static void address(NativeBridge b) {
        String address = Wire.str(b);
        NativeBridge r = Wire.reply(b);
        r.writeString(mine(address) ? address : "");
        productItem(r, address);
    }

    /** 161: S "" ; signs the wallet out of this device (the chain keeps its coins). Hub: 235. */
    static void signOut(NativeBridge b) {
        if (wallet() != null) {
            NativeCore.state().remove("wallet");
            NativeCore.changed();
            NativeCore.later(235);
        }
        Wire.reply(b).writeString("");
    }

    /** WALLET_PASSWORD (S password): S error. A wrong one also tells the hub "Decrypt failed." (236). */
    static void checkPassword(NativeBridge b) {
        String password = Wire.str(b);
        JSONObject w = wallet();
        String error = w == null ? "Please create a wallet first."
            : Wire.hex(Wire.sha256(w.optString("salt"), password)).equals(w.optString("password")) ? "" : "Incorrect password.";
        if (w != null && !error.isEmpty()) {
            NativeCore.later(236, "Decrypt failed.");
        }
        Wire.reply(b).writeString(error);
    }

    /** PRIVATE_KEY (S address, S password): S error, S the address's private key (Base58). */
    static void privateKey(NativeBridge b) {
        String address = Wire.str(b);
        String password = Wire.str(b);
        JSONObject w = wallet();
        int index = addresses().indexOf(address);
        String error = w == null ? "Please create a wallet first."
            : !Wire.hex(Wire.sha256(w.optString("salt"), password)).equals(w.optString("password")) ? "Incorrect password."
            : index < 0 ? "This address is not in the wallet." : "";
        NativeBridge r = Wire.reply(b);
        r.writeString(error);
        r.writeString(error.isEmpty() ? Wire.base58(privateKey(w.optString("mnemonic"), index)) : "");
    }

    /** WALLET_CHANGE_PASSWORD (S old, S new, S confirm): S error. */
    static void changePassword(NativeBridge b) {
        String old = Wire.str(b);
        String password = Wire.str(b);
        String confirm = Wire.str(b);
        JSONObject w = wallet();
        String error = w == null ? "Please create a wallet first."
            : !Wire.hex(Wire.sha256(w.optString("salt"), old)).equals(w.optString("password")) ? "Incorrect password."
            : passwordError(password, confirm);
        if (error.isEmpty()) {
            Wire.set(w, "password", Wire.hex(Wire.sha256(w.optString("salt"), password)));
            NativeCore.changed();
        }
        Wire.reply(b).writeString(error);
    }

    /** REWARD_PENDING: the new-wallet reward is not yet claimed on this device. */
    static boolean rewardPending() {
        return !NativeCore.state().optBoolean("rewardClaimed");
    }

    /**
     * 143: S status, B flag. Credits 10 IPX to the first address once; a second claim answers
     * "m3d46sp2aw", the status the app keeps silent.
     */
    static void claimNewWalletReward(NativeBridge b) {
        List<String> mine = addresses();
        String status = "";
        if (mine.isEmpty()) {
            status = "Please create a wallet first.";
        } else if (!rewardPending()) {
            status = "m3d46sp2aw";
        } else {
            move(REWARD_POOL, mine.get(0), IPX, 10 * Wire.COIN, 0, "New wallet reward");
            NativeCore.set("rewardClaimed", true);
        }
        Wire.status(Wire.reply(b), status);
    }

    /** AMOUNT_CHECK (S amount, S asset): S error, "" when the text is a valid amount. */
    static void checkAmount(NativeBridge b) {
        String text = Wire.str(b);
        Wire.str(b);
        Wire.reply(b).writeString(amountError(Wire.units(text)));
    }

    static String amountError(long units) {
        return units == -1 ? "Please input a valid amount." : units == -2 ? "At most 8 decimal places are allowed."
            : units <= 0 ? "Please input the amount." : "";
    }

    /**
     * 170 (the transfer: S from address, S to address, S amount, S asset "BTIpx"/"BTVsys",
     * S memo — an order id when it pays a subscription): status, S transaction link.
     */
    static void send(NativeBridge b) {
        String from = Wire.str(b).trim();
        String to = Wire.str(b).trim();
        long amount = Wire.units(Wire.str(b));
        String asset = IPX.equals(Wire.str(b)) ? IPX : VSYS;
        String memo = Wire.str(b);
        long fee = IPX.equals(asset) ? IPX_FEE : VSYS_FEE;
        String error = !mine(from) ? "This address is not in your wallet."
            : !validAddress(to) ? "Invalid address."
            : to.equals(from) ? "You cannot send to the same address."
            : amountError(amount);
        if (error.isEmpty()) {
            if (IPX.equals(asset) && balance(from, IPX) < amount) {
                error = "Insufficient IPX balance.";
            } else if (balance(from, VSYS) < fee + (VSYS.equals(asset) ? amount : 0)) {
                error = "Insufficient VSYS balance. We need " + Wire.plain(fee) + " VSYS for this transaction.";
            }
        }
        String link = "";
        if (error.isEmpty()) {
            String id = move(from, to, asset, amount, fee, memo);
            Orders.onTransfer(memo, to, amount, id);
            link = EXPLORER + id;
        }
        NativeBridge r = Wire.reply(b);
        Wire.status(r, error);
        r.writeString(link);
    }

    /**
     * 160 (S address, S asset, B first page, S filter (177/178/179), B filter changed): status,
     * WalletAddress, L n, n × {S tx id, S my address, S time, B sent, S other address, S other for
     * show, S amount ("-1.5 IPX"), S fee, S explorer URL, S memo}, B all loaded (the app shows
     * "No more records" and stops paging), S next cursor.
     */
    static void history(NativeBridge b) {
        String address = Wire.str(b);
        String asset = Wire.str(b);
        boolean first = b.readFlag();
        String filter = Wire.str(b);
        boolean reset = b.readFlag();
        String key = address + "|" + asset + "|" + filter;
        int from = first || reset ? 0 : CURSORS.getOrDefault(key, 0);
        List<JSONObject> rows = new ArrayList<>();
        for (JSONObject tx : Wire.list(NativeCore.state().optJSONArray("txs"))) {
            boolean sent = address.equals(tx.optString("from"));
            boolean received = address.equals(tx.optString("to"));
            if (tx.optString("asset").equals(asset) && (sent && !FILTER_RECEIVED.equals(filter) || received && !FILTER_SENT.equals(filter))) {
                rows.add(0, tx);
            }
        }
        int to = Math.min(rows.size(), from + PAGE);
        CURSORS.put(key, to);
        NativeBridge r = Wire.reply(b);
        Wire.status(r, mine(address) ? "" : "This address is not in your wallet.");
        productItem(r, address);
        List<JSONObject> page = mine(address) && from < to ? rows.subList(from, to) : List.of();
        r.writeLong(page.size());
        String unit = IPX.equals(asset) ? " IPX" : " VSYS";
        for (JSONObject tx : page) {
            boolean sent = address.equals(tx.optString("from"));
            String other = sent ? tx.optString("to") : tx.optString("from");
            r.writeString(tx.optString("id"));
            r.writeString(address);
            r.writeString(Wire.date(tx.optLong("time")));
            r.writeBoolean(sent);
            r.writeString(other);
            r.writeString(forShow(other));
            r.writeString((sent ? "-" : "+") + Wire.plain(tx.optLong("amount")) + unit);
            r.writeString(Wire.plain(tx.optLong("fee")) + " VSYS");
            r.writeString(EXPLORER + tx.optString("id"));
            r.writeString(tx.optString("memo"));
        }
        r.writeBoolean(to >= rows.size());
        r.writeString(String.valueOf(to));
    }

    /** A QR code of the text as a PNG data URI (ZXing makes the matrix; the PNG is written here). */
    static String qr(String text) {
        try {
            BitMatrix m = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 0, 0);
            int scale = 6;
            int w = m.getWidth() * scale;
            int h = m.getHeight() * scale;
            ByteArrayOutputStream raw = new ByteArrayOutputStream();
            for (int y = 0; y < h; y++) {
                raw.write(0);
                for (int x = 0; x < w; x++) {
                    raw.write(m.get(x / scale, y / scale) ? 0 : 255);
                }
            }
            Deflater deflater = new Deflater();
            deflater.setInput(raw.toByteArray());
            deflater.finish();
            ByteArrayOutputStream idat = new ByteArrayOutputStream();
            byte[] buf = new byte[8192];
            while (!deflater.finished()) {
                idat.write(buf, 0, deflater.deflate(buf));
            }
            ByteArrayOutputStream png = new ByteArrayOutputStream();
            png.write(new byte[] {(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'});
            chunk(png, "IHDR", ByteBuffer.allocate(13).putInt(w).putInt(h).put((byte) 8).put((byte) 0).array());
            chunk(png, "IDAT", idat.toByteArray());
            chunk(png, "IEND", new byte[0]);
            return "data:image/png;base64," + Base64.getEncoder().encodeToString(png.toByteArray());
        } catch (WriterException | IOException e) {
            return "";
        }
    }

    private static void chunk(ByteArrayOutputStream out, String type, byte[] data) throws IOException {
        byte[] t = type.getBytes(StandardCharsets.US_ASCII);
        CRC32 crc = new CRC32();
        crc.update(t);
        crc.update(data);
        out.write(ByteBuffer.allocate(4).putInt(data.length).array());
        out.write(t);
        out.write(data);
        out.write(ByteBuffer.allocate(4).putInt((int) crc.getValue()).array());
    }
}
