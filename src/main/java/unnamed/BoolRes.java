/*
 * Holds a single static, non-final int id named is_phone.
 */
package unnamed;

public abstract class BoolRes {
    public static int is_phone = 2131034114;
}
