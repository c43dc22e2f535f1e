/*
 * Binds the book suggestion form. The public constructor calls mapBindings with 10 slots and
 * passes the form views, by fixed index, to BaseEditTextFormBinding. The included binding, reached
 * here as avatarView, is registered as a contained binding. hasPendingBindings combines this
 * binding's dirty-flag word with avatarView's state, and invalidateAll and executeBindings forward
 * to it as well.
 */
package app.databinding;

import androidx.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.quaredex.book.R;
import com.quaredex.book.ui.views.EditTextLabeledView;

import binding.BindingBase;

public final class SuggestBookBinding extends BaseEditTextFormBinding {
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    public static final SparseIntArray sViewsWithIds;
    public long mDirtyFlags;

    // Included layouts and the views looked up by id, each with its index in the bound views.
    static {
        sIncludes = new ViewDataBinding.IncludedLayouts(10);
        sIncludes.setIncludes(0, new String[]{"toolbar"}, new int[]{1}, new int[]{R.layout.toolbar});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.iv_suggest_book_mic, 2);
        sViewsWithIds.put(R.id.tv_suggest_book_title, 3);
        sViewsWithIds.put(R.id.cl_suggest_book_form, 4);
        sViewsWithIds.put(R.id.etlv_suggest_book_form_title, 5);
        sViewsWithIds.put(R.id.etlv_suggest_book_form_topic, 6);
        sViewsWithIds.put(R.id.btn_suggest_book_submit, 7);
        sViewsWithIds.put(R.id.etlv_suggest_book_author, 8);
        sViewsWithIds.put(R.id.tv_suggest_book_field_required, 9);
    }

    public SuggestBookBinding(View view) {
        // 10 matches IncludedLayouts(10) and is one past 9, the largest index in the tables above.
        this(view, BindingBase.mapBindings(view, 10, sIncludes, sViewsWithIds));
    }

    private SuggestBookBinding(View view, Object[] views) {
        // The index contract is fixed here: views[5], views[6] and views[8] are the title, topic
        // and author EditTextLabeledViews, views[7] is the submit button, and views[9] is the
        // required-field text.
        super(null, view, (Button) views[7], (ConstraintLayout) views[4], (EditTextLabeledView) views[8], (EditTextLabeledView) views[5], (EditTextLabeledView) views[6], (ToolbarBaseBinding) views[1], (ImageView) views[2], (TextView) views[9], (TextView) views[3]);

        // -1 sets every bit until invalidateAll below replaces it with 2.
        this.mDirtyFlags = -1L;
        BindingBase avatarView = this.avatarView;
        if (avatarView != null) {
            setContainedBinding(avatarView);
        }

        ((ConstraintLayout) views[0]).setTag(null);
        setRootTag(view);
        invalidateAll();
    }

    @Override
    public final void executeBindings() {
        synchronized (this) {
            this.mDirtyFlags = 0L;
        }
        // Flags are cleared before avatarView runs, so a change reported during that call sets bit
        // 1 again instead of being lost.
        executeBindingsOn(this.avatarView);
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0L) {
                return true;
            }
        }
        // Once its own flags are 0, the result depends only on avatarView. For example, flags 0
        // with an idle avatarView returns false.
        return this.avatarView.hasPendingBindings();
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            // 2 marks a full invalidation. A later field change on id 0 makes the word 3 until
            // executeBindings resets it.
            this.mDirtyFlags = 2L;
        }
        this.avatarView.invalidateAll();
        requestRebind();
    }

    @Override
    public final boolean onFieldChange(int fieldId, Object object) {
        // The cast precedes the id check, so an object of another type throws for any id. For
        // example, fieldId 0 raises flags from 2 to 3 and returns true, while any other id returns
        // false.
        ToolbarBaseBinding binding = (ToolbarBaseBinding) object;
        boolean changed = true;
        if (fieldId != 0) {
            return false;
        } else {
            synchronized (this) {
                this.mDirtyFlags |= 1L;
            }
            return changed;
        }
    }
}
