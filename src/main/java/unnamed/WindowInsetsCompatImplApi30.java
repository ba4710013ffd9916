/*
 * Insets implementation for API 30 and later. It turns a compat type mask into platform types with
 * ReportLevelMapper, queries the platform WindowInsets, and wraps the result with
 * Insets2.fromPlatform.
 */
package unnamed;

import android.view.WindowInsets;

public final class WindowInsetsCompatImplApi30 extends InsetsImplBase
{
	/**
	 * Shared compat wrapper of the platform's consumed insets, built with a null first argument.
	 */
	public static final InsetsCompat2 CONSUMED=InsetsCompat2.toInsetsCompat(null, WindowInsets.CONSUMED);

	public WindowInsetsCompatImplApi30(InsetsCompat2 compat, WindowInsets windowInsets)
	{
		super(compat, windowInsets);
	}

	@Override
	public Insets2 getInsets(int typeMask)
	{
		return Insets2.fromPlatform(platformInsets.getInsets(ReportLevelMapper.toPlatformTypes(typeMask)));
	}

	@Override
	public Insets2 getInsetsIgnoringVisibility(int typeMask)
	{
		// The platform counts these insets whether or not the requested types are currently
		// visible.
		return Insets2.fromPlatform(platformInsets.getInsetsIgnoringVisibility(ReportLevelMapper.toPlatformTypes(typeMask)));
	}
}
