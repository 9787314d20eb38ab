/*
 * Filters the measurement SDK's events by the names its registry has registered. For each match,
 * it sends the registry's listener a message of type 2 with the event name under "events".
 */
package unnamed;

import android.os.Bundle;

import com.google.android.gms.measurement.api.AppMeasurementSdk;

/** Hands each measurement event whose name its registry registered to the registry's listener. */
public final class MeasurementEventListener implements AppMeasurementSdk.OnEventListener {
  public final MeasurementEventRegistry registry;

  public MeasurementEventListener(MeasurementEventRegistry registry) {
    this.registry = registry;
  }

  @Override
  public void onEvent(String origin, String name, Bundle params, long timestampInMillis) {
    // A null set of names drops every event.
    if (registry.registeredEvents == null || !registry.registeredEvents.contains(name)) {
      return;
    }
    Bundle extras = new Bundle();
    extras.putString("events", name);
    registry.listener.onMessageTriggered(2, extras);
  }
}
