/*
 * An empty abstract class: it has no members and no behaviour.
 */
package com.cyvatro.android.autofill.apis.oreo;

public abstract /* synthetic */ class AssistStructureWindowStructureParser$$ExternalSyntheticApiModelOutline1 {
}
