package unnamed;

import java.util.concurrent.Semaphore;

/** What the native core's thread waits on while the user answers the VPN consent dialog. */
public final class PermissionWait {
    public Semaphore semaphore;
}
