package unnamed

/** Sent on the event bus to show the wallet tab with a freshly chosen wallet. */
class SwitchWalletEvent
