/*
 * Supplies three unscoped bindings to the graph, each derived from another binding it receives as
 * a parameter.
 */
package com.cyvatro.android.di

import android.app.Application

import androidx.core.app.NotificationManagerCompat

import com.cyvatro.android.activity.unlock.UnlockController
import com.cyvatro.android.activity.unlock.callback.UnlockEventListener
import com.cyvatro.android.core.SpAppManager
import com.cyvatro.android.core.SpUserPresence

import dagger.Module
import dagger.Provides

@Module
class MiscModule {

    /**
     * Unscoped, so each injection point gets the result of a fresh from() call on the Application.
     */
    @Provides
    fun getNotificationManagerCompat(context: Application): NotificationManagerCompat =
        NotificationManagerCompat.from(context)

    /**
     * Reads the property at injection time. If SpAppManager later holds a different object there,
     * holders injected earlier keep the old reference.
     */
    @Provides
    fun getSpUserPresence(spAppManager: SpAppManager): SpUserPresence = spAppManager.spUserPresence

    /**
     * Binds the UnlockEventListener interface to UnlockController. Injected listeners share one
     * instance only if UnlockController's own binding is scoped.
     */
    @Provides
    fun getUnlockEventListener(delegate: UnlockController): UnlockEventListener {
        return delegate
    }
}
