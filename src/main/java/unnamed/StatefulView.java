/*
 * Contract to reset, read an int state array and accept new states.
 */
package unnamed;

public interface StatefulView {

    void onReset();

    int[] getState();

    boolean onStateChange(int[] states);
}
