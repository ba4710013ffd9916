/*
 * Four priority levels, declared from IMMEDIATE down to LOW; ordinals follow this order.
 */
package unnamed;

public enum Priority {
   IMMEDIATE,
   HIGH,
   NORMAL,
   LOW;
}
