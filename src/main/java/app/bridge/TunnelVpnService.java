package app.bridge;

import android.content.Intent;
import android.net.VpnService;
import android.os.ParcelFileDescriptor;

import java.io.IOException;

import unnamed.Logger;
import unnamed.PermissionWait;
import unnamed.RequestFactory;

/**
 * The device's VPN interface, driven by the native core: routes (callback 227), the tunnel
 * (228), the consent wait (229) and the status it reports (230-233).
 */
public class TunnelVpnService extends VpnService {
    public static volatile TunnelVpnService instance;
    public static volatile PermissionWait permissionWait;
    public static volatile boolean permissionGranted;
    public static volatile boolean prepareNullPointer;
    public static volatile boolean prepareRuntimeError;
    public static volatile boolean dialogNotFound;
    public static volatile Logger.StatusListener statusListener;
    public static volatile long connectedAt;

    private String[] routedDomains = new String[0];
    private long[] routedIps = new long[0];
    private ParcelFileDescriptor tunnel;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        instance = this;
        return START_NOT_STICKY;
    }

    /** The system gave the VPN to another app: the core reports it and closes the connection (request 43). */
    @Override
    public void onRevoke() {
        RequestFactory.createRequest(43).finish();
        super.onRevoke();
    }

    @Override
    public void onDestroy() {
        closeTunnel();
        if (instance == this) {
            instance = null;
        }
        super.onDestroy();
    }

    /** Keeps the domains and IPv4 addresses that the next tunnel routes; returns how many. */
    public long configureRoutes(long tunnelId, String[] domains, long[] ips) {
        routedDomains = domains;
        routedIps = ips;
        return domains.length + ips.length;
    }

    /** Opens the tunnel interface for the server; returns its file descriptor. */
    public long connect(String server, byte[] options, long tunnelId, int optionLength) {
        closeTunnel();
        Builder builder = new Builder().setSession(server).addAddress("10.111.0.2", 32);
        if (routedIps.length == 0) {
            builder.addRoute("0.0.0.0", 0);
        }
        for (long ip : routedIps) {
            builder.addRoute(((ip >> 24) & 255) + "." + ((ip >> 16) & 255) + "." + ((ip >> 8) & 255) + "." + (ip & 255), 32);
        }
        tunnel = builder.establish();
        if (tunnel == null) {
            throw new IllegalStateException("tunConn==null");
        }
        return tunnel.getFd();
    }

    private void closeTunnel() {
        if (tunnel != null) {
            try {
                tunnel.close();
            } catch (IOException e) {
                Logger.log("TunnelVpnService", e);
            }
            tunnel = null;
        }
    }
}
