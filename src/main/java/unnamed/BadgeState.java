/*
 * Holds the settings of a badge as a Parcelable, with most values boxed so that null can mean not
 * set. The no-argument constructor fills in defaults for alpha, the number fields and autoVisible,
 * while writeToParcel writes the fields in a fixed order. Reading is delegated to a shared
 * creator.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Locale;

public final class BadgeState implements Parcelable {
  /**
   * Reading back is done by MultiTypeCreator with selector 7, which must consume the values in
   * exactly the order that writeToParcel writes them.
   */
  public static final Parcelable.Creator<BadgeState> CREATOR = new MultiTypeCreator(7);
  public Integer layoutWidth;
  public Integer layoutHeight;
  public Integer numberRes;
  public Integer maxNumberRes;
  public Integer minNumberRes;
  public Integer textAppearance;
  public Integer badgeColor;
  public Integer badgeShape;
  public Integer badgeTextSize;
  public Integer badgeSize;
  public Boolean isBadgeFilled;
  public Integer badgeStyle;
  public int styleRes;
  public Integer textColor;
  public Integer gravity;
  public Integer badgeHorizontalOffset;
  public Integer badgeVerticalOffset;
  public Integer maxCharacterCount;
  public Integer badgeNumber;
  public Integer badgeTextStyle;
  public String text;
  public Locale locale;
  public CharSequence contentDescription;
  public CharSequence contentDescriptionNumber;
  public int maxAlpha;
  /**
   * Not among the fields that writeToParcel writes, so its value is not carried through a parcel.
   */
  public int visible;
  public int alpha;
  public int number;
  public int minNumber;
  public int maxNumber;
  public Boolean autoVisible;

  /**
   * -2 in number, minNumber and maxNumber marks them unset; alpha starts fully opaque at 255 and
   * autoVisible starts true.
   */
  public BadgeState() {
    this.alpha = 255;
    this.number = -2;
    this.minNumber = -2;
    this.maxNumber = -2;
    this.autoVisible = Boolean.TRUE;
  }

  @Override
  public final int describeContents() {
    return 0;
  }

  @Override
  public final void writeToParcel(Parcel parcel, int flags) {
    // Primitives are written with writeInt and boxed values with writeSerializable, which writes
    // null as null; the order here is the wire layout, so any added field must be appended at the
    // same point in the reader.
    parcel.writeInt(this.styleRes);
    parcel.writeSerializable(this.textColor);
    parcel.writeSerializable(this.gravity);
    parcel.writeSerializable(this.badgeHorizontalOffset);
    parcel.writeSerializable(this.badgeVerticalOffset);
    parcel.writeSerializable(this.maxCharacterCount);
    parcel.writeSerializable(this.badgeNumber);
    parcel.writeSerializable(this.badgeTextStyle);
    parcel.writeInt(this.alpha);
    parcel.writeString(this.text);
    parcel.writeInt(this.number);
    parcel.writeInt(this.minNumber);
    parcel.writeInt(this.maxNumber);
    // Both descriptions are reduced to plain strings, so any span styling is lost, and null stays
    // null.
    CharSequence description = this.contentDescription;
    String value;
    if (description != null) {
      value = description.toString();
    } else {
      value = null;
    }

    parcel.writeString(value);
    description = this.contentDescriptionNumber;
    if (description != null) {
      value = description.toString();
    } else {
      value = null;
    }

    parcel.writeString(value);
    parcel.writeInt(this.maxAlpha);
    parcel.writeSerializable(this.layoutWidth);
    parcel.writeSerializable(this.layoutHeight);
    parcel.writeSerializable(this.numberRes);
    parcel.writeSerializable(this.maxNumberRes);
    parcel.writeSerializable(this.minNumberRes);
    parcel.writeSerializable(this.textAppearance);
    parcel.writeSerializable(this.badgeColor);
    parcel.writeSerializable(this.badgeSize);
    parcel.writeSerializable(this.badgeShape);
    parcel.writeSerializable(this.badgeTextSize);
    parcel.writeSerializable(this.autoVisible);
    parcel.writeSerializable(this.locale);
    parcel.writeSerializable(this.isBadgeFilled);
    parcel.writeSerializable(this.badgeStyle);
  }

  /**
   * Unlike the no-argument constructor, this one leaves every field at its Java default (alpha 0,
   * number 0, autoVisible null) for the reader to fill in.
   */
  public BadgeState(int ignored) {}
}
