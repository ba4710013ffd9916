package com.cyvatro.android.spc.api.consts;

/**
 * Konstanty pro správné přiřazení id ke kategoriím hesel.
 */
public class SpcAccountType {

    /**
     * Holds constants only. Category ids run from 1 to 5, and 0 is not assigned to any category.
     */
    private SpcAccountType() { }

    /**
     * Web password
     */
    public static final int WEB = 1;

    /**
     * APP password
     */
    public static final int APP = 2;

    /**
     * Identity
     */
    public static final int IDENTITY = 3;

    /**
     *  Bookmark
     */
    public static final int BOOKMARK = 4;

    /**
     * Secure memo
     */
    public static final int SECURE_MEMO = 5;


}
