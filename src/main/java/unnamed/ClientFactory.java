/*
 * Declares one factory method that builds ClassData from a ClassId.
 */
package unnamed;

public interface ClientFactory {
   ClassData create(ClassId id);
}
