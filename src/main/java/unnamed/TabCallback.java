/*
 * Single-method callback that receives the selected tab.
 */
package unnamed;

public interface TabCallback{

	void onTabSelected(com.google.android.material.tabs.b tab);

}
