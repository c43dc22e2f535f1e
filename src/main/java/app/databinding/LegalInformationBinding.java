/*
 * Binds the legal information screen with no observed fields, so its only state is a single dirty
 * bit. invalidateAll sets it and requests a rebind, hasPendingBindings reports it, and
 * executeBindings clears it without touching any of the five views the constructor hands to the
 * base.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatButton;

import com.quaredex.book.R;

import androidx.databinding.DataBindingComponent;

public final class LegalInformationBinding extends app.databinding.LegalInformationBaseBinding  {

    /**
     * Five ids get slots 1 to 5; the table is filled once when the class loads and shared by every
     * instance.
     */
    public static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.iv_legal_information_back, 1);
        sViewsWithIds.put(R.id.btn_legal_information_terms_of_service, 2);
        sViewsWithIds.put(R.id.btn_legal_information_privacy_policy, 3);
        sViewsWithIds.put(R.id.btn_legal_information_patent_information, 4);
        sViewsWithIds.put(R.id.btn_legal_information_license_notices, 5);
    }
    /**
     * This starts at 0, so no bindings are pending until invalidateAll.
     */
    public long dirtyFlags;

    public LegalInformationBinding(DataBindingComponent bindingComponent, View root, AppCompatButton termsButton,
                                   AppCompatButton privacyButton, AppCompatButton patentButton,
                                   AppCompatButton licenseButton, ImageView backIcon) {
        super(bindingComponent, root, termsButton, privacyButton, patentButton, licenseButton, backIcon);
    }
    @Override
    public final void executeBindings() {
        synchronized(this) {
                dirtyFlags = 0x0L;
        }

    }
    @Override
    public final boolean hasPendingBindings() {
        // Locks on this, the same monitor invalidateAll and executeBindings use, so a flag set on
        // another thread is seen here.
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }

        return false;
    }


    @Override
    public final void invalidateAll() {
        // The flag is written under the lock before requestRebind, so the pending state is set by
        // the time the rebind is queued.
        synchronized(this) {
            dirtyFlags = 0x1L;
        }

        requestRebind();
    }


    @Override
    public final boolean onFieldChange(final int localFieldId, final Object obj) {
        // False for any id: nothing is observed, so a field event never changes dirtyFlags.
        return false;
    }
}
