package app.bridge.core;

import app.bridge.NativeBridge;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Stand-in for part of the app's native core libjbs9wydyee, which can't be had (see README): IPX
 * staking and boosting. State "locks": [{id, address, kind (stake|boost), amount, days, start,
 * released}], "stakeLog": [{id, address, type (claim|unstake|unboost), amount, time}], "claimed":
 * {address → rewards claimed, before fees}.
 *
 * <p>The reward model (a plain one): a stake earns amount × rate(days) × weight a day during its
 * lock, rate(days) = 0.0002 + 0.0004 × min(days, 365) / 365; the address's boost weight is
 * 1 + min(1, Σ boosted × boost days / (staked × 365)) over its active boosts and stakes. A lock
 * ends after its days; its IPX then waits to be unstaked (unboosted) by 74 (73). Staking and
 * boosting cost 0.6 VSYS, unstaking and unboosting 0.3 VSYS, a claim under 500 IPX 2 IPX.
 */
final class Staking {
    static final String STAKE_CONTRACT = Wallets.address(Wire.sha256("stake-contract"));
    static final String BOOST_CONTRACT = Wallets.address(Wire.sha256("boost-contract"));
    private static final long LOCK_FEE = 60_000_000L;
    private static final long RELEASE_FEE = 30_000_000L;
    private static final long[] STAKE_DAYS = {7, 30, 90, 200, 365};
    private static final long[] BOOST_DAYS = {90, 200, 365, 1000, 1500};
    /** The last 78 summary of each address, answered by 79. */
    private static final Map<String, double[]> CACHE = new ConcurrentHashMap<>();

    private Staking() {
    }

    static void reset() {
        CACHE.clear();
    }

    static double rate(long days) {
        return 0.0002 + 0.0004 * Math.min(days, 365) / 365.0;
    }

    private static List<JSONObject> locks(String address, String kind) {
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject l : Wire.list(NativeCore.state().optJSONArray("locks"))) {
            if (l.optString("address").equals(address) && (kind == null || kind.equals(l.optString("kind")))) {
                out.add(l);
            }
        }
        return out;
    }

    private static long end(JSONObject l) {
        return l.optLong("start") + l.optLong("days") * Wire.DAY;
    }

    private static boolean active(JSONObject l) {
        return NativeCore.now() < end(l);
    }

    /** IPX (units) locked and still running. */
    private static long locked(String address, String kind) {
        long sum = 0;
        for (JSONObject l : locks(address, kind)) {
            sum += active(l) ? l.optLong("amount") : 0;
        }
        return sum;
    }

    /** IPX (units) whose lock ended and that waits to be released. */
    static long expired(String address, String kind) {
        long sum = 0;
        for (JSONObject l : locks(address, kind)) {
            sum += active(l) ? 0 : l.optLong("amount") - l.optLong("released");
        }
        return sum;
    }

    static double weight(String address) {
        return weight(locked(address, "stake"), boostDays(address));
    }

    private static double boostDays(String address) {
        double sum = 0;
        for (JSONObject l : locks(address, "boost")) {
            sum += active(l) ? Wire.coins(l.optLong("amount")) * l.optLong("days") : 0;
        }
        return sum;
    }

    private static double weight(long staked, double boostedDays) {
        return staked <= 0 ? 1 : 1 + Math.min(1, boostedDays / (Wire.coins(staked) * 365));
    }

    /** Rewards (IPX) a stake earned so far. */
    private static double earned(JSONObject l, double weight) {
        double days = Math.min(l.optLong("days"), Math.max(0, NativeCore.now() - l.optLong("start")) / (double) Wire.DAY);
        return Wire.coins(l.optLong("amount")) * rate(l.optLong("days")) * weight * days;
    }

    private static double totalRewards(String address) {
        double w = weight(address);
        double sum = 0;
        for (JSONObject l : locks(address, "stake")) {
            sum += earned(l, w);
        }
        return sum;
    }

    private static double claimable(String address) {
        double v = totalRewards(address) - Wire.coins(Wire.obj(NativeCore.state(), "claimed").optLong(address));
        return Math.max(0, Math.floor(v * 1e8) / 1e8);
    }

    private static double daily(String address) {
        double w = weight(address);
        double sum = 0;
        for (JSONObject l : locks(address, "stake")) {
            sum += active(l) ? Wire.coins(l.optLong("amount")) * rate(l.optLong("days")) * w : 0;
        }
        return sum;
    }

    /** 112: 7-day boosts are offered to wallets with a running stake. */
    static boolean shortBoostOffered() {
        for (String a : Wallets.addresses()) {
            if (locked(a, "stake") > 0) {
                return true;
            }
        }
        return false;
    }

    /** The shortest period a new lock may take: the listed minimum, or what is left of the running lock. */
    private static long minDays(String address, String kind) {
        long min = "stake".equals(kind) ? 7 : shortBoostOffered() ? 7 : 90;
        for (JSONObject l : locks(address, kind)) {
            if (active(l)) {
                min = Math.max(min, (end(l) - NativeCore.now() + Wire.DAY - 1) / Wire.DAY);
            }
        }
        return Math.min(min, "stake".equals(kind) ? 365 : 1500);
    }

    /** StakeResult: status, S type, S name (the app shows type + "\n" + name). */
    private static void storeInfo(NativeBridge b, String error, String txId) {
        NativeBridge r = Wire.reply(b);
        Wire.status(r, error);
        r.writeString(error.isEmpty() ? "Transaction ID:" : "");
        r.writeString(txId);
    }

    private static String vsysError(String address, long fee) {
        return Wallets.balance(address, Wallets.VSYS) < fee
            ? "Insufficient VSYS balance. We need " + Wire.plain(fee) + " VSYS for this request." : "";
    }

    /**
     * 70 STAKE and 71 boost (S address, D amount, L period days, B unused): StakeResult. Locks the
     * IPX in the lock contract (183 / the stake one of 182) for the period.
     */
    static void lock(NativeBridge b, String kind) {
        String address = Wire.str(b);
        long amount = Wire.units(b.readDouble());
        long days = b.readLong();
        boolean allowed = false;
        for (long d : "stake".equals(kind) ? STAKE_DAYS : BOOST_DAYS) {
            allowed |= d == days;
        }
        allowed |= "boost".equals(kind) && days == 7 && shortBoostOffered();
        String error = !Wallets.mine(address) ? "This address is not in your wallet."
            : Wallets.amountError(amount);
        if (error.isEmpty()) {
            error = !allowed ? "This period is not available."
                : days < minDays(address, kind) ? "Please choose a period of at least " + minDays(address, kind) + " days."
                : Wallets.balance(address, Wallets.IPX) < amount ? "Insufficient IPX balance."
                : vsysError(address, LOCK_FEE);
        }
        String tx = "";
        if (error.isEmpty()) {
            String contract = "stake".equals(kind) ? STAKE_CONTRACT : BOOST_CONTRACT;
            tx = Wallets.move(address, contract, Wallets.IPX, amount, LOCK_FEE,
                ("stake".equals(kind) ? "Stake " : "Boost ") + days + " days");
            JSONObject l = new JSONObject();
            Wire.set(l, "id", tx);
            Wire.set(l, "address", address);
            Wire.set(l, "kind", kind);
            Wire.set(l, "amount", amount);
            Wire.set(l, "days", days);
            Wire.set(l, "start", NativeCore.now());
            Wire.set(l, "released", 0L);
            Wire.arr(NativeCore.state(), "locks").put(l);
            CACHE.remove(address);
        }
        storeInfo(b, error, tx);
    }

    /** 74 unstake and 73 UNBOOST (S address, D amount, L 0, B unused): StakeResult. */
    static void release(NativeBridge b, String kind) {
        String address = Wire.str(b);
        long amount = Wire.units(b.readDouble());
        String error = !Wallets.mine(address) ? "This address is not in your wallet." : Wallets.amountError(amount);
        if (error.isEmpty()) {
            error = amount > expired(address, kind)
                ? "Only " + Wire.plain(expired(address, kind)) + " IPX can be " + ("stake".equals(kind) ? "unstaked" : "unboosted") + " now."
                : vsysError(address, RELEASE_FEE);
        }
        String tx = "";
        if (error.isEmpty()) {
            long left = amount;
            for (JSONObject l : locks(address, kind)) {
                long part = active(l) ? 0 : Math.min(left, l.optLong("amount") - l.optLong("released"));
                Wire.set(l, "released", l.optLong("released") + part);
                left -= part;
            }
            String type = "stake".equals(kind) ? "unstake" : "unboost";
            String contract = "stake".equals(kind) ? STAKE_CONTRACT : BOOST_CONTRACT;
            tx = Wallets.move(contract, address, Wallets.IPX, amount, 0, type);
            Wallets.move(address, contract, Wallets.VSYS, 0, RELEASE_FEE, type + " fee");
            logEntry(tx, address, type, amount);
        }
        storeInfo(b, error, tx);
    }

    /**
     * 72 claim (S address, D amount, then the note, ignored): StakeResult. Rewards move to the
     * address; under 500 IPX, 2 IPX of them are the fee.
     */
    static void claim(NativeBridge b) {
        String address = Wire.str(b);
        long amount = Wire.units(b.readDouble());
        long fee = amount < 500 * Wire.COIN ? 2 * Wire.COIN : 0;
        String error = !Wallets.mine(address) ? "This address is not in your wallet." : Wallets.amountError(amount);
        if (error.isEmpty()) {
            error = amount > Wire.units(claimable(address)) ? "Only " + claimable(address) + " IPX of rewards can be claimed."
                : amount <= fee ? "Since IPX you claimed is less than 500 IPX, we need 2 IPX as a transaction fee." : "";
        }
        String tx = "";
        if (error.isEmpty()) {
            JSONObject claimed = Wire.obj(NativeCore.state(), "claimed");
            Wire.set(claimed, address, claimed.optLong(address) + amount);
            tx = Wallets.move(STAKE_CONTRACT, address, Wallets.IPX, amount - fee, 0, "Claim rewards");
            logEntry(tx, address, "claim", amount);
        }
        storeInfo(b, error, tx);
    }

    private static void logEntry(String id, String address, String type, long amount) {
        JSONObject e = new JSONObject();
        Wire.set(e, "id", id);
        Wire.set(e, "address", address);
        Wire.set(e, "type", type);
        Wire.set(e, "amount", amount);
        Wire.set(e, "time", NativeCore.now());
        Wire.arr(NativeCore.state(), "stakeLog").put(e);
        NativeCore.changed();
        CACHE.remove(address);
    }

    /**
     * 75 (S address, S type: "" for all, stake, boost, claim, unstake, unboost): L n, n × {S id,
     * S from (date, or the time of a claim/release), S type (staking, stake, boosting, boost,
     * claim, unstake, unboost), S to (end date), T start (s), T end (s), T seconds left of a
     * running lock, D amount, D rewards earned}, L n, status. A running lock is "staking" or
     * "boosting"; once ended it is "stake" or "boost". Newest first.
     */
    static void log(NativeBridge b) {
        String address = Wire.str(b);
        String type = Wire.str(b);
        List<Object[]> rows = new ArrayList<>();
        double w = weight(address);
        for (JSONObject l : locks(address, null)) {
            boolean running = active(l);
            String kind = l.optString("kind");
            String t = running ? ("stake".equals(kind) ? "staking" : "boosting") : kind;
            if (type.isEmpty() || type.equals(kind)) {
                rows.add(new Object[] {l.optLong("start"), l.optString("id"), Wire.day(l.optLong("start")), t,
                    Wire.day(end(l)), l.optLong("start") / 1000, end(l) / 1000,
                    running ? (end(l) - NativeCore.now()) / 1000 : 0L, Wire.coins(l.optLong("amount")),
                    "stake".equals(kind) ? Math.floor(earned(l, w) * 1e8) / 1e8 : 0.0});
            }
        }
        for (JSONObject e : Wire.list(NativeCore.state().optJSONArray("stakeLog"))) {
            if (e.optString("address").equals(address) && (type.isEmpty() || type.equals(e.optString("type")))) {
                long t = e.optLong("time");
                rows.add(new Object[] {t, e.optString("id"), Wire.date(t), e.optString("type"), "",
                    t / 1000, t / 1000, 0L, Wire.coins(e.optLong("amount")), 0.0});
            }
        }
        rows.sort((x, y) -> Long.compare((Long) y[0], (Long) x[0]));
        NativeBridge r = Wire.reply(b);
        r.writeLong(rows.size());
        for (Object[] row : rows) {
            r.writeString((String) row[1]);
            r.writeString((String) row[2]);
            r.writeString((String) row[3]);
            r.writeString((String) row[4]);
            r.writeTime((Long) row[5]);
            r.writeTime((Long) row[6]);
            r.writeTime((Long) row[7]);
            r.writeDouble((Double) row[8]);
            r.writeDouble((Double) row[9]);
        }
        r.writeLong(rows.size());
        Wire.status(r, Wallets.mine(address) ? "" : "This address is not in your wallet.");
    }

    /**
     * 78 (fresh) and 79 (cached: the last 78 of the address, else fresh) (S address):
     * StakeSummary = D claimable rewards, D daily reward now, D expired staked IPX, D staked IPX,
     * L shortest stake period (days), D boosted IPX, L shortest boost period (days), D weight,
     * D rewards earned in all, status.
     */
    static void summary(NativeBridge b, boolean fresh) {
        String address = Wire.str(b);
        double[] v = fresh ? null : CACHE.get(address);
        if (v == null) {
            v = new double[] {claimable(address), daily(address), Wire.coins(expired(address, "stake")),
                Wire.coins(locked(address, "stake")), minDays(address, "stake"), Wire.coins(locked(address, "boost")),
                minDays(address, "boost"), weight(address), totalRewards(address)};
            CACHE.put(address, v);
        }
        NativeBridge r = Wire.reply(b);
        for (int i = 0; i < v.length; i++) {
            if (i == 4 || i == 6) {
                r.writeLong((long) v[i]);
            } else {
                r.writeDouble(v[i]);
            }
        }
        Wire.status(r, Wallets.mine(address) ? "" : "This address is not in your wallet.");
    }

    /** StakeSummary as the app writes it; its two day counts come as L (the boost screen's putLong). */
    private static double[] readSummary(NativeBridge b) {
        double[] v = new double[9];
        for (int i = 0; i < v.length; i++) {
            v[i] = i == 4 || i == 6 ? b.readLong() : b.readDouble();
        }
        Wire.str(b);
        b.readFlag();
        return v;
    }

    /**
     * 80 (D stake amount, D boost amount, L stake days, L boost days, StakeSummary): D daily
     * reward, D return, S "" (the app puts a colour here), S series label. Stake form (stake days
     * > 0): the stake already held plus the amount, at rate(stake days) and the summary's weight;
     * the return is a daily fraction (the stake screen shows days × it × 100 %). Boost form (stake
     * days 0): the stake held, boosted by the summary's boost plus the amount for the boost days;
     * the return is already the percent over the boost days, as the boost screen shows it.
     */
    static void estimate(NativeBridge b) {
        double stakeAmount = b.readDouble();
        double boostAmount = b.readDouble();
        long stakeDays = b.readLong();
        long boostDays = b.readLong();
        double[] s = readSummary(b);
        double daily;
        double ret;
        String label;
        if (stakeDays > 0) {
            double total = s[3] + stakeAmount;
            daily = total * rate(stakeDays) * Math.max(1, s[7]);
            ret = total > 0 ? daily / total : 0;
            label = Wire.plain(Wire.units(total)) + " IPX";
        } else {
            double boosted = s[5] + boostAmount;
            double w = boostDays > 0 ? weight(Wire.units(s[3]), boosted * boostDays) : 1;
            daily = s[1] / Math.max(1, s[7]) * w;
            ret = s[3] > 0 ? daily * boostDays / s[3] * 100 : 0;
            label = Wire.plain(Wire.units(boosted)) + " IPX boosted";
        }
        NativeBridge r = Wire.reply(b);
        r.writeDouble(Math.floor(daily * 1e8) / 1e8);
        r.writeDouble(ret);
        r.writeString("");
        r.writeString(label);
    }

    /** 81 (L boost days, StakeSummary): D the boost that brings the weight to its top (≤ 0: enough). */
    static void optimalBoost(NativeBridge b) {
        long days = b.readLong();
        double[] s = readSummary(b);
        double need = days > 0 ? s[3] * 365 / days - s[5] : 0;
        Wire.reply(b).writeDouble(Math.ceil(need * 1e8) / 1e8);
    }

    /**
     * STAKE_INFO and STAKE_INFO_CACHED (S address): status, D staked, D boosted, D claimable,
     * D expired staked (can be unstaked), D expired boosted (can be unboosted), D daily reward,
     * D weight, L stakes held, L boosts held.
     */
    static void info(NativeBridge b) {
        String address = Wire.str(b);
        int stakes = 0;
        int boosts = 0;
        for (JSONObject l : locks(address, null)) {
            if (l.optLong("released") < l.optLong("amount")) {
                if ("stake".equals(l.optString("kind"))) {
                    stakes++;
                } else {
                    boosts++;
                }
            }
        }
        NativeBridge r = Wire.reply(b);
        Wire.status(r, Wallets.mine(address) ? "" : "This address is not in your wallet.");
        r.writeDouble(Wire.coins(locked(address, "stake")));
        r.writeDouble(Wire.coins(locked(address, "boost")));
        r.writeDouble(claimable(address));
        r.writeDouble(Wire.coins(expired(address, "stake")));
        r.writeDouble(Wire.coins(expired(address, "boost")));
        r.writeDouble(daily(address));
        r.writeDouble(weight(address));
        r.writeLong(stakes);
        r.writeLong(boosts);
    }
}
