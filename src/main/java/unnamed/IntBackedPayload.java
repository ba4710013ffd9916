package unnamed;

public final class IntBackedPayload extends TaggedHolder {
   public IntBackedPayload(int value) {
      super(value);
   }
}
