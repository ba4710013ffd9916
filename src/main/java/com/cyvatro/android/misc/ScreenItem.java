package com.cyvatro.android.misc;

import java.io.Serializable;

/**
 * Marker interface for all displayable items
 */
public interface ScreenItem extends Serializable {
}
