/*
 * Supplies a night-state value to an AppCompatHost in one of two modes fixed by the constructor.
 * Mode 0 follows the system power-save setting; mode 1 works out day or night from the device's
 * last known location and the time. createIntentFilter names the broadcasts that match each mode.
 * computeNightState returns 2 when power saving is on or it is night, and 1 otherwise.
 * requestRefresh asks the host to apply day/night again.
 */
package unnamed;

import android.content.Context;
import android.content.IntentFilter;
import android.location.Location;
import android.location.LocationManager;
import android.os.PowerManager;
import android.util.Log;

import java.util.Calendar;

public final class TwilightTrigger extends TwilightBase {
    /**
     * Holds a PowerManager in mode 0, and in mode 1 a TaggedHolder carrying the context,
     * LocationManager and CachedTwilight.
     */
    public final Object state;
    public final int mode;
    public final AppCompatHost host;

    public TwilightTrigger(AppCompatHost host, TaggedHolder trigger) {
        super(host);
        this.mode = 1;
        this.host = host;
        this.state = trigger;
    }

    public TwilightTrigger(AppCompatHost host, Context context) {
        super(host);
        this.mode = 0;
        this.host = host;
        this.state = ((PowerManager) context.getApplicationContext().getSystemService("power"));
    }

    @Override
    public final IntentFilter createIntentFilter() {
        switch (this.mode) {
            case 0:
                IntentFilter powerFilter = new IntentFilter();
                powerFilter.addAction("android.os.action.POWER_SAVE_MODE_CHANGED");
                return powerFilter;
            default:
                IntentFilter timeFilter = new IntentFilter();
                timeFilter.addAction("android.intent.action.TIME_SET");
                timeFilter.addAction("android.intent.action.TIMEZONE_CHANGED");
                // TIME_TICK is broadcast every minute, so in mode 1 the filter matches once a
                // minute as well as on clock and time zone changes.
                timeFilter.addAction("android.intent.action.TIME_TICK");
                return timeFilter;
        }
    }

    @Override
    public final int computeNightState() {
        int nightState = 2;
        boolean power;
        switch (this.mode) {
            case 0:
                power = !SystemUtils.isPowerSaveEnabled((PowerManager) this.state);
                return power ? 1 : nightState;
            default:
                TaggedHolder holder = (TaggedHolder) this.state;
                CachedTwilight cache = (CachedTwilight) holder.tertiary;
                LocationManager lm = (LocationManager) holder.secondary;
                // A cached answer is reused until its expiry time, which is set below from the
                // next sunrise or sunset.
                if (cache.expiry > System.currentTimeMillis()) {
                    power = cache.isNight;
                } else {
                    Context context = (Context) holder.primary;
                    Location location = null;
                    Location locationNet;
                    // Each provider is queried only when its permission is granted and the
                    // provider is enabled; failures are logged and treated as having no location.
                    if (androidx.core.content.ContextCompat.checkSelfPermission(context, "android.permission.ACCESS_COARSE_LOCATION") == 0) {
                        Location networkLocation = null;

                        try {
                            if (lm.isProviderEnabled("network")) {
                                networkLocation = lm.getLastKnownLocation("network");
                            }
                        } catch (Exception e) {
                            Log.d("TwilightManager", "Failed to get last known location", e);
                        }

                        locationNet = networkLocation;
                    } else {
                        locationNet = null;
                    }

                    if (androidx.core.content.ContextCompat.checkSelfPermission(context, "android.permission.ACCESS_FINE_LOCATION") == 0) {
                        try {
                            if (lm.isProviderEnabled("gps")) {
                                location = lm.getLastKnownLocation("gps");
                            }
                        } catch (Exception e) {
                            Log.d("TwilightManager", "Failed to get last known location", e);
                        }
                    }

                    // The GPS fix wins when it is newer than the network fix, or when it is the
                    // only fix.
                    if (location != null && locationNet != null ? location.getTime() > locationNet.getTime() : location != null) {
                        locationNet = location;
                    }

                    power = false;
                    if (locationNet != null) {
                        long now = System.currentTimeMillis();
                        if (TwilightCalculator.instance == null) {
                            TwilightCalculator.instance = new TwilightCalculator();
                        }
                        TwilightCalculator calc = TwilightCalculator.instance;
                        // The calculation for now decides night through calc.state being 1 and
                        // supplies the sunset and sunrise read next; despite their names, both
                        // hold today's values.
                        calc.calculate(locationNet.getLatitude(), locationNet.getLongitude(), now - 86400000L);
                        calc.calculate(locationNet.getLatitude(), locationNet.getLongitude(), now);
                        if (calc.state == 1) {
                            power = true;
                        }

                        long tomorrowSunset = calc.sunset;
                        long yesterdaySunrise = calc.sunrise;
                        calc.calculate(locationNet.getLatitude(), locationNet.getLongitude(), now + 86400000L);
                        long tomorrowSunrise = calc.sunrise;
                        long nextUpdate;
                        // The cache expires one minute after the next event: tomorrow's sunrise if
                        // it is after sunset, the coming sunset if it is after sunrise, and
                        // otherwise today's sunrise. For example, 14:00 with sunrise at 06:00 and
                        // sunset at 20:00 gives 20:01. If either time is -1, the cache expires 12
                        // hours from now.
                        if (tomorrowSunset != -1L && yesterdaySunrise != -1L) {
                            if (now > tomorrowSunset) {
                                nextUpdate = tomorrowSunrise;
                            } else if (now > yesterdaySunrise) {
                                nextUpdate = tomorrowSunset;
                            } else {
                                nextUpdate = yesterdaySunrise;
                            }

                            nextUpdate += 60000L;
                        } else {
                            nextUpdate = now + 43200000L;
                        }

                        cache.isNight = power;
                        cache.expiry = nextUpdate;
                    } else {
                        Log.i("TwilightManager", "Could not get last known location. This is probably because the app does not have any location permissions. Falling back to hardcoded sunrise/sunset values.");
                        // Without a location, the hour of day decides: before 06:00 or from 22:00
                        // counts as night. Nothing is cached in this case, so the next call tries
                        // the location again.
                        int hour = Calendar.getInstance().get(11);
                        power = hour < 6 || hour >= 22;
                    }
                }

                // Unlike mode 0, true here means night and yields 2.
                return !power ? 1 : nightState;
        }
    }

    @Override
    public final void requestRefresh() {
        this.host.applyDayNight(true, true);
    }
}
