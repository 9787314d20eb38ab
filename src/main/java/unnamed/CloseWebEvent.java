package unnamed;

/** Sent on the event bus when a web page asks to close its screen. */
public final class CloseWebEvent {
}
