/*
 * Element type that also exposes an AbstractType through getType.
 */
package unnamed;

public interface TypedItem extends TypeElement {
    AbstractType getType();
}
