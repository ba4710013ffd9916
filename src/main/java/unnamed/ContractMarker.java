/*
 * Marker interface that adds nothing to ContractBase's contract.
 */
package unnamed;

public interface ContractMarker extends ContractBase {}
