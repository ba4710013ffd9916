/*
 * Holds one card's fields as byte arrays, and each getter turns its stored bytes into a String
 * with XHelper.getUnxoredString. Equality rests only on the id inherited from AccountInfo.
 */
package unnamed;

import com.cyvatro.android.core.enc.XHelper;

public final class CardDetails extends AccountInfo {
  public long updatedAt;
  public byte[] typeData = null;
  public byte[] numberData = null;
  public byte[] validationCodeData = null;

  public Config primaryKey = null;
  public Config secondaryKey = null;

  public byte[] usernameData = null;
  public byte[] bankData = null;
  public byte[] customerServicePhoneData = null;
  public byte[] internationalServicePhoneData = null;
  public byte[] pinData = null;

  @Override
  public boolean equals(Object value) {
    if (this == value) {
      return true;
    }
    else if (value == null) {
      return false;
    }
    else if (!(value instanceof CardDetails)) {
      return false;
    }
    else {
      // Only the inherited id is compared, so two cards with the same id are equal even when every
      // byte array differs. An AccountInfo that is not a CardDetails is still rejected by the
      // check above, whatever its id.
      return this.id == ((AccountInfo) value).id;
    }
  }

  public String getBank() {
    return XHelper.getUnxoredString(this.bankData);
  }

  public String getCustomerServicePhone() {
    return XHelper.getUnxoredString(this.customerServicePhoneData);
  }

  public String getInternationalServicePhone() {
    return XHelper.getUnxoredString(this.internationalServicePhoneData);
  }

  public String getNumber() {
    return XHelper.getUnxoredString(this.numberData);
  }

  public String getPin() {
    return XHelper.getUnxoredString(this.pinData);
  }

  public String getType() {
    return XHelper.getUnxoredString(this.typeData);
  }

  public String getUsername() {
    return XHelper.getUnxoredString(this.usernameData);
  }

  public String getValidationCode() {
    return XHelper.getUnxoredString(this.validationCodeData);
  }
}
