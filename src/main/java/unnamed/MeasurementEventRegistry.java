/*
 * Holds a measurement SDK, an analytics connector listener and a set of event names. Construction
 * wraps this registry in a MeasurementEventListener and registers it with the SDK.
 */
package unnamed;

import androidx.annotation.NonNull;

import com.google.android.gms.measurement.api.AppMeasurementSdk;
import com.google.firebase.analytics.connector.AnalyticsConnector;

import java.util.HashSet;
import java.util.Set;

/**
 * Registers a listener with the measurement SDK to receive measurement events.
 */
public final class MeasurementEventRegistry {
  public final AppMeasurementSdk measurementSdk;
  public final AnalyticsConnector.AnalyticsConnectorListener listener;
  public final Set<String> registeredEvents;
  public final MeasurementEventListener eventListener;

  /**
   * @param appMeasurement A service to observe measurement events.
   */
  public MeasurementEventRegistry(
      @NonNull AppMeasurementSdk appMeasurement, @NonNull AnalyticsConnector.AnalyticsConnectorListener listener) {
    this.listener = listener;
    measurementSdk = appMeasurement;
    // The listener is built from this registry and registered before registeredEvents is created.
    // The set therefore exists only once the constructor has finished.
    eventListener = new MeasurementEventListener(this);
    measurementSdk.registerOnMeasurementEventListener(eventListener);
    registeredEvents = new HashSet();
  }
}
