package unnamed;

import android.os.Bundle;
import android.view.View;
import io.reactivex.disposables.Disposable;

/**
 * Fragment that creates a disposable when its view is created and disposes it when the view is destroyed.
 */
public abstract class DisposableFragment extends BaseFragment {

    public Disposable disposable;

    @Override
    public void onDestroyView() {
        this.disposable.dispose();
        this.destroyed = true;
    }

    public abstract Disposable createDisposable();

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        this.disposable = createDisposable();

    }
}
