/*
 * Binds the sample start screen and also serves as the click listener for two of its views. The
 * constructor maps nine slots from the root, passes five of them to the base, sets view tags,
 * builds two ClickHandlers with ids 1 and 2, and then invalidates itself. executeBindings()
 * attaches those handlers when bit 2 is set. onClick() routes either id to the view model, setting
 * navigationEvent to true when viewModel is not null, and dirtyFlags is read and written only
 * under the instance lock.
 */
package app.databinding;

import binding.BindingBase;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;

import listener.BindingClickListener;
import listener.ClickHandler;
import com.quaredex.book.R;
import viewmodel.SampleViewModel;

/**
 * Also the click target. Each ClickHandler is built with this binding and an id that
 * onClick() switches on.
 */
public final class SampleStartBinding extends SampleStartBindingBase implements BindingClickListener {
    public static final SparseIntArray sViewIdMap = new SparseIntArray();
    /**
     * Starts at -1 (all bits set) until the constructor's invalidateAll() replaces it with 2.
     */
    public long dirtyFlags = -1L;
    /**
     * ClickHandler with id 1. It is attached to progressBar, so clicks there reach onClick(1).
     */
    public final ClickHandler onboardingClickListener;
    /**
     * ClickHandler with id 2. It is attached to coverImage, so clicks there reach onClick(2).
     */
    public final ClickHandler continueClickListener;

    static {
        sViewIdMap.put(R.id.tv_sample_start_onboarding_title, 3);
        sViewIdMap.put(R.id.tv_sample_start_onboarding_description, 4);
        sViewIdMap.put(R.id.iv_sample_start_book_cover, 5);
        sViewIdMap.put(R.id.tv_sampleText, 6);
        sViewIdMap.put(R.id.tv_author, 7);
        sViewIdMap.put(R.id.btn_sample_start_onboarding_continue, 8);
    }

    public SampleStartBinding(View root) {
        // Nine slots: 0 is the root NestedScrollView, 3 to 8 come from sViewIdMap, and the
        // constructor reads 1 and 2 as the progress bar and the cover image.
        this(root, BindingBase.mapBindings(root, 9, null, sViewIdMap));
    }

    private SampleStartBinding(View root, Object[] originalBindings) {
        // Slot 8 becomes continueButton, 2 coverImage and 1 progressBar. Slot 7 becomes titleText
        // (the view mapped from tv_author) and slot 6 becomes descriptionText (the view mapped
        // from tv_sampleText).
        super(null, root, (Button) originalBindings[8], (ImageView) originalBindings[2],
                (ProgressBar) originalBindings[1], (TextView) originalBindings[7],
                (TextView) originalBindings[6]);
        ImageView bookCoverImage = (ImageView) originalBindings[5];
        TextView onboardingDescriptionText = (TextView) originalBindings[4];
        TextView onboardingTitleText = (TextView) originalBindings[3];
        // The cover image gets a string tag, while the root's and the progress bar's tags are
        // cleared.
        coverImage.setTag("not_started");
        ((NestedScrollView) originalBindings[0]).setTag(null);
        progressBar.setTag(null);
        setRootTag(root);
        // executeBindings() attaches these final listeners, so they must exist before invalidateAll() marks the binding
        // dirty.
        this.onboardingClickListener = new ClickHandler(this, 1);
        this.continueClickListener = new ClickHandler(this, 2);
        this.invalidateAll();
    }

    @Override
    public void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            // Copied to a local under the lock, so the bit test below works on a stable snapshot
            // even if invalidateAll() runs in the meantime.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
        // Bit 2 is the value invalidateAll() sets, so listeners are attached once per full rebind.
        if ((dirtyFlags & 2L) != 0L) {
            this.coverImage.setOnClickListener(this.continueClickListener);
            this.progressBar.setOnClickListener(this.onboardingClickListener);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // There is no nested binding here, so only this flag decides the result.
            return this.dirtyFlags != 0L;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 2L;
        }
        this.requestRebind();
    }

    @Override
    public boolean onFieldChange(int bindingId, Object value) {
        return false;
    }

    /**
     * Both ids set navigationEvent to true, so clicks on progressBar and on coverImage lead to the
     * same event. viewModel is read into a local once per click.
     */
    @Override
    public void onClick(int v) {
        switch (v) {
            case 1: {
                final SampleViewModel viewModel = this.viewModel;
                // A null viewModel makes the click do nothing.
                if (viewModel != null) {
                    viewModel.navigationEvent.setValue(true);
                }
                break;
            }
            case 2: {
                final SampleViewModel viewModel2 = this.viewModel;
                if (viewModel2 != null) {
                    viewModel2.navigationEvent.setValue(true);
                }
                break;
            }
        }
    }
}
