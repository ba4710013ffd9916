/*
 * Holds a single shared HierarchyNode created for the name java.lang.Class.
 */
package unnamed;

public abstract class ClassNodes
{
    public static final HierarchyNode CLASS_NODE = new HierarchyNode( "java.lang.Class" );
}
