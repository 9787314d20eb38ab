package unnamed;

import androidx.databinding.ObservableField;

/**
 * The login and sign-up forms' state: the account and password typed and whether each one's error
 * shows. Each property is its own observable field, so views can observe
 * them separately.
 */
public final class SettingsItemState {
   public ObservableField<Boolean> accountErrorShown;
   public ObservableField<String> accountValue;
   public ObservableField<String> passwordValue;
   public ObservableField<Boolean> passwordErrorShown;

   /**
    * Parameter order is account, password, account error, password error, which differs from the field order.
    */
   public SettingsItemState(ObservableField<String> accountValue, ObservableField<String> passwordValue, ObservableField<Boolean> accountErrorShown, ObservableField<Boolean> passwordErrorShown) {
      this.accountValue = accountValue;
      this.passwordValue = passwordValue;
      this.accountErrorShown = accountErrorShown;
      this.passwordErrorShown = passwordErrorShown;
   }
}
