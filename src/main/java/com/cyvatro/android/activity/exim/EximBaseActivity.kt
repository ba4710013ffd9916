/*
 * Base for step-by-step import and export screens. A subclass maps each enum step to a fragment
 * and decides where back leads, and showStep swaps that fragment into R.id.content with slide
 * animations. setupContent, called from the subclass's onCreate, sets the layout, sends the system
 * back button to goBack and shows the first step on a fresh start. Subclasses must have
 * eximManager set before calling super.onCreate, because the base onCreate reads it.
 */
package com.cyvatro.android.activity.exim

import android.os.Bundle
import androidx.activity.OnBackPressedCallback
import androidx.fragment.app.Fragment
import com.cyvatro.android.R
import com.cyvatro.android.activity.base.SpProtectedActivity
import unnamed.BackPressedHandler
import unnamed.BaseFragment
import com.cyvatro.android.exim.EximManager
import unnamed.ViewIds

abstract class EximBaseActivity<StepT : Enum<StepT>> : SpProtectedActivity() {
    @JvmField
    var currentStep: StepT? = null

    abstract val eximManager: EximManager

    abstract fun createStepFragment(step: StepT): Fragment?

    abstract fun goBack()

    fun showStep(step: StepT, backNav: Boolean) {
        // A repeated request for the step already shown is ignored, but only while a fragment is
        // actually in R.id.content.
        if (step == currentStep && supportFragmentManager.findFragmentById(R.id.content) != null) {
            return
        }
        this.currentStep = step
        val fragment = createStepFragment(step) ?: return
        val enter = if (backNav) R.anim.pull_in_left else R.anim.slide_in_right
        val exit = if (backNav) R.anim.push_out_right else R.anim.slide_out_left
        // Back navigation uses the mirrored slide direction. The pop animations are 0 because
        // nothing is added to the back stack.
        supportFragmentManager.beginTransaction()
            .setCustomAnimations(enter, exit, 0, 0)
            .replace(R.id.content, fragment)
            .commit()
        // Runs the transaction at once, so the new fragment is in R.id.content before showStep
        // returns, which the check above relies on for the next call.
        supportFragmentManager.executePendingTransactions()
    }

    fun setupContent(layout: Int, savedInstanceState: Bundle?, initialStep: StepT) {
        setContentView(layout)

        onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                goBack()
            }
        })

        // On restore the FragmentManager brings back the last fragment itself, and showing the
        // initial step again would replace it.
        if (savedInstanceState == null) {
            showStep(initialStep, false)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Arms one cleanup of the import/export cache files on the next lock; an earlier one is dropped.
        eximManager.subscribeOneTimeCacheCleanupOnNextLock()
    }

    companion object {
        @JvmField
        val INITIAL_STEP = 0
    }
}
