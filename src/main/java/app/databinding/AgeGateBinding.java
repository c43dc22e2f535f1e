/*
 * Binds the age gate layout, which has no variables. The constructor maps the root's views into an
 * eight-slot array, clears the root layout's tag, marks the root as bound and then invalidates
 * itself so one rebind is pending. executeBindings() only clears the flag, and onFieldChange()
 * ignores every field.
 */
package app.databinding;

import binding.BindingBase;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.quaredex.book.R;

public final class AgeGateBinding extends AgeGateBindingBase {
    /**
     * Maps the seven title, instruction and button ids to slots 1 through 7, with slot 0 being the
     * root layout.
     */
    public static final SparseIntArray sViewIdMap = new SparseIntArray();
    /**
     * Starts at -1 until the constructor's invalidateAll() sets it to 1.
     */
    public long dirtyFlags = -1L;

    static {
        sViewIdMap.put(R.id.tv_age_gate_title, 1);
        sViewIdMap.put(R.id.tv_age_gate_instructions, 2);
        sViewIdMap.put(R.id.btn_age_gate_seven_and_under, 3);
        sViewIdMap.put(R.id.btn_age_gate_eight_to_twelve, 4);
        sViewIdMap.put(R.id.btn_age_gate_thirteen_seventeen, 5);
        sViewIdMap.put(R.id.btn_age_gate_eighteen_to_thirty_five, 6);
        sViewIdMap.put(R.id.btn_age_gate_thirty_five_and_up, 7);
    }

    public AgeGateBinding(View root) {
        // Eight slots: the root at 0 plus the seven mapped views. There are no included layouts,
        // hence null.
        this(root, BindingBase.mapBindings(root, 8, null, sViewIdMap));
    }

    private AgeGateBinding(View root, Object[] originalBindings) {
        // Zero local fields and a null binding component.
        super(0, root, null);
        Button eightToTwelveButton = (Button) originalBindings[4];
        Button eighteenToThirtyFiveButton = (Button) originalBindings[6];
        Button sevenAndUnderButton = (Button) originalBindings[3];
        Button thirteenSeventeenButton = (Button) originalBindings[5];
        Button thirtyFiveAndUpButton = (Button) originalBindings[7];
        TextView instructionsText = (TextView) originalBindings[2];
        TextView titleText = (TextView) originalBindings[1];
        ((ConstraintLayout) originalBindings[0]).setTag(null);
        setRootTag(root);
        // Run last, after setRootTag(root), so the binding starts with pending work.
        invalidateAll();
    }

    @Override
    public void executeBindings() {
        // Nothing is bound to any view, so clearing the flag is the whole rebind and ends the
        // pending state reported by hasPendingBindings().
        synchronized (this) {
            dirtyFlags = 0L;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0L) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 1L;
        }
        requestRebind();
    }

    /**
     * Returns false for every id, consistent with the zero local fields passed to the base.
     */
    @Override
    public boolean onFieldChange(int bindingId, Object value) {
        return false;
    }
}
