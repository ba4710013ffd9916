package com.cyvatro.android.activity.mydata;

/**
 * Implemented by screens that may handle the back action themselves.
 */
public interface HasBack {

	/*
	 * Returns true if the back action was consumed.
	 */
	boolean onBack();

}
