package unnamed;

import android.content.Intent;
import android.net.VpnService;

import app.bridge.TunnelVpnService;

/**
 * Core callback 229, on the main thread: checks that the VPN consent is held (the splash screen
 * asks for it), records the outcome for the waiting core thread and releases it.
 */
public final class VpnPrepareTask implements Runnable {
    @Override
    public void run() {
        TunnelVpnService.prepareNullPointer = false;
        TunnelVpnService.prepareRuntimeError = false;
        TunnelVpnService.dialogNotFound = false;
        try {
            Intent consent = VpnService.prepare(Logger.getContext());
            TunnelVpnService.permissionGranted = consent == null;
        } catch (NullPointerException e) {
            TunnelVpnService.prepareNullPointer = true;
        } catch (RuntimeException e) {
            TunnelVpnService.prepareRuntimeError = true;
        } finally {
            TunnelVpnService.permissionWait.semaphore.release();
        }
    }
}
