/*
 * Hosts the password generator screen inside a toolbar layout. Dependencies come from the app
 * component in onAttach, and the controller is built in onCreateView, so both must run before the
 * lifecycle callbacks that use them. The controller is switched on in onResume, reset in onPause,
 * and dropped in onDestroyView. Subscriptions to cache changes and the password length preference
 * are bundled into one disposable.
 */
package unnamed;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.Toolbar;

import com.cyvatro.android.core.SpAppManager;
import com.cyvatro.android.di.DaggerAppComponent.AppComponentImpl;
import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.internal.functions.Functions;
import io.reactivex.internal.observers.LambdaObserver;
import io.reactivex.android.schedulers.AndroidSchedulers;

public class PasswordGeneratorFragment
    extends DisposableFragment
    implements ContentHost
{
    /**
     * Set in onCreateView and nulled in onDestroyView; the null checks skip lifecycle calls made
     * while no view exists.
     */
    public PasswordGeneratorController generatorController;
    
    public PasswordGenerator preferencesHolder;
    
    public SpAppManager appManager;
    
    public EmptyMarker parentHost;
    
    public PasswordGeneratorFragment()
    {
    }
    
    public void onAttach(Context context)
    {
        super.onAttach(context);
        // createDisposable and onCreateView dereference both fields, so they must be filled here
        // first.
        AppComponentImpl component = VisibilityPropagation.componentOf(context);
        this.preferencesHolder = (PasswordGenerator)component.tspGeneratePasswordSettingsProvider.get();
        this.appManager = (SpAppManager)component.spAppManagerProvider.get();
    }
    
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        // attachToRoot is false because the framework attaches the returned root itself.
        View root = inflater.inflate(LayoutIds2.fragment_spitem_toolbar_and_container, container, false);
        Toolbar toolbar = (Toolbar)root.findViewById(ViewIds.toolbar);
        CompatUtils.setupToolbarNavigation(toolbar, getActivity());
        CompatUtils.setToolbarTitleRes(toolbar, StringResourceIds.autofill_pass_gen);
        ViewGroup container2 = (ViewGroup)root.findViewById(ViewIds.innerContainer);
        // Inflated unattached, then added to the inner container on the next line.
        View v = inflater.inflate(LayoutIds2.fragment_passwordgenerator, container2, false);
        container2.addView(v);
        ActivityInitializer.initialize((ViewGroup)v);
        // The controller gets the inner view, not the root, so it works only within the generator
        // layout.
        this.generatorController = new PasswordGeneratorController(v, this.preferencesHolder, getActivity(), true, this.appManager);
        return root;
    }
    
    public void onDestroyView()
    {
        super.onDestroyView();
        if (this.generatorController != null) {
            // Marked inactive and paused before reset; the field is then cleared so later onPause
            // or onResume calls do nothing.
            this.generatorController.isActive = false;
            this.generatorController.isPaused = true;
            this.generatorController.reset();
        }
        this.generatorController = null;
    }
    
    public void onPause()
    {
        // Unlike onDestroyView, isPaused is left unchanged here.
        if (this.generatorController != null) {
            this.generatorController.isActive = false;
            this.generatorController.reset();
        }
        super.onPause();
    }
    
    public void onResume()
    {
        super.onResume();
        if (this.generatorController != null) {
            this.generatorController.isActive = true;
            // Runs on every resume, so a new password is generated each time the screen returns.
            this.generatorController.generatePassword();
        }
    }
    
    @Override
    public HostContainer getParentHost()
    {
        return this.parentHost;
    }
    
    @Override
    public final Disposable createDisposable()
    {
        // Changes are delivered on the main thread, so the handler may touch views.
        Observable changes = this.appManager.cacheChanges().observeOn(AndroidSchedulers.mainThread());
        ChangeHandler onChange = new ChangeHandler(this, 0);
        ObjectFactory onError = CloseUtils.errorHandler;
        // Completion does nothing and errors go to the shared handler.
        LambdaObserver subscription1 = new LambdaObserver(onChange, onError, Functions.EMPTY_ACTION, Functions.emptyConsumer());
        changes.subscribe(subscription1);
        Observable lengthFlow = this.preferencesHolder.preferences.getPasswordLengthPreference().asObservable();
        ChangeHandler onLength = new ChangeHandler(this, 1);
        LambdaObserver subscription2 = new LambdaObserver(onLength, onError, Functions.EMPTY_ACTION, Functions.emptyConsumer());
        lengthFlow.subscribe(subscription2);
        // A second observer on the same length preference, with handler code 2, so each length
        // change reaches both handlers.
        Observable lengthFlow2 = this.preferencesHolder.preferences.getPasswordLengthPreference().asObservable();
        ChangeHandler onLength2 = new ChangeHandler(this, 2);
        LambdaObserver subscription3 = new LambdaObserver(onLength2, onError, Functions.EMPTY_ACTION, Functions.emptyConsumer());
        lengthFlow2.subscribe(subscription3);
        Disposable[] disposables = {subscription1, subscription2, subscription3};
        // Disposing this one object cancels all three subscriptions.
        return new CompositeDisposable(disposables);
    }
}
