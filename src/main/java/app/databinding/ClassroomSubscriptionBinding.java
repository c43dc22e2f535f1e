/*
 * Binding for the classroom subscription screen whose only dynamic part is an included checklist
 * header binding. The public constructor asks mapBindings for eight slots and hands the button,
 * header, two lists and title to ItemListBaseBinding. It then registers the header as a contained
 * binding and invalidates. Its own flags carry no expressions: executeBindings, hasPendingBindings
 * and invalidateAll also act on the header, and a header change reported as field 0 marks this
 * binding dirty.
 */
package app.databinding;

import androidx.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.quaredex.book.R;

import binding.BindingBase;

public final class ClassroomSubscriptionBinding extends ItemListBaseBinding  {

    public static final ViewDataBinding.IncludedLayouts sIncludes;
    public static final SparseIntArray sViewsWithIds;
    static {
        // Sized for eight slots. The include sits under the layout at slot 1 and its binding goes
        // in slot 2, which the constructor reads as the header.
        sIncludes = new ViewDataBinding.IncludedLayouts(8);
        String[] layoutNames = new String[]{"view_subscription_details_checklist"};
        int[] indexes = new int[]{2};
        int[] layoutIds = new int[]{R.layout.view_subscription_details_checklist};
        sIncludes.setIncludes(1, layoutNames, indexes, layoutIds);
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.tv_classroom_subscription_title, 3);
        sViewsWithIds.put(R.id.tv_classroom_subscription_trial_period, 4);
        sViewsWithIds.put(R.id.rv_classroom_subscription_option, 5);
        sViewsWithIds.put(R.id.btn_classroom_subscription_continue, 6);
        sViewsWithIds.put(R.id.rv_classroom_subscription_purchase_body_bullet_points, 7);
    }
    public long mDirtyFlags = -1L;


    /**
     * Constructor del Binding.
     * @param root root View.
     */
    public ClassroomSubscriptionBinding(View root) {
        this(root, BindingBase.mapBindings(root, 8 , sIncludes, sViewsWithIds));
    }

    private ClassroomSubscriptionBinding(View root, Object[] bindings) {
        super(null, root, ((Button) bindings[6]),
                ((SubscriptionFeatureBindingBase) bindings[2]),
                ((RecyclerView) bindings[5]),
                ((RecyclerView) bindings[7]),
                ((TextView) bindings[3]));
        TextView trialPeriodText = (TextView) bindings[4];

        BindingBase headerBinding = this.headerView;
        if (headerBinding != null) {
            setContainedBinding(headerBinding);
        }
        ((ConstraintLayout) bindings[0]).setTag(null);
        ((ConstraintLayout) bindings[1]).setTag(null);
        setRootTag(root);
        // Runs last, after every final field is assigned, because the override touches
        // headerView.
        invalidateAll();
    }

    /**
     * Evalúa Binding Expressions.
     */
    @Override
    public final void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0L;
        }
        executeBindingsOn(headerView);
    }

    /**
     * Indica si hay pendientes o no Binding Expressions.
     * @return false si no hay pendientes, true si sí.
     */
    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // headerView is dereferenced without a null check here and in invalidateAll, so these
        // calls require the include to be present.
        if (headerView.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    /**
     * Marca todo el Binding como inválido.
     */
    @Override
    public final void invalidateAll() {
        synchronized (this) {
            // Sets 0x4, replacing any 0x1 left by a header change. Either value makes
            // hasPendingBindings true until executeBindings clears it.
            mDirtyFlags = 0x4L;
        }
        headerView.invalidateAll();
        requestRebind();
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object) {
        // The cast runs before the switch, so object must be a SubscriptionFeatureBindingBase or
        // null for any id. Only id 0 marks this binding dirty and returns true; every other id
        // returns false.
        SubscriptionFeatureBindingBase headerView = (SubscriptionFeatureBindingBase) object;
        switch (localFieldId) {
            case 0 :
                return onChangeLifetypeHeaderView();
        }
        return false;
    }
    private boolean onChangeLifetypeHeaderView() {
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        return true;
    }


}
