/*
 * Four SPC product types, each carrying a fixed integer code from 0 to 3 that getValue returns.
 */
package com.cyvatro.android.spc.api.model;

/**
 * Type of SPC product.
 */
public enum SpcProductType {
	SPC_PRODUCT_1Year(0),
	SPC_PRODUCT_Lifetime(1),
	SPC_PRODUCT_LP_1Year(2),
	SPC_PRODUCT_LP_2Year(3);

	private final int value;

	private SpcProductType(int value) {
		this.value = value;
	}

	public int getValue() {
		return value;
	}
}
