/*
 * Wraps a DelegateWrapper2 held by AbstractWrapper, returning it as the envelope and cloning
 * through the inherited copy().
 */
package unnamed;

public final class EnvelopeWrapper extends AbstractWrapper implements CloneableEnvelope {
   @Override
   public final DelegateWrapper2 getEnvelope() {
      return this.delegate;
   }

   @Override
   public final Object clone() {
      return this.copy();
   }

   public EnvelopeWrapper(DelegateWrapper2 delegate) {
      super(delegate);
   }
}
