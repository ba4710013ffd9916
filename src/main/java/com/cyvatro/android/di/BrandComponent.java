/*
 * Adds members-injection methods for three activities; AppComponent extends this interface, so
 * Dagger generates their implementations.
 */
package com.cyvatro.android.di;

import com.cyvatro.android.activity.frw.FrwActivity_3_2;
import com.cyvatro.android.activity.frw.FrwActivity_3_3;
import com.cyvatro.android.activity.frw.FrwActivity_4;

public interface BrandComponent {
    void inject(FrwActivity_3_2 frwActivity_3_2);
    void inject(FrwActivity_3_3 frwActivity_3_3);
    void inject(FrwActivity_4 frwActivity_4);
}
