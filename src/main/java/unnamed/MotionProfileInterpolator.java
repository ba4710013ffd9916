/*
 * Plans a motion of one to three stages and maps elapsed time to position along it. configure must
 * run first: it stores each stage's duration and its start and end velocities, and each stage
 * ramps velocity linearly. getInterpolation integrates those ramps to get a position and records
 * the time and position it used. b() and a() then read that recorded time and position to give the
 * current velocity and to report whether the motion has settled. The result is offset by
 * startOffset, and subtracted from it instead of added when reversed is set.
 */
package unnamed;

public final class MotionProfileInterpolator implements va4 {
    public float accelDistance;
    public float accelDuration;
    public float coastDistance;
    public float coastDuration;
    public float decelDuration;
    public float endVelocity;
    // Number of stages in the current profile (1 to 3).
    public int phase;
    public float peakVelocity;
    public float startVelocity;
    public float totalDistance;
    /**
     * The output is startOffset plus the position, or startOffset minus it when reversed.
     */
    public boolean reversed = false;
    public float startOffset = 0.0f;
    /**
     * lastProgress and lastInput hold the position and time from the latest getInterpolation call;
     * a() and b() depend on them.
     */
    public float lastProgress = 0.0f;
    public float lastInput = 0.0f;

    /**
     * Within each stage, time is measured from that stage's start. Stage one ramps startVelocity
     * to peakVelocity, stage two ramps peakVelocity to endVelocity, and stage three ramps
     * endVelocity to zero. After the last planned stage the result is 0.
     */
    public final float velocityAt(float time) {
        float accelEnd = this.accelDuration;
        if (time <= accelEnd) {
            float initialVelocity = this.startVelocity;
            return (((this.peakVelocity - initialVelocity) * time) / accelEnd) + initialVelocity;
        }
        int stages = this.phase;
        // In a one-stage profile peakVelocity is 0, so that stage already brakes to rest.
        if (stages == 1) {
            return 0.0f;
        }
        float coastTime = time - accelEnd;
        float coastEnd = this.coastDuration;
        if (coastTime < coastEnd) {
            float peak = this.peakVelocity;
            return (((this.endVelocity - peak) * coastTime) / coastEnd) + peak;
        } else if (stages == 2) {
            return 0.0f;
        } else {
            float decelTime = coastTime - coastEnd;
            float decelEnd = this.decelDuration;
            if (decelTime < decelEnd) {
                float finalVelocity = this.endVelocity;
                return finalVelocity - ((decelTime * finalVelocity) / decelEnd);
            }
            return 0.0f;
        }
    }

    // Plans a profile of up to three stages that covers the given distance.
    public final void configure(float velocity, float distance, float acceleration, float maxVelocity, float maxDuration) {
        this.totalDistance = distance;
        // A zero velocity becomes 1e-4, so (distance * 2) / velocity and distance / velocity below
        // stay finite.
        if (velocity == 0.0f) {
            velocity = 1.0E-4f;
        }
        float stopTime = velocity / acceleration;
        // stopTime and stopDistance describe braking to rest at the given acceleration; v=4, a=2
        // gives 2 and 4.
        float stopDistance = (stopTime * velocity) / 2.0f;
        // With a negative velocity, the motion first speeds up from that velocity and then brakes
        // to zero. reboundPeak equals sqrt(a*d + v²/2); for v=-2, a=2, d=3 the root argument is
        // (3+1)*2=8, giving about 2.83.
        if (velocity < 0.0f) {
            float reboundPeak = (float) Math.sqrt((distance - ((-velocity / acceleration) * velocity) / 2.0f) * acceleration);
            if (reboundPeak < maxVelocity) {
                this.phase = 2;
                this.startVelocity = velocity;
                this.peakVelocity = reboundPeak;
                this.endVelocity = 0.0f;
                float accelTime = (reboundPeak - velocity) / acceleration;
                this.accelDuration = accelTime;
                this.coastDuration = reboundPeak / acceleration;
                this.accelDistance = ((reboundPeak + velocity) * accelTime) / 2.0f;
                this.coastDistance = distance;
                this.totalDistance = distance;
                return;
            }
            // If the peak would reach maxVelocity, the middle stage cruises at maxVelocity. Its
            // duration is the distance left after speeding up and braking, divided by maxVelocity.
            this.phase = 3;
            this.startVelocity = velocity;
            this.peakVelocity = maxVelocity;
            this.endVelocity = maxVelocity;
            this.accelDuration = (maxVelocity - velocity) / acceleration;
            this.decelDuration = maxVelocity / acceleration;
            float accelDist = ((velocity + maxVelocity) * this.accelDuration) / 2.0f;
            this.accelDistance = accelDist;
            float decelDist = (maxVelocity * this.decelDuration) / 2.0f;
            this.coastDuration = ((distance - accelDist) - decelDist) / maxVelocity;
            this.coastDistance = distance - decelDist;
            this.totalDistance = distance;
            return;
        }
        // When braking alone covers the distance, one stage slows linearly to zero. Its duration
        // is 2d/v; for v=4, d=3 that is 1.5, with an average speed of 2.
        if (stopDistance >= distance) {
            this.phase = 1;
            this.startVelocity = velocity;
            this.peakVelocity = 0.0f;
            this.accelDistance = distance;
            this.accelDuration = (distance * 2.0f) / velocity;
            return;
        }
        float cruiseDistance = distance - stopDistance;
        float cruiseTime = cruiseDistance / velocity;
        // Otherwise, keep the current speed for the rest of the distance and then brake, if that
        // fits within maxDuration. For v=4, a=2, d=10 this is 1.5+2=3.5.
        if (cruiseTime + stopTime < maxDuration) {
            this.phase = 2;
            this.startVelocity = velocity;
            this.peakVelocity = velocity;
            this.endVelocity = 0.0f;
            this.accelDistance = cruiseDistance;
            this.coastDistance = distance;
            this.accelDuration = cruiseTime;
            this.coastDuration = stopTime;
            return;
        }
        // Speeding up from v to p and braking from p to rest covers (2p²−v²)/(2a)=d, so
        // p=sqrt(v²/2+a*d). For v=4, a=2, d=10 that is about 5.29.
        float peak = (float) Math.sqrt(((velocity * velocity) / 2.0f) + (acceleration * distance));
        this.accelDuration = (peak - velocity) / acceleration;
        this.coastDuration = peak / acceleration;
        if (peak < maxVelocity) {
            this.phase = 2;
            this.startVelocity = velocity;
            this.peakVelocity = peak;
            this.endVelocity = 0.0f;
            this.accelDistance = ((velocity + peak) * this.accelDuration) / 2.0f;
            this.coastDistance = distance;
            return;
        }
        this.phase = 3;
        this.startVelocity = velocity;
        this.peakVelocity = maxVelocity;
        this.endVelocity = maxVelocity;
        this.accelDuration = (maxVelocity - velocity) / acceleration;
        this.decelDuration = maxVelocity / acceleration;
        float accelDist = ((velocity + maxVelocity) * this.accelDuration) / 2.0f;
        this.accelDistance = accelDist;
        float decelDist = (maxVelocity * this.decelDuration) / 2.0f;
        this.coastDuration = ((distance - accelDist) - decelDist) / maxVelocity;
        this.coastDistance = distance - decelDist;
        this.totalDistance = distance;
    }

    @Override
    public final float getInterpolation(float time) {
        float accelEnd = this.accelDuration;
        float position = 0.0f;
        if (time <= accelEnd) {
            float initialVelocity = this.startVelocity;
            position = (initialVelocity * time) + ((((this.peakVelocity - initialVelocity) * time) * time) / (2.0f * accelEnd));
        } else if (this.phase == 1) {
            position = this.accelDistance;
        } else {
            float coastTime = time - accelEnd;
            float coastEnd = this.coastDuration;
            if (coastTime < coastEnd) {
                float accelDist = this.accelDistance;
                float peak = this.peakVelocity;
                position = accelDist + (coastTime * peak) + ((((this.endVelocity - peak) * coastTime) * coastTime) / (2.0f * coastEnd));
            } else if (this.phase == 2) {
                position = this.coastDistance;
            } else {
                float decelTime = coastTime - coastEnd;
                float decelEnd = this.decelDuration;
                if (decelTime <= decelEnd) {
                    float coastDist = this.coastDistance;
                    float travelled = this.endVelocity * decelTime;
                    // This equals endVelocity*t − endVelocity*t²/(2*decelDuration), which is the
                    // distance covered while slowing linearly from endVelocity to zero.
                    position = coastDist + travelled - travelled * decelTime / (decelEnd * 2.0f);
                } else {
                    position = this.totalDistance;
                }
            }
        }
        this.lastProgress = position;
        this.lastInput = time;
        return this.reversed ? this.startOffset - position : this.startOffset + position;
    }

    @Override
    public final boolean a() {
        return b() < 1.0E-5f && Math.abs(this.totalDistance - this.lastProgress) < 1.0E-5f;
    }

    @Override
    public final float b() {
        float velocity = velocityAt(this.lastInput);
        return this.reversed ? -velocity : velocity;
    }
}
