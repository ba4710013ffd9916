/*
 * Creates view-model instances by reflection. Classes assignable to BaseOperation get their public
 * constructor taking one Application; every other class goes to ActivityHelper.newInstance. The
 * Application comes from the constructor field or, when that is null, from the CreationExtras map
 * under applicationKey. create(Class) works only when the field is set, so a factory built with a
 * null application must be used through the extras overload.
 */
package unnamed;

import android.app.Application;

import java.lang.reflect.InvocationTargetException;

/**
 * Factory which creates view models, passing the {@link Application} to subclasses of {@link BaseOperation}.
 */
public final class AndroidViewModelFactory extends ObjectPool2 {
    /**
     * Shared key under which callers put the Application into a CreationExtras map; create(Class,
     * CreationExtras) looks it up here when the field is null.
     */
    public static final ViewModelKey applicationKey = new ViewModelKey(5);

    public static AndroidViewModelFactory instance;
    public final Application application;

    public AndroidViewModelFactory(Application application) {
        super(6);
        this.application = application;
    }

    @Override
    public final ViewModelInstance create(Class modelClass) {
        Application localApplication = application;
        // Without an application there is nothing to pass to an Application constructor, so this
        // overload reports the call as unsupported instead.
        if (localApplication != null) {
            return this.createViewModel(modelClass, localApplication);
        }
        CompatAdapter.throwUnsupported("AndroidViewModelFactory constructed with empty constructor works only with create(modelClass: Class<T>, extras: CreationExtras).");
        return null;
    }

    @Override
    public final ViewModelInstance create(Class modelClass, CreationExtras extras) {
        // An application held in the field wins over anything the extras carry.
        if (application != null) {
            return this.create(modelClass);
        }
        Application application2 = (Application) extras.map.get(applicationKey);
        if (application2 != null) {
            return this.createViewModel(modelClass, application2);
        } else if (!BaseOperation.class.isAssignableFrom(modelClass)) {
            return ActivityHelper.newInstance(modelClass);
        } else {
            ExceptionThrower.throwIllegalArgument("CreationExtras must have an application by `APPLICATION_KEY`");
            return null;
        }
    }

    public final ViewModelInstance createViewModel(Class modelClass, Application application) {
        // Only BaseOperation subclasses are looked up for an Application constructor. For example,
        // such a class without a public (Application) constructor raises NoSuchMethodException,
        // which is reported with "Cannot create an instance of" and the class.
        if (BaseOperation.class.isAssignableFrom(modelClass)) {
            try {
                // getConstructor finds public constructors only, and this one must take exactly
                // one Application parameter.
                ViewModelInstance instance = (ViewModelInstance) modelClass.getConstructor(Application.class).newInstance(application);
                instance.getClass();
                return instance;
            } catch (NoSuchMethodException e) {
                DebugLog.throwWithCause(Strings.classMessage(modelClass, "Cannot create an instance of "), e);
                return null;
            } catch (IllegalAccessException e2) {
                DebugLog.throwWithCause(Strings.classMessage(modelClass, "Cannot create an instance of "), e2);
                return null;
            } catch (InstantiationException e3) {
                DebugLog.throwWithCause(Strings.classMessage(modelClass, "Cannot create an instance of "), e3);
                return null;
            } catch (InvocationTargetException e4) {
                DebugLog.throwWithCause(Strings.classMessage(modelClass, "Cannot create an instance of "), e4);
                return null;
            }
        }
        return ActivityHelper.newInstance(modelClass);
    }

}
