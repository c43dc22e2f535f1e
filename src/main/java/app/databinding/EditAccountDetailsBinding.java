/*
 * Binds the edit-account-details form: the text input shows the view model's name LiveData, and a
 * text watcher built from viewModel2 is attached on a full rebind. One dirtyFlags mask is shared
 * by the four overrides: invalidateAll sets 4, a change on field 0 ORs in 1, and executeBindings
 * snapshots and clears the mask under the lock before acting on the bits it saw.
 * updateLiveDataRegistration ties the LiveData to field id 0, which is how its later value changes
 * come back through onFieldChange.
 */
package app.databinding;

import android.view.ViewGroup;
import android.view.LayoutInflater;
import androidx.databinding.adapters.TextViewBindingAdapter;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.quaredex.book.R;

import androidx.databinding.InverseBindingListener;
import androidx.databinding.DataBindingComponent;
import account.viewmodel.EditAccountDetailsViewModel;

public final class EditAccountDetailsBinding extends SearchBindingBase {
    public static final SparseIntArray viewsWithIds;
    /**
     * Listener passed to setTextWatcher; it is read only when the 4 bit is set, so a new value
     * takes effect on the next invalidateAll.
     */
    public InverseBindingListener viewModel2;
    /**
     * Written only inside synchronized blocks; executeBindings works on a snapshot, so changes
     * arriving mid-run stay pending.
     */
    public long dirtyFlags;

    static {
        SparseIntArray sparseIntArray = new SparseIntArray();
        viewsWithIds = sparseIntArray;
        sparseIntArray.put(R.id.tv_fragment_edit_account_name_title, 2);
        viewsWithIds.put(R.id.rv_fragment_edit_account_details_questions, 3);
        viewsWithIds.put(R.id.cl_fragment_edit_account_details_progress_bar, 4);
        viewsWithIds.put(R.id.pb_fragment_edit_account_details, 5);
        viewsWithIds.put(R.id.btn_fragment_edit_account_details_save_changes, 6);
    }

    public EditAccountDetailsBinding(DataBindingComponent bindingComponent, View view, Button button, ConstraintLayout constraintLayout, ConstraintLayout constraintLayout2, EditText editText, RecyclerView recyclerView) {
        super(bindingComponent, view, button, constraintLayout, constraintLayout2, editText, recyclerView);
    }

    @Override
    public final void executeBindings() {
        androidx.lifecycle.MutableLiveData liveData;
        long curInputText;
        String str;
        synchronized (this) {
            // Snapshot and clear under the lock; the rest of the method reads only the local copy,
            // so bits set meanwhile wait for the next pass.
            curInputText = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        // Read once per pass; when it is null the input is given null text.
        EditAccountDetailsViewModel editAccountDetailsViewModel = this.viewModel;
        // Bits 0 and 1 track the name LiveData, bit 2 a full rebind.
        if ((7 & curInputText) != 0) {
            if (editAccountDetailsViewModel != null) {
                liveData = editAccountDetailsViewModel.getName();
            } else {
                liveData = null;
            }
            // Re-registered on every pass that touches the name, so a view model swapped in since
            // the last pass has its LiveData observed under id 0; passing null drops the
            // registration.
            updateLiveDataRegistration(0, liveData);
            if (liveData != null) {
                // The LiveData is raw-typed, so its value must be a String or null for this cast
                // to pass.
                str = (String) liveData.getValue();
            } else {
                str = null;
            }
        } else {
            str = null;
        }
        // Example: a name change gives mask 1, so (1 & 7) != 0 sets the text but (1 & 4) == 0
        // leaves the watcher alone; invalidateAll gives 4 and runs both steps.
        if ((curInputText & 7) != 0) {
            TextViewBindingAdapter.setText(this.searchInput, str);
        }
        if ((curInputText & 4) != 0) {
            // Hooked up only on a full rebind, with null before, on and after callbacks and
            // viewModel2 as the attribute-change listener.
            TextViewBindingAdapter.setTextWatcher(this.searchInput, null, null, null, this.viewModel2);
        }
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            return this.dirtyFlags != 0;
        }
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            // Assigned, so a pending 1 is folded into the full rebind, which also sets the text.
            this.dirtyFlags = 4L;
        }
        requestRebind();
    }

    @Override
    public final boolean onFieldChange(int i, Object obj) {
        // The cast comes before the id check, so obj must be a MutableLiveData for every id.
        return onChangeViewModelNameLiveData((androidx.lifecycle.MutableLiveData) obj, i);
    }

    private boolean onChangeViewModelNameLiveData(androidx.lifecycle.MutableLiveData liveData, int i) {
        // Only id 0, the name LiveData, marks the binding dirty; other ids return false and
        // nothing is rebound.
        if (i == 0) {
            synchronized (this) {
                this.dirtyFlags |= 1;
            }
            return true;
        }
        return false;
    }

    /** Inflates fragment_edit_account_details into parent (attached or not) and returns its binding. */
    public static EditAccountDetailsBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        return inflateInternal(inflater, R.layout.fragment_edit_account_details, parent, attachToParent, null);
    }
}
