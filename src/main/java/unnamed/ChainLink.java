/*
 * Immutable node pairing an AbstractType value with the preceding link, forming a chain.
 */
package unnamed;

public final class ChainLink {
  public final AbstractType next;
  public final ChainLink previous;
  
  public ChainLink(AbstractType abstractType, ChainLink chainLink) {
    this.next = abstractType;
    this.previous = chainLink;
  }
}
