/*
 * Builds a password from the stored generator preferences by wrapping each setting in the native
 * interface's holder types and calling its generate function. Length, character-class switches,
 * custom special symbols and similar-symbol exclusion are read fresh on each call. preferences
 * must be set before the first call.
 */
package unnamed;

import com.selvalix.spdb.iface.SPDBInterfaceImpl;
import com.selvalix.spdb.iface.data.WBoolean;
import com.selvalix.spdb.iface.data.WLong;
import com.selvalix.spdb.iface.data.WString;
import com.cyvatro.android.core.preferences.GenPassPref;

public final class PasswordGenerator {
   public GenPassPref preferences;

   public final String generatePassword() {
      WString result = new WString();
      WLong length = new WLong(this.preferences.getPasswordLength().intValue());
      WString specialSymbols = new WString(this.preferences.getSpecialSymbols());
      WBoolean upperCase = new WBoolean(this.preferences.isEnabledUpperCase());
      WBoolean lowerCase = new WBoolean(this.preferences.isEnabledLowerCase());
      WBoolean numbers = new WBoolean(this.preferences.isEnabledNumbers());
      WBoolean useSpecialSymbols = new WBoolean(this.preferences.isEnabledSpecialSymbols());
      WBoolean excludeSimilar = new WBoolean(this.preferences.isEnabledExcludeSimilarSymbols());
      // A return code of 0 means success, and the text is then read from the output holder. Any
      // other code yields an empty string.
      return new SPDBInterfaceImpl().Pass_GeneratePassword(result, length, specialSymbols, upperCase, lowerCase, numbers, useSpecialSymbols, excludeSimilar) == 0 ? result.getValue() : "";
   }
}
