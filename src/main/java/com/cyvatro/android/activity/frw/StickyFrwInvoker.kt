/*
 * An FrwInvoker that supports the full first-run flow: a carousel step, account creation through
 * FrwCreateController, and FrwActivity_4 after connecting.
 */
package com.cyvatro.android.activity.frw

import android.app.Activity
import android.content.Intent

import javax.inject.Inject
import javax.inject.Provider
import javax.inject.Singleton

@Singleton
class StickyFrwInvoker @Inject constructor() : FrwInvoker() {

    @Inject lateinit var frwCreateController: Provider<FrwCreateController>

    override fun showStep1(activity: FrwActivity_2) {
        val intent = Intent(activity, FrwActivity_1::class.java)
        // The startOnCarouselItem extra makes FrwActivity_1 open on carousel item 2.
        intent.putExtra("startOnCarouselItem", 2)
        activity.startActivity(intent)
    }

    override fun startCreateAccount(activity: FrwAbstractActivity, email: String?) {
        // This mirrors startConnectAccount: the email goes to the create controller,
        // FrwActivity_3_2 opens and the current screen finishes.
        frwCreateController.get().email = email
        activity.startActivity(Intent(activity, FrwActivity_3_2::class.java))
        activity.finish()
    }

    override fun onConnected(activity: Activity, username: String, masterPassword: String) {
        // username and masterPassword are not used here. finish only schedules teardown, so
        // starting FrwActivity_4 afterwards still works.
        activity.finish()
        activity.startActivity(Intent(activity, FrwActivity_4::class.java))
    }
}
