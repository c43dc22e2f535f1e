/*
 * Turns an animator definition into per-property motion data: each ObjectAnimator adds its
 * PropertyValuesHolder array to propertyValues and a timing record (delay, duration, interpolator,
 * repeat settings) to timings, both keyed by its property name. fromResource inflates a resource
 * and hands either the set's direct children or the single animator to fromAnimators, which does
 * the conversion. Equality and hashing look at timings only, so two specs with equal timings but
 * different property values compare equal.
 */
package motion;

import android.animation.Animator;
import android.animation.AnimatorInflater;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.animation.TimeInterpolator;
import android.content.Context;
import android.util.Log;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;

import java.util.ArrayList;

import storage.LicenseStorage;

public final class MotionSpec {

    public final LicenseStorage timings = new LicenseStorage(0);

    public final LicenseStorage propertyValues = new LicenseStorage(0);

    /**
     * Returns null instead of throwing when inflation or conversion fails; a nested AnimatorSet
     * child, for instance, makes fromAnimators throw IllegalArgumentException, which is caught,
     * logged with the hex resource ID, and turned into null.
     */
    public static MotionSpec fromResource(Context context, int resourceId) {
        try {
            Animator animator = AnimatorInflater.loadAnimator(context, resourceId);
            if (animator instanceof AnimatorSet) {
                // Only the set's direct children are read; the set's own ordering, delay and
                // duration are not recorded.
                return fromAnimators(((AnimatorSet) animator).getChildAnimations());
            }
            if (animator != null) {
                ArrayList animators = new ArrayList<>();
                animators.add(animator);
                return fromAnimators(animators);
            }
            return null;
        } catch (Exception e) {
            Log.w("MotionSpec", "Can't load animation resource ID #0x" + Integer.toHexString(resourceId), e);
            return null;
        }
    }

    /**
     * Fails on the first animator that is not an ObjectAnimator and discards the partly filled
     * spec; an empty list yields a spec with no entries.
     */
    public static MotionSpec fromAnimators(ArrayList animators) {
        MotionSpec motionSpec = new MotionSpec();

        for (int h = 0; h < animators.size(); ++h) {
            Animator animator = (Animator) animators.get(h);

            if (animator instanceof ObjectAnimator) {
                ObjectAnimator objectAnimator = (ObjectAnimator) animator;
                String propertyName = objectAnimator.getPropertyName();
                PropertyValuesHolder[] propertyValuesHolders = objectAnimator.getValues();
                motionSpec.propertyValues.put(propertyName, propertyValuesHolders);
                propertyName = objectAnimator.getPropertyName();
                long startDelay = objectAnimator.getStartDelay();
                long duration = objectAnimator.getDuration();
                TimeInterpolator timeInterpolator = objectAnimator.getInterpolator();

                // Platform interpolators are swapped for the shared curve instances
                if (!(timeInterpolator instanceof AccelerateDecelerateInterpolator) && timeInterpolator != null) {
                    if (timeInterpolator instanceof AccelerateInterpolator) {
                        timeInterpolator = MotionUtils.accelerateInterpolator;
                    } else if (timeInterpolator instanceof DecelerateInterpolator) {
                        timeInterpolator = MotionUtils.decelerateInterpolator;
                    }
                } else {
                    // A missing interpolator also ends up here, so every stored timing has a
                    // non-null interpolator; other interpolator types are kept unchanged.
                    timeInterpolator = MotionUtils.accelerateDecelerateInterpolator;
                }

                FetchNavigationItemReferencesAdapter motionTiming = new FetchNavigationItemReferencesAdapter();
                // These defaults are overwritten from the animator just below, so the stored
                // repeat values always come from the animator.
                motionTiming.repeatCount = 0;
                motionTiming.repeatMode = 1;
                motionTiming.startDelay = startDelay;
                motionTiming.duration = duration;
                motionTiming.interpolator = timeInterpolator;
                motionTiming.repeatCount = objectAnimator.getRepeatCount();
                motionTiming.repeatMode = objectAnimator.getRepeatMode();
                motionSpec.timings.put(propertyName, motionTiming);
            } else {
                String message = "Animator must be an ObjectAnimator: " + animator;
                throw new IllegalArgumentException(message);
            }
        }

        return motionSpec;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) return true;
        else if (!(other instanceof MotionSpec)) return false;
        else return timings.equals(((MotionSpec) other).timings);
    }

    @Override
    public final int hashCode() {
        return timings.hashCode();
    }

    @Override
    public final String toString() {
        return "\n" + MotionSpec.class.getName() + "{" + Integer.toHexString(System.identityHashCode(this)) + " timings: " + timings + "}\n";
    }
}
