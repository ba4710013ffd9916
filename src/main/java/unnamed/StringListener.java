/*
 * A callback with one method that receives a single String value.
 */
package unnamed;

public interface StringListener {
   void onStringReceived(String value);
}
