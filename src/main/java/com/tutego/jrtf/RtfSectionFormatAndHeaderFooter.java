/*
 * Holds a piece of RTF source in one mutable public field, with no logic of its own.
 */
package com.tutego.jrtf;

public class RtfSectionFormatAndHeaderFooter {
	public CharSequence rtf;
}
