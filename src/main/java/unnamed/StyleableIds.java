/*
 * Pairs styleable attribute arrays with index fields. Each index is a position inside its array,
 * so the two must change together when attributes are added or reordered.
 */
package unnamed;

public abstract class StyleableIds {
  public static int[] AssetsFontTextView = new int[]{2130969942};
  /**
   * Index fields without an initializer take Java's default of 0, so this one points at the
   * array's only element.
   */
  public static int AssetsFontTextView_tightWidthOnMultiline;
  public static int ListPreferenceMultiSelect_checkAll = 0;
  public static int[] ListPreferenceMultiSelect = new int[]{2130968760};
  public static int[] MaxSizeLinearLayout = new int[]{2130969490, 2130969495};
  /**
   * Defaults to 0, the first of the two entries; maxWidth is explicitly 1.
   */
  public static int MaxSizeLinearLayout_maxHeight;
  public static int MaxSizeLinearLayout_maxWidth = 1;
  public static int MoreOptionsLayout_moreOptionsTitle = 0;
  public static int[] MoreOptionsLayout = new int[]{2130969515};
  public static int PasswordSecurityStatusChip_chipIconSize;
  public static int PasswordSecurityStatusChip_strokeColor = 1;
  public static int PasswordSecurityStatusChip_strokeWidth = 2;
  public static int[] PasswordSecurityStatusChip = new int[]{2130968782, 2130969777, 2130969778};
  /**
   * These indices follow the array order, not the order declared here: textColor is 0,
   * textColorHint 1, hint 2, then the three searchInput colors 3 to 5.
   */
  public static int SearchInputView_android_hint = 2;
  public static int SearchInputView_android_textColor = 0;
  public static int SearchInputView_android_textColorHint = 1;
  public static int SearchInputView_searchInputBackgroundColor = 3;
  public static int SearchInputView_searchInputBorderColor = 4;
  public static int SearchInputView_searchInputIconColor = 5;
  public static int[] SearchInputView = new int[]{16842904, 16842906, 16843088, 2130969676, 2130969677, 2130969678};
}
