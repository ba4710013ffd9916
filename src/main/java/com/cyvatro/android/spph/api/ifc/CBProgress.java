/*
 * Progress callback that receives current and total counts plus caller-supplied data.
 */
package com.cyvatro.android.spph.api.ifc;

public interface CBProgress
{
	int callback(long current, long total, Object data);
}
