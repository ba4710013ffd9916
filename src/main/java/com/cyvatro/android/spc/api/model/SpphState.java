/*
 * Five named states with no attached values, ordered as declared.
 */
package com.cyvatro.android.spc.api.model;

public enum SpphState {
	Disabled,
	Manual,
	Automatic,
	Intro,
	Expired
}
