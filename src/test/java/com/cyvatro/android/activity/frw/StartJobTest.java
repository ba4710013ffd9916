package com.cyvatro.android.activity.frw;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import com.cyvatro.android.Start;
import com.cyvatro.android.activity.mydata.MyDataActivity;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The start, from the launcher with the real application and graph. */
@RunWith(RobolectricTestRunner.class)
public class StartJobTest {

    @Test
    public void aFreshInstallGoesFromTheSplashThroughTheVaultToTheFirstRun() throws Exception {
        List<Activity> screens = Start.startFromLauncher(3);

        assertEquals(3, screens.size());
        assertEquals(SplashActivity.class, screens.get(0).getClass());
        assertEquals(MyDataActivity.class, screens.get(1).getClass());
        assertEquals(FrwActivity_1.class, screens.get(2).getClass());
    }
}
