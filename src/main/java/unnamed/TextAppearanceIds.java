/*
 * Style resource ids for notification text appearances and compat widgets, kept as static int
 * fields that are not final, so any code can reassign them.
 */
package unnamed;

public abstract class TextAppearanceIds {

	public static int TextAppearance_Compat_Notification = 2132017733;
	public static int TextAppearance_Compat_Notification_Info = 2132017734;
	public static int TextAppearance_Compat_Notification_Line2 = 2132017736;
	public static int TextAppearance_Compat_Notification_Time = 2132017739;
	public static int TextAppearance_Compat_Notification_Title = 2132017741;
	public static int Widget_Compat_NotificationActionContainer = 2132018288;
	public static int Widget_Compat_NotificationActionText = 2132018289;
	public static int Widget_Support_CoordinatorLayout = 2132018720;
}
