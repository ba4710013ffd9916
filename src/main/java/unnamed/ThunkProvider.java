/*
 * Produces a value for a ThunkOwner on each invoke: kind 0 returns a new LazyCallableV wrapping
 * the target, and any other kind returns target.provideValue().
 */
package unnamed;

public final class ThunkProvider implements Provider4 {
   public final int kind;
   public final ThunkOwner target;

   public ThunkProvider(ThunkOwner target, int kind) {
      this.kind = kind;
      this.target = target;
   }

   @Override
   public final Object invoke() {
      int kind = this.kind;
      ThunkOwner target = this.target;
      switch (kind) {
      case 0:
         return new LazyCallableV(target);
      default:
         return target.provideValue();
      }
   }
}
