/*
 * Answers numbered requests from the native library, which calls the private dispatch method with
 * a request code and a NativeBridge carrying its arguments. Each case reads its arguments from the
 * bridge in a fixed order, then either posts a task to the main thread or calls reset on the
 * bridge and writes a reply. Replies cover device and locale facts, app and storage paths,
 * persisted identifiers and key-value strings, VPN routing, connection and permission results, and
 * status relays to listeners. Values kept between calls live in shared preferences, a private
 * file, CommonUtils.retryCount, and static fields of TunnelVpnService and WalletEventHub.
 */
package app.bridge;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.VpnService;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Environment;
import android.os.SystemClock;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.google.android.gms.ads.identifier.AdvertisingIdClient;
import com.google.android.gms.common.GooglePlayServicesNotAvailableException;
import com.google.android.gms.common.GooglePlayServicesRepairableException;
import com.udwAndroid.udwAnnotation.Keep;
import com.udwAndroid.udwLogView;

import java.io.BufferedReader;
import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.Semaphore;

import unnamed.DebugLineTask;
import unnamed.RefreshTask;
import unnamed.KvStore;
import unnamed.PermissionWait;
import unnamed.WalletEventHub;
import unnamed.WalletsChangedTask;
import unnamed.VpnPrepareTask;
import unnamed.Logger;
import unnamed.NativeResult;
import unnamed.CommonUtils;
import unnamed.LogViewTask;
import unnamed.LogViewLineTask;
import unnamed.RequestFactory;
import unnamed.PairTextTask;
import unnamed.DismissTask;
import unnamed.LogRecordTask;

public final class BridgeDispatcher {
    static {
        // Loading the library here means the native methods are bound before r or dispatch can
        // run; loadNativeLibrary returns early once loaded, so this class and NativeBridge may
        // both trigger it in either order.
        NativeBridge.loadNativeLibrary();
    }

    // Hands a request code to the native library, which answers through the given bridge.
    public static native void r(int methodId, NativeBridge bridge);

    // The application context, as the callbacks below use it.
    public static Context getContext() {
        return Logger.getContext();
    }

    // Called from native code with a request code; arguments are read from and results written to the bridge.
    @Keep
    private static void dispatch(int methodId, NativeBridge bridge) {
        // Arguments must be read in exactly the order and types the native side wrote them, and
        // each reply case calls reset before writing; an unknown code matches no case and leaves
        // the bridge untouched.
        switch (methodId) {
            case 191: {
                // Two strings are read in order, and the first is passed as the first constructor
                // argument.
                String app = bridge.readString();
                String data = bridge.readString();
                CommonUtils.runOnMainThread(new PairTextTask(app, data));
                break;
            }
            case 192: {
                CommonUtils.runOnMainThread(new DismissTask());
                break;
            }
            case 193: {
                String module = bridge.readString();
                // The enabled check and the posting both happen under the udwLogView class lock,
                // so the flag cannot change between them; when it is false the case posts nothing.
                synchronized (udwLogView.class) {
                    if (!udwLogView.enabled) {
                        break;
                    }
                    CommonUtils.runOnMainThread(new LogViewLineTask(module));
                }
                break;
            }
            case 194: {
                synchronized (udwLogView.class) {
                    CommonUtils.runOnMainThread(LogViewTask.INSTANCE);
                }
                break;
            }
            case 195: {
                long seconds = bridge.readTime();
                long millis = bridge.readTime();
                // The first value is seconds and the second is divided by 1,000,000, so seconds
                // 1,000 with 250,000,000 gives 1,000,250 milliseconds since the epoch.
                Date date = new Date((seconds * 1000) + (millis / 1000000));
                String module = bridge.readString();
                String tag = bridge.readString();
                String message = bridge.readString();
                CommonUtils.runOnMainThread(new LogRecordTask(message, module, tag, date));
                break;
            }
            case 196: {
                CommonUtils.runOnMainThread(new RefreshTask());
                break;
            }
            case 197: {
                String debugUrl = bridge.readString();
                CommonUtils.runOnMainThread(new DebugLineTask(debugUrl));
                break;
            }
            case 198: {
                // The identifier is persisted in the "DeviceId" preferences file, so after the
                // first successful run the same string is returned without being rebuilt.
                String deviceId = Logger.getContext().getSharedPreferences("DeviceId", Context.MODE_PRIVATE).getString("DeviceId", "");
                // A null stored value also takes this branch, because TextUtils.isEmpty("") is
                // true; only a non-empty stored id skips rebuilding.
                if (deviceId == null ? TextUtils.isEmpty("") : deviceId.equals("")) {
                    if (TextUtils.isEmpty(deviceId)) {
                        // The first candidate is "Android" followed by the secure ANDROID_ID
                        // setting.
                        deviceId = new StringBuilder("Android").append(Settings.Secure.getString(Logger.getContext().getContentResolver(), "android_id")).toString();
                    }
                    if (TextUtils.isEmpty(deviceId)) {
                        StringBuilder builder = new StringBuilder("Android");
                        // This fallback asks native code via RequestFactory request 3 and appends
                        // its string to "Android"; finish is called after the read.
                        NativeBridge idRequest = RequestFactory.createRequest(3);
                        String nativeId = idRequest.readString();
                        idRequest.finish();
                        deviceId = builder.append(nativeId).toString();
                    }
                    // apply writes the id in the background, so this call returns without waiting
                    // for the disk write.
                    SharedPreferences.Editor editor = Logger.getContext().getSharedPreferences("DeviceId", Context.MODE_PRIVATE).edit();
                    editor.putString("DeviceId", deviceId);
                    editor.apply();
                }
                // reset comes only after the optional nested request, so the reply written next
                // goes to the original bridge.
                bridge.reset();
                bridge.writeString(deviceId);
                break;
            }
            case 199: {
                String androidId = Settings.Secure.getString(Logger.getContext().getContentResolver(), "android_id");
                bridge.reset();
                bridge.writeString(androidId);
                break;
            }
            case 200: {
                String timezoneId = Calendar.getInstance().getTimeZone().getID();
                bridge.reset();
                bridge.writeString(timezoneId);
                break;
            }
            case 201: {
                String deviceLanguage = Locale.getDefault().getLanguage();
                bridge.reset();
                bridge.writeString(deviceLanguage);
                break;
            }
            case 202: {
                String systemLanguage = Resources.getSystem().getConfiguration().locale.getLanguage();
                bridge.reset();
                bridge.writeString(systemLanguage);
                break;
            }
            case 203: {
                String locale = Locale.getDefault().toString();
                bridge.reset();
                bridge.writeString(locale);
                break;
            }
            case 204: {
                String country = Locale.getDefault().getCountry();
                bridge.reset();
                bridge.writeString(country);
                break;
            }
            case 205: {
                String androidVersion = Build.VERSION.RELEASE;
                bridge.reset();
                bridge.writeString(androidVersion);
                break;
            }
            case 206: {
                String deviceModel = Build.MODEL;
                bridge.reset();
                bridge.writeString(deviceModel);
                break;
            }
            case 207: {
                String packageName = Logger.getContext().getPackageName();
                bridge.reset();
                bridge.writeString(packageName);
                break;
            }
            case 208: {
                boolean rooted = false;
                // Either su path counts only if the file both exists and passes
                // CommonUtils.isExecutable; the second path is checked only when the first fails.
                if (new File("/system/bin/su").exists() && CommonUtils.isExecutable("/system/bin/su")) {
                    rooted = true;
                } else if (new File("/system/xbin/su").exists() && CommonUtils.isExecutable("/system/xbin/su")) {
                    rooted = true;
                }
                bridge.reset();
                bridge.writeBoolean(rooted);
                break;
            }
            case 209: {
                // The reply stays 0 when there is no active or connected network, or when it is
                // neither Wi-Fi nor mobile.
                long networkType = 0L;
                ConnectivityManager connectivityManager = (ConnectivityManager) Logger.getContext().getSystemService(Context.CONNECTIVITY_SERVICE);
                NetworkInfo activeNetwork = connectivityManager.getActiveNetworkInfo();
                if (activeNetwork != null && activeNetwork.isConnected()) {
                    int type = activeNetwork.getType();
                    if (type == ConnectivityManager.TYPE_WIFI) {
                        networkType = 1L;
                    } else if (type == ConnectivityManager.TYPE_MOBILE) {
                        TelephonyManager telephonyManager = (TelephonyManager) Logger.getContext().getSystemService(Context.TELEPHONY_SERVICE);
                        // Mobile codes are TelephonyManager network-type values grouped into
                        // replies 2, 3 and 4; code 13 alone gives 4, and any unlisted code gives
                        // 0.
                        switch (telephonyManager.getNetworkType()) {
                            case 1:
                            case 2:
                            case 4:
                            case 7:
                            case 11:
                                networkType = 2L;
                                break;
                            case 13:
                                networkType = 4L;
                                break;
                            case 3:
                            case 5:
                            case 6:
                            case 8:
                            case 9:
                            case 10:
                            case 12:
                            case 14:
                            case 15:
                                networkType = 3L;
                                break;
                            default:
                                networkType = 0L;
                                break;
                        }
                    }
                }
                bridge.reset();
                bridge.writeLong(networkType);
                break;
            }
            case 210: {
                String ipAddress = "";
                // On API 23 and above the Wi-Fi state permission must be granted (0 is
                // PERMISSION_GRANTED); otherwise the reply is the empty string.
                if (Build.VERSION.SDK_INT < 23 || Logger.getContext().checkSelfPermission("android.permission.ACCESS_WIFI_STATE") == 0) {
                    WifiManager wifiManager = (WifiManager) Logger.getContext().getApplicationContext().getSystemService(Context.WIFI_SERVICE);
                    int ip = 0;
                    if (wifiManager.isWifiEnabled()) {
                        WifiInfo info = wifiManager.getConnectionInfo();
                        ip = info.getIpAddress();
                    }
                    ipAddress = (ip & 0xFF) + "." + ((ip >> 8) & 0xFF) + "." + ((ip >> 16) & 0xFF) + "." + (ip >> 24 & 0xFF);
                }
                bridge.reset();
                bridge.writeString(ipAddress);
                break;
            }
            case 211: {
                // The limit is cached in CommonUtils.retryCount; only a value of zero or less runs
                // the shell query, and later calls reuse the cached value.
                int limit = CommonUtils.retryCount;
                if (limit <= 0) {
                    limit = 256;
                    // Storing 256 before the query makes it the kept value whenever the command
                    // fails or its output cannot be parsed.
                    CommonUtils.retryCount = limit;
                    String result = "";
                    Runtime runtime = Runtime.getRuntime();
                    Process process = null;
                    InputStream inputStream = null;
                    try {
                        // Runs "ulimit -n" and collects every output line, each followed by a
                        // newline.
                        process = runtime.exec("ulimit -n");
                        inputStream = process.getInputStream();
                        InputStreamReader inputStreamReader = new InputStreamReader(inputStream);
                        BufferedReader bufferedReader = new BufferedReader(inputStreamReader);
                        StringBuilder stringBuilder = new StringBuilder("");
                        while (true) {
                            String line = bufferedReader.readLine();
                            if (line == null) {
                                break;
                            }
                            stringBuilder.append(line);
                            stringBuilder.append('\n');
                            process.waitFor();
                        }
                        result = stringBuilder.toString();
                    } catch (IOException e) {
                        e.printStackTrace();
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    } finally {
                        if (inputStream != null) {
                            try {
                                inputStream.close();
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                    if (!TextUtils.isEmpty(result)) {
                        try {
                            // Only the final newline is removed, so "1024\n" parses to 1024, while
                            // output spanning several lines fails to parse and leaves 256 in
                            // place.
                            int value = Integer.parseInt(result.substring(0, result.length() - 1));
                            CommonUtils.retryCount = value;
                        } catch (Exception e) {
                        }
                    }
                    // Rereading the shared field returns whichever value ended up stored: the
                    // parsed limit or the 256 default.
                    limit = CommonUtils.retryCount;
                }
                bridge.reset();
                bridge.writeLong(limit);
                break;
            }
            case 212: {
                String timezoneName = Calendar.getInstance().getTimeZone().getDisplayName();
                bridge.reset();
                bridge.writeString(timezoneName);
                break;
            }
            case 213: {
                long rawOffset = Calendar.getInstance().getTimeZone().getRawOffset();
                bridge.reset();
                bridge.writeLong(rawOffset);
                break;
            }
            case 214: {
                String cachedValue = null;
                // Holding the CommonUtils class lock makes the read, generate and write steps one
                // unit, so concurrent requests cannot both create the file.
                synchronized (CommonUtils.class) {
                    Closeable openStream = null;
                    try {
                        File keyFile = null;
                        // API 21 and above keep the file in the no-backup directory, earlier
                        // versions in the regular files directory.
                        if (Build.VERSION.SDK_INT >= 21) {
                            keyFile = new File(Logger.getContext().getNoBackupFilesDir(), "cr3xtchqty");
                        } else {
                            keyFile = new File(Logger.getContext().getFilesDir(), "cr3xtchqty");
                        }
                        if (keyFile.exists()) {
                            FileInputStream inputStream = new FileInputStream(keyFile);
                            openStream = inputStream;
                            // The buffer is sized from the file length and read with one call,
                            // then decoded with the platform default charset.
                            byte[] raw = new byte[(int) keyFile.length()];
                            inputStream.read(raw);
                            cachedValue = new String(raw);
                            inputStream.close();
                        }
                        // A missing or empty file leads to native request 3 through r; its string
                        // is then written to the file, so later calls read it back.
                        if (TextUtils.isEmpty(cachedValue)) {
                            NativeBridge idRequest = new NativeBridge();
                            BridgeDispatcher.r(3, idRequest);
                            cachedValue = idRequest.readString();
                            idRequest.finish();
                            keyFile.createNewFile();
                            FileOutputStream fileOutputStream = new FileOutputStream(keyFile);
                            openStream = fileOutputStream;
                            fileOutputStream.write(cachedValue.getBytes());
                            fileOutputStream.flush();
                            fileOutputStream.close();
                        }
                    } catch (IOException e) {
                        // Any I/O failure closes the last stream opened and replies with the empty
                        // string rather than a partial value.
                        e.printStackTrace();
                        if (openStream != null) {
                            try {
                                openStream.close();
                            } catch (IOException closeError) {
                                closeError.printStackTrace();
                            }
                        }
                        cachedValue = "";
                    }
                }
                bridge.reset();
                bridge.writeString(cachedValue);
                break;
            }
            case 215: {
                String advertisingId = "";
                try {
                    // The advertising id comes from Google Play services; if any of the three
                    // checked exceptions is thrown, the reply stays the empty string.
                    advertisingId = AdvertisingIdClient.getAdvertisingIdInfo(Logger.getContext()).getId();
                } catch (IOException e) {
                    e.printStackTrace();
                } catch (GooglePlayServicesNotAvailableException e) {
                    e.printStackTrace();
                } catch (GooglePlayServicesRepairableException e) {
                    e.printStackTrace();
                }
                bridge.reset();
                bridge.writeString(advertisingId);
                break;
            }
            case 216: {
                String dataDir = Logger.getContext().getApplicationInfo().dataDir;
                bridge.reset();
                bridge.writeString(dataDir);
                break;
            }
            case 217: {
                String sourceDir = Logger.getContext().getApplicationInfo().sourceDir;
                bridge.reset();
                bridge.writeString(sourceDir);
                break;
            }
            case 218: {
                String nativeLibraryDir = Logger.getContext().getApplicationInfo().nativeLibraryDir;
                bridge.reset();
                bridge.writeString(nativeLibraryDir);
                break;
            }
            case 219: {
                String publicSourceDir = Logger.getContext().getApplicationInfo().publicSourceDir;
                bridge.reset();
                bridge.writeString(publicSourceDir);
                break;
            }
            case 220: {
                String dataDirectory = null;
                File dataFolder = Environment.getDataDirectory();
                // Each of these path cases replies with null when the platform returns no
                // directory.
                if (dataFolder != null) {
                    dataDirectory = dataFolder.getAbsolutePath();
                }
                bridge.reset();
                bridge.writeString(dataDirectory);
                break;
            }
            case 221: {
                String externalStorageDirectory = null;
                File storageDir = Environment.getExternalStorageDirectory();
                if (storageDir != null) {
                    externalStorageDirectory = storageDir.getAbsolutePath();
                }
                bridge.reset();
                bridge.writeString(externalStorageDirectory);
                break;
            }
            case 222: {
                String externalDownloadDirectory = null;
                File storageDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
                if (storageDir != null) {
                    externalDownloadDirectory = storageDir.getAbsolutePath();
                }
                bridge.reset();
                bridge.writeString(externalDownloadDirectory);
                break;
            }
            case 223: {
                String filesDirectory = null;
                File filesDir = Logger.getContext().getFilesDir();
                if (filesDir != null) {
                    filesDirectory = filesDir.getAbsolutePath();
                }
                bridge.reset();
                bridge.writeString(filesDirectory);
                break;
            }
            case 224: {
                String path = Logger.getContext().getPackageCodePath();
                bridge.reset();
                bridge.writeString(path);
                break;
            }
            case 225: {
                String filename = bridge.readString();
                String value = null;
                // Reads and writes of these preferences share KvStore.LOCK; every value lives
                // under the single key "udwKvdb" in a preferences file named by the caller.
                synchronized (KvStore.LOCK) {
                    try {
                        // A missing key gives the empty string, but any exception leaves value
                        // null, and null is what gets written back.
                        value = Logger.getContext().getSharedPreferences(filename, Context.MODE_PRIVATE).getString("udwKvdb", "");
                    } catch (Exception e) {
                    }
                }
                bridge.reset();
                bridge.writeString(value);
                break;
            }
            case 226: {
                String filename = bridge.readString();
                String value = bridge.readString();
                synchronized (KvStore.LOCK) {
                    // The write is applied asynchronously and no reply is written to the bridge
                    // for this request.
                    SharedPreferences.Editor editor = Logger.getContext().getSharedPreferences(filename, Context.MODE_PRIVATE).edit();
                    editor.putString("udwKvdb", value);
                    editor.apply();
                }
                break;
            }
            case 227: {
                TunnelVpnService service;
                // The layout is a tunnel id, a domain count and that many strings, then an address
                // count and that many longs; the counts are narrowed to int to size the arrays.
                long tunnelId = bridge.readLong();
                int domainCount = (int) bridge.readLong();
                String[] domains = new String[domainCount];
                for (int index = 0; index < domainCount; ++index) {
                    domains[index] = bridge.readString();
                }
                int ipCount = (int) bridge.readLong();
                long[] ips = new long[ipCount];
                for (int index = 0; index < ipCount; ++index) {
                    ips[index] = bridge.readLong();
                }
                service = TunnelVpnService.instance;
                NativeResult result = null;
                try {
                    // An exception from configureRoutes is turned into a result carrying only its
                    // message, so both the value and the error string are always written.
                    long value = service.configureRoutes(tunnelId, domains, ips);
                    result = new NativeResult();
                    result.value = value;
                } catch (Exception e) {
                    result = new NativeResult();
                    result.error = e.getMessage();
                }
                bridge.reset();
                bridge.writeLong(result.value);
                bridge.writeString(result.error);
                break;
            }
            case 228: {
                TunnelVpnService service;
                String server = bridge.readString();
                // The first byte array is read only to move past it, so the next read yields the
                // options.
                bridge.readBytes();
                byte[] options = bridge.readBytes();
                long tunnelId = bridge.readLong();
                long optionLength = bridge.readLong();
                service = TunnelVpnService.instance;
                NativeResult result = null;
                try {
                    // The option length is narrowed to int before the call, and failures are
                    // reported through the error string as in the previous case.
                    long value = service.connect(server, options, tunnelId, (int) optionLength);
                    result = new NativeResult();
                    result.value = value;
                } catch (Exception e) {
                    result = new NativeResult();
                    result.error = e.getMessage();
                }
                bridge.reset();
                bridge.writeLong(result.value);
                bridge.writeString(result.error);
                break;
            }
            case 229: {
                String vpnError = "";
                TunnelVpnService service = TunnelVpnService.instance;
                // A fresh zero-permit semaphore and a cleared permission flag are set before the
                // prepare task is posted, so the waiting thread sees only results from this
                // request.
                TunnelVpnService.permissionWait = new PermissionWait();
                TunnelVpnService.permissionWait.semaphore = new Semaphore(0, false);
                TunnelVpnService.permissionGranted = false;
                CommonUtils.runOnMainThread(new VpnPrepareTask());
                // The calling thread blocks here until a permit is released on the semaphore
                // stored in permissionWait.
                TunnelVpnService.permissionWait.semaphore.acquireUninterruptibly();
                // The flags are checked in this order and the first match sets the reply; the
                // empty string means the prepare step succeeded.
                if (TunnelVpnService.prepareNullPointer) {
                    vpnError = "VpnPrepareNullPointerError";
                } else if (TunnelVpnService.prepareRuntimeError) {
                    vpnError = "VpnPrepareRuntimeException";
                } else if (!TunnelVpnService.permissionGranted) {
                    vpnError = "NoVpnConnectPermission";
                } else if (TunnelVpnService.dialogNotFound) {
                    vpnError = "VpnDialogNotFoundRuntimeException";
                }
                bridge.reset();
                bridge.writeString(vpnError);
                break;
            }
            case 230: {
                String message = bridge.readString();
                Logger.StatusListener state = TunnelVpnService.statusListener;
                if (state != null) {
                    state.onMessage(message);
                }
                break;
            }
            case 231: {
                String status = bridge.readString();
                Logger.StatusListener statusNotifier = TunnelVpnService.statusListener;
                if (statusNotifier != null) {
                    statusNotifier.onStatus(status);
                }
                // Only the exact status "Connected" records the time, taken from elapsedRealtime
                // so that wall-clock changes do not affect it.
                if ("Connected".equals(status)) {
                    TunnelVpnService.connectedAt = SystemClock.elapsedRealtime();
                }
                break;
            }
            case 232: {
                VpnService service = TunnelVpnService.instance;
                // No running service instance means there is nothing to stop, and the request is
                // dropped.
                if (service != null) {
                    service.stopSelf();
                }
                break;
            }
            case 233: {
                Logger.StatusListener stopNotifier = TunnelVpnService.statusListener;
                if (stopNotifier != null) {
                    stopNotifier.onStopped();
                }
                break;
            }
            case 234: {
                boolean available = bridge.readFlag();
                // The flag is handed to the WalletEventHub singleton; these wallet cases write no
                // reply to the bridge.
                WalletEventHub.getInstance().setAvailable(available);
                break;
            }
            case 235: {
                WalletEventHub.getInstance().clear();
                break;
            }
            case 236: {
                String payload = bridge.readString();
                WalletEventHub.Callback walletCallback = WalletEventHub.callback;
                if (walletCallback != null) {
                    walletCallback.onPayload(payload);
                }
                break;
            }
            case 237: {
                // The change notice is posted to the main thread rather than delivered on the
                // native calling thread.
                CommonUtils.runOnMainThread(new WalletsChangedTask());
                break;
            }
        }
    }
}
