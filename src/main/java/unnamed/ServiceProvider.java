/*
 * Dagger provider that picks its product by id. Id 0 returns the delegate's StoreOwner, and ids 1
 * and 2 wrap the delegate's item or app manager in a new object. Any other id builds
 * UnlockDatabaseDialogs with the delegate's TfaKeyProvider.
 */
package unnamed;

import com.cyvatro.android.core.SpAppManager;
import com.cyvatro.android.core.data.SpItemManager;
import dagger.internal.Provider;

public final class ServiceProvider implements Provider {

	public final Provider delegate;
	public final int id;

	public ServiceProvider(Provider delegateProvider,int id) {
	  this.id=id;
		this.delegate = delegateProvider;
	}
	
	
	  /**
	   * componentAdapter is ignored; this form always uses id 0.
	   */
	  public ServiceProvider(ComponentAdapter componentAdapter, Provider viewModelStoreOwnerProvider) {
	    this.id = 0;
	    this.delegate = viewModelStoreOwnerProvider;
	  }
	  
	  
	
	@Override
	public Object get() 
	  { int id = this.id;
		Provider delegate = this.delegate;
	    Object binding ;
	    switch (id) {
	      case 0: 
	        StoreOwner viewModelStoreOwner = ((StoreOwner) delegate.get());
	        // getClass turns a null StoreOwner into a NullPointerException.
	        viewModelStoreOwner.getClass();
	        return viewModelStoreOwner;
	       
	      case 1:  
	        // Ids other than 0 create a new object on every get call.
	        SpItemManager itemManager = ((SpItemManager) delegate.get());
	        return new SpItemDeleter(itemManager);
	       
	      case 2:
	        SpAppManager appManager = (SpAppManager) delegate.get();
	        return new LicenseOptionsProvider(appManager);
	        
	      default:
	        
	      	binding = new UnlockDatabaseDialogs();
	        UnlockDatabaseDialogs dialogs = (UnlockDatabaseDialogs) binding;
	        
	        dialogs.tfaKeyProvider = (TfaKeyProvider) delegate.get();
	        return binding;
	        
	      }
	  
	   }
	
	}
