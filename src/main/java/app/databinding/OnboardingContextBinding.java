/*
 * Maps the onboarding context layout by index and wires its three radio options to ClickHandler
 * instances that report back to this binding. The constructor maps the views, clears their tags,
 * sets the root tag and builds the handlers, then calls invalidateAll, so the first
 * executeBindings pass attaches all three listeners. Later passes attach them again only after
 * another invalidateAll.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RadioButton;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.quaredex.book.R;
import binding.BindingBase;
import listener.BindingClickListener;
import listener.ClickHandler;

/**
 * Wires three radio options to click handlers. onFieldChange returns false for every id, so only bit 2 from invalidateAll
 * ever leads to work in executeBindings.
 */
public final class OnboardingContextBinding extends RadioGroupBindingBase implements BindingClickListener {
    public static final SparseIntArray viewIndexes = new SparseIntArray();
    public long mDirtyFlags;
    /**
     * Each handler is built with this binding and a number from 1 to 3, and all three are assigned
     * in the constructor.
     */
    public final ClickHandler optionHandler1;
    public final ClickHandler optionHandler2;
    public final ClickHandler optionHandler3;

    @Override
    public final void onClick(int i) {
    }

    static {
        // Child indexes start at 4 because index 0 holds the root and indexes 1 to 3 hold the
        // radio buttons passed to the base class.
        viewIndexes.put(R.id.constraintLayout3, 4);
        viewIndexes.put(R.id.tv_onboarding_context_title, 5);
        viewIndexes.put(R.id.rg_onboarding_context, 6);
        viewIndexes.put(R.id.btn_onboarding_context_continue, 7);
    }

    public OnboardingContextBinding(View view) {
        // The 8 slots cover the root at 0, the three options at 1 to 3 and the four mapped views
        // at 4 to 7.
        this(view, BindingBase.mapBindings(view, 8, null, viewIndexes));
    }

    private OnboardingContextBinding(View view, Object[] bindings) {
        super(null, view, (RadioButton) bindings[3], (RadioButton) bindings[2], (RadioButton) bindings[1]);
        this.mDirtyFlags = -1;
        this.firstOption.setTag(null);
        this.secondOption.setTag(null);
        this.thirdOption.setTag(null);
        ((ConstraintLayout) bindings[0]).setTag(null);
        setRootTag(view);
        // The handlers are assigned before invalidateAll() sets bit 2, the only bit executeBindings acts on.
        this.optionHandler3 = new ClickHandler(this, 3);
        this.optionHandler1 = new ClickHandler(this, 1);
        this.optionHandler2 = new ClickHandler(this, 2);
        invalidateAll();
    }

    @Override
    public final void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        // Example: right after construction the mask is 2, so 2 & 2 = 2 and the listeners are
        // attached, while a second pass without invalidateAll reads 0 and skips them.
        if ((dirtyFlags & 2) != 0) {
            // Handler numbers cross here: firstOption gets handler 3 and thirdOption gets handler
            // 1, while secondOption gets 2.
            this.firstOption.setOnClickListener(this.optionHandler3);
            this.secondOption.setOnClickListener(this.optionHandler2);
            this.thirdOption.setOnClickListener(this.optionHandler1);
        }
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 2;
        }
        requestRebind();
    }

    @Override
    public final boolean onFieldChange(int i, Object obj) {
        return false;
    }
}
