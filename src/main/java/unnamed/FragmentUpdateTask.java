/*
 * Runnable that applies one outcome of the password-health switch flow to a
 * SecurityDashboardFragment, chosen by step. Steps 0 and 2 handle successful enables, 1 a failed
 * enable, and any other value a failed disable. Each branch logs, then requests notification
 * permission, refreshes content or resets the switch as that outcome needs.
 */
package unnamed;

import com.cyvatro.android.logging.SpLog;

public final class FragmentUpdateTask implements Runnable {

	
	public final int step;
  public final SecurityDashboardFragment fragment;

  public FragmentUpdateTask(SecurityDashboardFragment fragment,int step) {

		this.step=step;
    this.fragment=fragment;
   
		
	}

  @Override
	public void run() {

    boolean active;
    
    switch(step) {
    
    case 0:

      SpLog.logInfo("SecurityDashboardFragment: onPasswordHealthSwitchChanged: enable succeeded");

      fragment.requestNotificationPermission();

      fragment.dashboardManager.invalidateCache(false);

      break;
      
    case 1:
      
      SpLog.logInfo("SecurityDashboardFragment: onPasswordHealthSwitchChanged: enable failed");
      
      // The fragment counts as active when state is at least 7 and activityContext is null or not
      // ready; for example state 7 with a null context is active, state 6 never is.
      active = (fragment.state >= 7
 				? (fragment.activityContext == null ? true : ! (fragment.activityContext.isReady())) : false);
      
      if (!active) {
        
        SpLog.logInfo("SecurityDashboardFragment: onPasswordHealthSwitchChanged: skip UI update, fragment not active");
      
        break; }
       
      // Revert the switch back to its previous state.
      fragment.passwordHealthSwitch.setChecked(false);

      fragment.updateDashboard();
      
      break;
      
    case 2:

      SpLog.logInfo("SecurityDashboardFragment: tryEnableDwmAfterPurchasePoll: enable succeeded");

      fragment.requestNotificationPermission();

      fragment.contentView.refresh();

      active = (fragment.state >= 7
				? (fragment.activityContext == null ? true : ! (fragment.activityContext.isReady())) : false);
      
      if (active) {
        
      // Only the success-after-poll path sets the switch on; the cache is invalidated either way.
      fragment.passwordHealthSwitch.setChecked(true);
      
      
      } else {
        
        SpLog.logInfo("SecurityDashboardFragment: tryEnableDwmAfterPurchasePoll: skip switch update, fragment not active");
      
       
        }
      
       fragment.dashboardManager.invalidateCache(false);
       
       break;
       
     default:
       
       SpLog.logInfo("SecurityDashboardFragment: onPasswordHealthSwitchChanged: disable failed");
       
       fragment.restoreSwitchState();
       
       break;
       
    }
    
    }

   }
