/*
 * TypeNode that holds another TypeNode as a fixed delegate reference.
 */
package unnamed;

public final class DelegateWrapper extends TypeNode {
   public final TypeNode delegate;

   public DelegateWrapper(TypeNode delegate) {
      super();
      this.delegate = delegate;
   }
}
