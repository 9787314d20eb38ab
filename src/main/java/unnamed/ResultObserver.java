package unnamed;

public final class ResultObserver implements ValueObserver {
    public final HomeFragment fragment;

    @Override
    public void onValue(Object value) {
        // Acts only on Boolean.TRUE, so false or null does nothing. A non-Boolean value throws on
        // the cast.
        if (Preconditions.areEqual((Boolean) value, Boolean.TRUE)) {
            boolean active = AppState.isActive;
            int flags = HomeFragment.FLAGS;
            fragment.updateFastNodeView(active);

            BaseActivity2 ctx = fragment.requireActivity();
            HomeFragment home = fragment;

            // The third argument is true only when the fast node is ready, AppState is active, and
            // Prefs.toggle currently holds FALSE.
            ConnectLauncher.launch(
                    ctx,
                    home.rewardPlacement,
                    (home.fastNodeReady && AppState.isActive && Preconditions.areEqual(Prefs.toggle.current(), Boolean.FALSE)),
                    false);
        }
    }

    public ResultObserver(HomeFragment fragment) {
        super();
        this.fragment = fragment;
    }
}
