package unnamed;

/** Core callback 237: wallet data changed; wallet screens refresh. */
public final class WalletsChangedTask implements Runnable {
    @Override
    public void run() {
        WalletEventHub.getInstance().refreshWallets();
    }
}
