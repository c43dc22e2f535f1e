package app.databinding;

import androidx.databinding.ViewDataBinding;
import android.view.View;

import com.quaredex.book.R;

import binding.BindingBase;

public final class BookVoteThanksBinding extends AbstractBookVoteThanksBinding  {
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Seven slots: root 0, included toolbar 1, and named views 2 to 6. ViewDataBinding.IncludedLayouts and mapBindings() are both
        // given 7.
        sIncludes = new ViewDataBinding.IncludedLayouts(7);
        sIncludes.setIncludes(0
            , new String[] {"toolbar"}, new int[] {1}
            , new int[] {R.layout.toolbar}
            );
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.iv_book_vote_thanks_sticker, 2);
        sViewsWithIds.put(R.id.tv_book_vote_thanks_title, 3);
        sViewsWithIds.put(R.id.tv_book_vote_thanks_description_one, 4);
        sViewsWithIds.put(R.id.tv_book_vote_thanks_description_two, 5);
        sViewsWithIds.put(R.id.btn_book_vote_thanks_share_pick, 6);
    }

    public BookVoteThanksBinding(View root) {
        this(root, BindingBase.mapBindings(root, 7, sIncludes, sViewsWithIds));
    }

    private BookVoteThanksBinding(View root, Object[] bindings) {
        // Only slots 6, 2 and 1 reach the base, in the base's parameter order: share button,
        // toolbar, sticker.
        super(null, root
            , (android.widget.Button) bindings[6]
            , (ToolbarBaseBinding) bindings[1]
            , (android.widget.ImageView) bindings[2]
            );
        android.widget.TextView tvBookVoteThanksDescriptionOne = (android.widget.TextView) bindings[4];
        android.widget.TextView tvBookVoteThanksDescriptionTwo = (android.widget.TextView) bindings[5];
        android.widget.TextView tvBookVoteThanksTitle = (android.widget.TextView) bindings[3];
        // the included toolbar reports its changes to this binding
        BindingBase includedToolbar = this.toolbarBinding;
        // Linked before setRootTag(root) and invalidateAll() run, so both calls already find the toolbar linked to this
        // binding.
        if (includedToolbar != null) {
            setContainedBinding(includedToolbar);
        }
        ((androidx.constraintlayout.widget.ConstraintLayout) bindings[0]).setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public final void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0L;
        }
        // Clears only this binding's flags, then runs the toolbar's own bindings.
        executeBindingsOn(toolbarBinding);
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (toolbarBinding.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x2L;
        }
        // The toolbar is flagged through its own invalidateAll() before requestRebind() runs on this binding.
        toolbarBinding.invalidateAll();
        requestRebind();
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object) {
        // This cast throws ClassCastException for any other type, whatever localFieldId is.
        ToolbarBaseBinding toolbar = (ToolbarBaseBinding) object;
        boolean changed;
        if (localFieldId == 0) {
            synchronized(this) {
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
