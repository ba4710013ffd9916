/*
 * Dependency provider that builds one of eight controller or dialog types, chosen by kind, and
 * fills two of its fields from the two wrapped providers. Each get call creates a fresh object and
 * asks both providers again, so whether instances are shared depends on those providers. The cast
 * on each value must match what the paired provider supplies, or a ClassCastException is thrown
 * when get runs.
 */
package unnamed;

import com.cyvatro.android.core.DatabaseRepair;
import com.cyvatro.android.core.SpAppManager;
import com.cyvatro.android.core.data.SpItemManager;
import com.cyvatro.android.core.preferences.SettingsPref;
import com.cyvatro.android.spsl.SharedItemManager;
import dagger.internal.Provider;

public final class ControllerProvider implements Provider {
  /**
   * Selects the built type: 0 to 6 map to the explicit cases, and any other value builds the
   * sharing controller.
   */
  public final int kind;
  
  /**
   * Supplies the first field set on the built object; its expected type differs by kind, for
   * example settings for kind 0 but the app manager for kind 6.
   */
  public final Provider first;
  
  public final Provider second;
  
  public ControllerProvider(Provider first, Provider second, int kind) {
    this.kind = kind;
    this.first = first;
    this.second = second;
  }
  
  @Override
  public final Object get() {
    switch (this.kind) {
      case 0: {
        // Fields are assigned after construction, so the object is not fully set up until get
        // returns.
        AppSettingsController appSettingsController = new AppSettingsController();
        appSettingsController.settingsPref = (SettingsPref)this.first.get();
        appSettingsController.appManager = (SpAppManager)this.second.get();
        return appSettingsController;
      }
      case 1: {
        UpdateController updateController = new UpdateController();
        updateController.itemManager = (SpItemManager)this.first.get();
        updateController.sharedItemManager = (SharedItemManager)this.second.get();
        return updateController;
      }
      case 2: {
        DatabaseDamageDialog databaseDamageDialog = new DatabaseDamageDialog();
        databaseDamageDialog.appManager = (SpAppManager)this.first.get();
        databaseDamageDialog.databaseRepair = (DatabaseRepair)this.second.get();
        return databaseDamageDialog;
      }
      case 3: {
        SecurityOverviewController overviewController = new SecurityOverviewController();
        overviewController.dashboardManager = (SecurityDashboardManager)this.first.get();
        overviewController.appManager = (SpAppManager)this.second.get();
        return overviewController;
      }
      case 4: {
        SettingsHolder2 settingsHolder2 = new SettingsHolder2();
        settingsHolder2.settingsPref = (SettingsPref)this.first.get();
        settingsHolder2.promptFlag = (PromptFlag)this.second.get();
        return settingsHolder2;
      }
      case 5: {
        SettingsHolder settingsHolder = new SettingsHolder();
        settingsHolder.settingsPref = (SettingsPref)this.first.get();
        settingsHolder.appManager = (SpAppManager)this.second.get();
        return settingsHolder;
      }
      case 6: {
        SecurityStatusController statusController = new SecurityStatusController();
        statusController.appManager = (SpAppManager)this.first.get();
        statusController.dashboardManager = (SecurityDashboardManager)this.second.get();
        return statusController;
      }
      default: {
        SharingController sharingController = new SharingController();
        sharingController.appManager = (SpAppManager)this.first.get();
        sharingController.sharedItemManager = (SharedItemManager)this.second.get();
        return sharingController;
      }
    }
  }
}
