/*
 * Holds one int per name as public static fields; since none is final, readers get the current
 * value at run time and any code may reassign it.
 */
package unnamed;

/**
 * Declared abstract, so it cannot be instantiated and only groups the fields.
 */
public abstract class AttrIds {
    public static int alpha = 2130968624;
    public static int drawerLayoutStyle = 2130969024;
    public static int elevation = 2130969033;
    public static int font = 2130969158;
    public static int fontProviderAuthority = 2130969160;
    public static int fontProviderCerts = 2130969161;
    public static int fontProviderFetchStrategy = 2130969163;
    public static int fontProviderFetchTimeout = 2130969164;
    public static int fontProviderPackage = 2130969165;
    public static int fontProviderQuery = 2130969166;
    public static int fontStyle = 2130969168;
    public static int fontVariationSettings = 2130969169;
    public static int fontWeight = 2130969170;
    public static int ttcIndex = 2130970010;
}
