/*
 * Dagger module that supplies one fixed BrandConfiguration, which allows account creation and
 * names FrwActivity_1 and FrwActivity_6 as its activity classes. It also binds three interfaces to
 * concrete classes, so injecting BrandSyncDetails, FrwConnectController or FrwInvoker yields
 * StickySyncDetails, FrwConnectWithUpgradeController or StickyFrwInvoker.
 */
package com.cyvatro.android.config

import com.cyvatro.android.activity.frw.FrwActivity_1
import com.cyvatro.android.activity.frw.FrwActivity_6
import com.cyvatro.android.activity.frw.FrwConnectController
import com.cyvatro.android.activity.frw.FrwConnectWithUpgradeController
import com.cyvatro.android.activity.frw.FrwInvoker
import com.cyvatro.android.activity.frw.StickyFrwInvoker
import com.cyvatro.android.sync.BrandSyncDetails
import com.cyvatro.android.sync.StickySyncDetails
import dagger.Module
import dagger.Provides

@Module
class BrandModule {

    @get:Provides
    val brandConfiguration: BrandConfiguration = BrandConfiguration(
            allowCreateAccount = true,
            firstFrwActivity = FrwActivity_1::class.java,
            afterFrwSyncActivity = FrwActivity_6::class.java
    )

    /**
     * Each binding method returns its injected argument unchanged; Dagger builds the concrete
     * class, and consumers see only the interface type.
     */
    @Provides
    fun provideBrandSyncDetails(impl: StickySyncDetails): BrandSyncDetails = impl

    @Provides
    fun provideFrwConnectController(impl: FrwConnectWithUpgradeController): FrwConnectController = impl

    @Provides
    fun provideFrwInvoker(impl: StickyFrwInvoker): FrwInvoker = impl

}
