/*
 * Declares one accessor. Implementers hand back their HostContainer through getScreenItem.
 */
package unnamed;

/** A screen fragment that tells which screen item it shows. */
public interface ContentHost {

    HostContainer getScreenItem();
}
