package com.selvalix.spdb.iface.constants;

/**
 * These values share the 0x7000000x range with the first IdentityRole constants; 0x70000001 is
 * Active in both.
 */
public class AccountFieldTypes {

	// 0 = inactive, 1 = active
	public final static long SPDB_ACCFLD_Active				= 0x70000001;
	// 0 = no, 1 = yes
	public final static long SPDB_ACCFLD_AutoSubmit		    = 0x70000002;
	// LoginID of line to select on autosubmiting points
	public final static long SPDB_ACCFLD_AutoSubmitLoginID	= 0x70000003;
	// DefaultWebBrowserType
	public final static long SPDB_ACCFLD_DefaultWebBrowserType = 0x70000004;
	// CompareUrlMethod
	public final static long SPDB_ACCFLD_CompareUrlMethod	   = 0x70000005;
	// CompareAppMethod
	public final static long SPDB_ACCFLD_CompareAppMethod      = 0x70000006;
	// account is secure and only safe app is allowed
	public final static long SPDB_ACCFLD_IsSafe				= 0x7000000B;

}
