package unnamed;

import android.view.View;

/**
 * Contract for handling a ViewEvent aimed at a view, answered with a boolean.
 */
public interface EventHandler {

  boolean handleEvent(final View view, final ViewEvent viewEvent);

  abstract class ViewEvent {
  }
}
