package unnamed;

import androidx.databinding.ObservableField;

/**
 * Observable state for one settings row. Each property is its own observable field, so views can observe
 * them separately.
 */
public final class SettingsItemState {
   public ObservableField<Boolean> enabledField;
   public ObservableField<String> titleField;
   public ObservableField<String> subtitleField;
   public ObservableField<Boolean> visibleField;

   /**
    * Parameter order is title, subtitle, enabled, visible, which differs from the field order.
    */
   public SettingsItemState(ObservableField<String> titleField, ObservableField<String> subtitleField, ObservableField<Boolean> enabledField, ObservableField<Boolean> visibleField) {
      this.titleField = titleField;
      this.subtitleField = subtitleField;
      this.enabledField = enabledField;
      this.visibleField = visibleField;
   }
}
