package com.cyvatro.android.misc.statusbar

import android.app.Activity
import androidx.fragment.app.FragmentActivity
import com.cyvatro.android.misc.SpDialogs
import io.reactivex.Observable
import io.reactivex.disposables.Disposable
import io.reactivex.functions.BiFunction

/**
 * Applies constant system bar colors, subscribing on every resume and disposing on every pause.
 */
fun FragmentActivity.initSystemBarColors(barsColorRes: Int) {
    // Colors are resolved once here, and the same resource fills both bars, so neither is null.
    val colors = SystemBarColors(this, barsColorRes, barsColorRes)
    lifecycle.addObserver(
        ActivityResumedSubscribeDelegate { subscribeActivity(Observable.just(colors)) }
    )
}

/**
 * Subscribes [activityColorSource] and covers its overrides with the ones from [SpDialogs.systemBarColorsOverride].
 */
fun Activity.subscribeActivity(activityColorSource: Observable<SystemBarColors>): Disposable {
    // combineLatest emits only after both sources have emitted, then again on every change of
    // either.
    val colors = Observable.combineLatest(
        activityColorSource,
        SpDialogs.systemBarColorsOverride(),
        BiFunction<SystemBarColors, SystemBarColors, SystemBarColors> { base, override ->
            base.coveredWith(override)
        }
    ).subscribe {
        // Both fields must be non-null after merging; a null left here throws.
        StatusBarTools.setNavBarAndStatusBarColors(this, it.navBarColor!!, it.statusBarColor!!)
    }
    // The caller owns this disposable and has to dispose it.
    return colors
}
