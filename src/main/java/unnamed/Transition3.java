/*
 * Abstract timed transition that holds a kind, a duration, an optional Interpolator and a settable
 * progress fraction. Its weight defaults to 1.0.
 */
package unnamed;

import android.view.animation.Interpolator;

public abstract class Transition3
{
    public final long duration;
    public float fraction;
    public final int kind;
    public final Interpolator interpolator;
    
    public Transition3(int kind, Interpolator interpolator, long duration)
    {
        this.kind = kind;
        this.interpolator = interpolator;
        this.duration = duration;
    }
    
    public float getWeight()
    {
        return 1.0f;
    }
    
    public long getDuration()
    {
        return this.duration;
    }
    
    /**
     * Maps the stored fraction through the interpolator when one is present; with none, the raw
     * value set by setFraction is returned unchanged.
     */
    public float getInterpolatedFraction()
    {
        float fraction = this.fraction;
        if (this.interpolator != null) {
            fraction = this.interpolator.getInterpolation(fraction);
        }
        return fraction;
    }
    
    public int getKind()
    {
        return this.kind;
    }
    
    public void setFraction(float fraction)
    {
        this.fraction = fraction;
    }
}
