/*
 * Assigns the invoker straight into the activity's public field, letting Dagger inject it.
 */
package com.cyvatro.android.activity.frw;

import dagger.MembersInjector;

public abstract class FrwActivity_5_1_MembersInjector implements MembersInjector<FrwActivity_5_1> {
    public static void injectFrwInvoker(FrwActivity_5_1 instance, FrwInvoker frwInvoker) {
        instance.frwInvoker = frwInvoker;
    }
}
