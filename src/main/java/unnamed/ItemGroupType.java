/*
 * Fixed list of item groups, each pairing a negative group id with a string resource for its
 * display name. fromId maps a stored id back to its constant by scanning values(), and it also
 * accepts 0 as Default.
 */
package unnamed;

public enum ItemGroupType {
	Default(-106, StringResourceIds.group_name_default),
	Favorites(-154, StringResourceIds.group_name_favorites),
	Comments(-132, StringResourceIds.group_name_comments),
	Internet(-118, StringResourceIds.group_name_internet),
	Ftp(-119, StringResourceIds.group_name_ftp),
	Email(-129, StringResourceIds.group_name_email),
	Rss(-127, StringResourceIds.group_name_rss),
	Chat(-120, StringResourceIds.group_name_chat),
	Business(-121, StringResourceIds.group_name_business),
	CreditCard(-128, StringResourceIds.group_name_credit_card),
	Hardware(-122, StringResourceIds.group_name_hardware),
	Software(-123, StringResourceIds.group_name_software),
	Security(-130, StringResourceIds.group_name_security),
	Trash(-131, StringResourceIds.group_name_trash),
	Gaming(-124, StringResourceIds.group_name_gaming),
	Music(-125, StringResourceIds.group_name_music),
	Video(-126, StringResourceIds.group_name_video),
	Entertainment(-153, StringResourceIds.group_name_entertainment),
	Finance(-139, StringResourceIds.group_name_finance),
	SocialNetworks(-140, StringResourceIds.group_name_social_networks),
	Shopping(-141, StringResourceIds.group_name_shopping),
	Forums(-142, StringResourceIds.group_name_forums),
	Travel(-143, StringResourceIds.group_name_travel),
	Subscription(-144, StringResourceIds.group_name_subscription),
	Ids(-145, StringResourceIds.group_name_ids);

	/**
	 * The 25 ids are all distinct, so fromId matches at most one constant.
	 */
	public final int groupId;

	public final int nameResId;

	ItemGroupType(int entryId, int nameResId) {
		this.groupId = entryId;
		this.nameResId = nameResId;
	}

	public static ItemGroupType fromId(long groupId) {
		// Both 0 and -106 give Default; fromId(-118) gives Internet, and an unlisted id such as 5
		// gives null.
		if (groupId == 0L) {
			return Default;
		}
		for (ItemGroupType type : values()) {
			// The int id is widened to long for the comparison, so -118L matches -118.
			if (type.groupId == groupId)
				return type;
		}
		return null;
	}
}
