/*
 * Three price choices, with Unknown as the first constant at ordinal 0.
 */
package com.cyvatro.android.activity.preferences;

public enum PriceOption {
    Unknown,
    FirstOption,
    SecondOption;
}
