/*
 * Runs the AppCompat delegate setup once a context is available for the wrapped activity. It
 * prepares the delegate, calls the saved-state registry with the "androidx:appcompat" key, and
 * only then creates the delegate.
 */
package unnamed;

import androidx.activity.ComponentActivity;
import androidx.appcompat.app.AppCompatActivity;

public final class AppCompatCallback implements ContextAvailableListener {
	public final AppCompatActivity activity;

	public AppCompatCallback(AppCompatActivity appCompatActivity) {
		this.activity = appCompatActivity;
	}

	@Override
	public final void onContextAvailable(ComponentActivity componentActivity) {
		AppCompatActivity appCompatActivity = this.activity;
		CompatDelegate delegate = appCompatActivity.getDelegate();
		delegate.prepare();
		appCompatActivity.getSavedStateRegistry().a("androidx:appcompat");
		delegate.create();
	}
}
