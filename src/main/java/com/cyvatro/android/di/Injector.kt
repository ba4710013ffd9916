/*
 * Reaches the app's Dagger component through the context's application, cast to CyvaTroApp; a
 * context whose application is another class throws ClassCastException. The @JvmName forms give
 * Java callers distinct static names for the function and the property.
 */
package com.cyvatro.android.di

import android.content.Context

import com.cyvatro.android.CyvaTroApp

/**
 * The graph that CyvaTroApp.onCreate builds, read through the application of any context. The
 * three forms are the ones callers use; all return the same component.
 */
fun Context.getAppInjector(): AppComponent = (applicationContext as CyvaTroApp).component

@JvmName("appInjectorOf")
fun getAppInjector(context: Context): AppComponent = context.getAppInjector()

val Context.appInjector: AppComponent
    @JvmName("appInjectorProperty") get() = getAppInjector()

/**
 * For code that holds no context: the provision getters of the running app's graph.
 */
val legacyInjector: AppComponentLegacy
    get() = CyvaTroApp.instance.component
