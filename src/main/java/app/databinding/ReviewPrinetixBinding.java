/*
 * Builds a review form binding from an inflated root. mapBindings() fills ten slots with the root,
 * the included toolbar's binding and eight id-tagged views, and the private constructor hands six
 * of them to AbstractReviewPrinetixBinding. The toolbar binding is registered as contained, and
 * onFieldChange() marks a toolbar change under id 0. invalidateAll(), executeBindings() and
 * hasPendingBindings() each act on this binding's flags and then on the toolbar's.
 */
package app.databinding;

import androidx.databinding.ViewDataBinding;
import android.view.View;

import com.quaredex.book.R;

import binding.BindingBase;

public final class ReviewPrinetixBinding extends AbstractReviewPrinetixBinding  {
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Ten slots: 0 is the root, 1 the included toolbar, and 2 to 9 the named views. ViewDataBinding.IncludedLayouts and
        // mapBindings() are both given 10.
        sIncludes = new ViewDataBinding.IncludedLayouts(10);
        // The toolbar layout is included directly under the root, slot 0, and its binding lands in
        // slot 1.
        sIncludes.setIncludes(0
            , new String[] {"toolbar"}, new int[] {1}
            , new int[] {R.layout.toolbar}
            );
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.iv_review_prinetix_nfx_mic, 2);
        sViewsWithIds.put(R.id.tv_review_prinetix_description, 3);
        sViewsWithIds.put(R.id.rg_review_prinetix, 4);
        sViewsWithIds.put(R.id.rb_review_prinetix_positive_rating, 5);
        sViewsWithIds.put(R.id.rb_review_prinetix_negative_rating, 6);
        sViewsWithIds.put(R.id.tv_review_prinetix_rating_required, 7);
        sViewsWithIds.put(R.id.etlv_review_prinetix_comments, 8);
        sViewsWithIds.put(R.id.btn_review_prinetix_submit, 9);
    }

    public ReviewPrinetixBinding(View root) {
        this(root, BindingBase.mapBindings(root, 10, sIncludes, sViewsWithIds));
    }

    private ReviewPrinetixBinding(View root, Object[] bindings) {
        // Arguments follow AbstractReviewPrinetixBinding's order: submit (9), comments (8),
        // toolbar (1), rating group (4), description (3), rating-required text (7).
        super(null, root
            , (android.widget.Button) bindings[9]
            , (com.quaredex.book.ui.views.EditTextLabeledView) bindings[8]
            , (ToolbarBaseBinding) bindings[1]
            , (android.widget.RadioGroup) bindings[4]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[7]
            );
        // The two RadioButtons (slots 6 and 5) and the image (slot 2) are cast into locals only;
        // no field keeps them after the constructor returns.
        android.widget.RadioButton rbReviewPrinetixNegativeRating = (android.widget.RadioButton) bindings[6];
        android.widget.RadioButton rbReviewPrinetixPositiveRating = (android.widget.RadioButton) bindings[5];
        android.widget.ImageView ivReviewPrinetixNfxMic = (android.widget.ImageView) bindings[2];
        // the included toolbar reports its changes to this binding
        BindingBase includedToolbar = this.toolbarBinding;
        if (includedToolbar != null) {
            setContainedBinding(includedToolbar);
        }
        ((androidx.constraintlayout.widget.ConstraintLayout) bindings[0]).setTag(null);
        // Runs after setContainedBinding(), so the toolbar is already linked by the time this
        // binding is tagged and invalidated.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public final void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0L;
        }
        // This binding's flags are cleared before the toolbar runs its own pending bindings.
        executeBindingsOn(toolbarBinding);
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the toolbar alone is enough to return true, even when this binding's
        // flags are 0.
        if (toolbarBinding.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
                // Sets flag 1 only. Flag 0 marks a toolbar change and is set only by onFieldChange().
                mDirtyFlags = 0x2L;
        }
        toolbarBinding.invalidateAll();
        requestRebind();
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object) {
        // The cast comes before the id check, so any object passed must be a ToolbarBaseBinding or
        // null.
        ToolbarBaseBinding toolbar = (ToolbarBaseBinding) object;
        boolean changed;
        if (localFieldId == 0) {
            synchronized(this) {
                    // Example: with the flags at 0x2 after invalidateAll(), a toolbar change with
                    // id 0 makes them 0x3; any other id leaves them unchanged and returns false.
                    mDirtyFlags |= 0x1L;
                    changed = true;
            }
        } else {
            changed = false;
        }
        return changed;
    }

    // dirty flag
    public long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): toolbarBinding
        flag 1 (0x2L): null
    flag mapping end*/
}
