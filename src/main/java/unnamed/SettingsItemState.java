package unnamed;

/**
 * Observable state for one settings row. Each property is its own LiveData, so views can observe
 * them separately.
 */
public final class SettingsItemState {
   public MutableLiveData<Boolean> enabledField;
   public MutableLiveData<String> titleField;
   public MutableLiveData<String> subtitleField;
   public MutableLiveData<Boolean> visibleField;

   /**
    * Parameter order is title, subtitle, enabled, visible, which differs from the field order.
    */
   public SettingsItemState(MutableLiveData<String> titleField, MutableLiveData<String> subtitleField, MutableLiveData<Boolean> enabledField, MutableLiveData<Boolean> visibleField) {
      this.titleField = titleField;
      this.subtitleField = subtitleField;
      this.enabledField = enabledField;
      this.visibleField = visibleField;
   }
}
