package com.cyvatro.android.autofill.apptools;

/**
 * Abstract and with no members, so it can be neither instantiated nor used to hold state.
 */
public abstract class PkgInfoManager$$ExternalSyntheticApiModelOutline0 {}
