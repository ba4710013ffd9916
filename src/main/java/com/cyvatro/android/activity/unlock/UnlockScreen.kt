/*
 * Lists the screens of the unlock flow, from the initial splash through the protection methods and
 * two-factor steps to the unlocked state. Each constant builds the fragment for its screen through
 * createFragment.
 */
package com.cyvatro.android.activity.unlock

import androidx.fragment.app.Fragment
import com.cyvatro.android.activity.unlock.protectionfragment.BiometricsFragment
import com.cyvatro.android.activity.unlock.protectionfragment.LockPatternFragment
import com.cyvatro.android.activity.unlock.protectionfragment.MasterPasswordFragment
import com.cyvatro.android.activity.unlock.protectionfragment.PinFragment
import com.cyvatro.android.activity.unlock.protectionfragment.SplashFragment
import com.cyvatro.android.activity.unlock.protectionfragment.TFABypassCodeFragment
import com.cyvatro.android.activity.unlock.protectionfragment.TFACodeFragment

enum class UnlockScreen {
    INIT {
        override fun createFragment () = SplashFragment(false)
    },
    MASTER_PASSWORD {
        override fun createFragment () = MasterPasswordFragment()
    },
    PIN {
        override fun createFragment () = PinFragment()
    },
    BIOMETRICS {
        override fun createFragment () = BiometricsFragment()
    },
    LOCK_PATTERN {
        override fun createFragment () = LockPatternFragment()
    },
    TFA_CODE {
        override fun createFragment () = TFACodeFragment()
    },
    TFA_BYPASS_CODE {
        override fun createFragment () = TFABypassCodeFragment()
    },
    UNLOCKED {
        // UNLOCKED has no screen, so asking it for a fragment throws; callers must handle this
        // state before calling createFragment.
        override fun createFragment () = throw IllegalStateException()
    };

    /**
     * Each call builds a new fragment rather than returning a shared one.
     */
    abstract fun createFragment(): Fragment
}
