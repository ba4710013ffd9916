/*
 * Abstract base that joins BufferedSubscriber behavior with the ComponentMarker and
 * ViewStyleMarker interfaces and adds no members of its own.
 */
package unnamed;

public abstract class AbstractComponent extends BufferedSubscriber implements ComponentMarker, ViewStyleMarker {
}
