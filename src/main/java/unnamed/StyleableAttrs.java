/*
 * Styleable attribute arrays with their index constants: each index field gives a position in the
 * array of the same prefix, so LoadingImageView[LoadingImageView_imageAspectRatio] is the second
 * entry.
 */
package unnamed;

public abstract class StyleableAttrs {

    /**
     * Left at the default 0, it indexes the first entry.
     */
    public static int LoadingImageView_circleCrop;

    public static int LoadingImageView_imageAspectRatio = 1;

    public static int LoadingImageView_imageAspectRatioAdjust = 2;

    public static int[] LoadingImageView = {2130968796, 2130969229, 2130969230};

    /**
     * Also 0 by default, it indexes the first entry of SignInButton.
     */
    public static int SignInButton_buttonSize;

    public static int SignInButton_colorScheme = 1;

    public static int SignInButton_scopeUris = 2;

    public static int[] SignInButton = {2130968732, 2130968877, 2130969669};
}
