/*
 * Holds named integer ids for styles and themes, one public static field per name.
 */
package unnamed;

/**
 * Being abstract, the class cannot be instantiated directly; all access goes through its static
 * fields.
 */
public abstract class StyleIds {
    /**
     * The fields are not final, so they are not compile-time constants: reads fetch the current
     * value at run time, and any code could reassign one.
     */
    public static int ActionModeCloseMode = 0x7f140000;
    public static int BaseIconButton = 0x7f14012c;
    public static int BlueButton = 0x7f14012d;
    public static int BottomSheetDialogTheme = 0x7f14012f;
    public static int Color1SwitchStyle = 0x7f140133;
    public static int CopyIconButton = 0x7f140134;
    public static int EditIconButton = 0x7f140138;
    public static int FieldLayout = 0x7f140139;
    public static int FieldLayout_Accounts = 0x7f14013a;
    public static int FindInPageEditText = 0x7f14013b;
    public static int FullscreenTheme = 0x7f14013c;
    public static int GroupBreadcrumbSegmentText = 0x7f14013d;
    public static int LinkIconButton = 0x7f14013e;
    public static int MoreHorizIconButton = 0x7f140158;
    public static int MyTitleTextStyle = 0x7f140165;
    public static int PasswordSecurityStatusChip = 0x7f140166;
    public static int RemoveIconButton = 0x7f140175;
    public static int SearchDarkWebIconButton = 0x7f140187;
    public static int SpSeekBar = 0x7f140211;
    public static int SpSwitch = 0x7f140212;
    public static int SpTextInputEditText = 0x7f140213;
    public static int SpTextInputLayout = 0x7f140214;
    public static int TextAppearance_SpTextInputLayout_Hint = 0x7f1402ad;
    public static int ThemeOverlay_ImportTreeMaterial3Checkbox = 0x7f140388;
    public static int ThemeOverlay_SpTextInputLayout = 0x7f14041f;
    /**
     * Values are not sorted with the names: this one lies numerically between
     * TextAppearance_SpTextInputLayout_Hint and Theme_SPDialog, and ThemeOverlay_SpTextInputLayout
     * is greater than every Theme_ entry.
     */
    public static int Theme_AlertDialog_Custom = 0x7f1402b1;
    public static int Theme_SPDialog = 0x7f140373;
    public static int Theme_SPDialog_Base = 0x7f140374;
    public static int Theme_SemanticColors_Base = 0x7f140375;
    public static int Theme_Splash = 0x7f140376;
    public static int Theme_StyledActionBar = 0x7f140377;
    public static int Theme_StyledActionBarDialog = 0x7f14037b;
    public static int Theme_StyledActionBarNoContentOverlay = 0x7f14037c;
    /**
     * These three ids run from 0x7f140378 to 0x7f14037a, numerically between Theme_StyledActionBar
     * and Theme_StyledActionBarDialog, though they are declared after both.
     */
    public static int Theme_StyledActionBar_AppBarOverlay = 0x7f140378;
    public static int Theme_StyledActionBar_PopupOverlay = 0x7f140379;
    public static int Theme_StyledActionBar_Settings = 0x7f14037a;
    public static int ToolBarStyle = 0x7f140420;
    public static int ToolBarStyle_List = 0x7f140421;
    public static int ToolBarTheme = 0x7f140422;
    public static int ToolbarTitleTextStyle = 0x7f140423;
    public static int ToolbarTitleTextStyle_Contextual = 0x7f140424;
    public static int WhiteButton = 0x7f140425;
    public static int Widget_ActionButton_Overflow = 0x7f140426;
    /**
     * The last two ids jump far past the others, and every id in the class is distinct, so no two
     * names share a value.
     */
    public static int Widget_Sticky_BottomSheet_TransparentBackground = 0x7f14061e;
    public static int Widget_Styled_ActionBar = 0x7f14061f;
}
