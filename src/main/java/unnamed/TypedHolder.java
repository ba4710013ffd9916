/*
 * Built with 3. It creates a DefaultTypedAction for type 0, or an AlternateTypedAction for any
 * other type, bound to this holder.
 */
package unnamed;

public final class TypedHolder extends ActivityDelegate {
   public final int type;

   public TypedHolder(int type) {
      super(3);
      this.type = type;
   }

   public final Action2 createImpl() {
      switch(this.type) {
      case 0:
         return new DefaultTypedAction(this);
      default:
         return new AlternateTypedAction(this);
      }
   }
}
