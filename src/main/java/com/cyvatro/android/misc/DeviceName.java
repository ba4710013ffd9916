/*
 * getDeviceName returns AndroidModel.getHumanReadableModel() unchanged, adding no logic.
 */
package com.cyvatro.android.misc;

public class DeviceName {
	public static String getDeviceName() {
		return AndroidModel.getHumanReadableModel();
	}
}
