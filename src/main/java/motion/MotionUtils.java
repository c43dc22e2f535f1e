/*
 * Shared interpolator instances and interpolation helpers; MotionSpec swaps platform interpolators
 * for these curve instances.
 */
package motion;

import android.view.animation.DecelerateInterpolator;
import android.view.animation.LinearInterpolator;

import interpolation.CurveInterpolator;
import numeric.HashUtils;

public abstract class MotionUtils {
    public static final LinearInterpolator linearInterpolator = new LinearInterpolator();

    public static final CurveInterpolator accelerateDecelerateInterpolator = new CurveInterpolator(1);

    public static final CurveInterpolator accelerateInterpolator = new CurveInterpolator(0);

    public static final CurveInterpolator decelerateInterpolator = new CurveInterpolator(CurveInterpolator.DECELERATE);

    static {
        new DecelerateInterpolator();
    }

    public static float lerp(float startValue, float endValue, float fraction) {
        return HashUtils.interpolate(endValue, startValue, fraction, startValue);
    }

    public static float lerpInRange(float fromValue1, float toValue1, float fromValue2, float toValue2, float lerpValue) {
        // Clamps outside the input range: mapping 0 to 10 onto 100 to 200, input 5 gives fraction
        // 0.5 and input -3 gives 100; equal range ends never divide by zero.
        if (lerpValue <= fromValue2) return fromValue1;
        if (lerpValue >= toValue2) return toValue1;
        return lerp(fromValue1, toValue1, (lerpValue - fromValue2) / (toValue2 - fromValue2));
    }

    public static int lerpInt(float fraction, int startValue, int endValue) {
        // Rounds the scaled difference before adding the start: fraction 0.5 from 0 to 3 gives
        // round(1.5) = 2.
        return Math.round(fraction * (endValue - startValue)) + startValue;
    }
}
