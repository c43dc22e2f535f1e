/*
 * Binding for the collection screen that has no binding expressions. The constructor passes eleven
 * views, from the create-account button to the sort button, to CardListBaseBinding in a fixed
 * order. The dirty flag only records a requested rebind: invalidateAll sets 0x1 and calls
 * requestRebind, hasPendingBindings reports any nonzero value, and executeBindings resets it to 0
 * without touching a view.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.quaredex.book.R;

import androidx.databinding.DataBindingComponent;

public final class CollectionFragmentBinding extends CardListBaseBinding  {

    /**
     * Maps thirteen view ids to slots 1 to 13 of a bindings array; slot 0 has no entry.
     */
    public static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.iv_fragment_collection_close, 1);
        sViewsWithIds.put(R.id.gl_fragment_collection_left, 2);
        sViewsWithIds.put(R.id.tv_fragment_collection_title, 3);
        sViewsWithIds.put(R.id.gl_fragment_collection_right, 4);
        sViewsWithIds.put(R.id.iv_fragment_collection_share, 5);
        sViewsWithIds.put(R.id.tv_collection_description, 6);
        sViewsWithIds.put(R.id.tv_collection_sort_btn, 7);
        sViewsWithIds.put(R.id.pb_collection_spinner, 8);
        sViewsWithIds.put(R.id.iv_collection_favorite_btn, 9);
        sViewsWithIds.put(R.id.rv_collection_books, 10);
        sViewsWithIds.put(R.id.cl_collection_anonymous_user, 11);
        sViewsWithIds.put(R.id.tv_collection_anon_details, 12);
        sViewsWithIds.put(R.id.btn_collection_create_account, 13);
    }
    /**
     * Starts at 0, and this constructor never calls invalidateAll, so a new instance reports
     * nothing pending until invalidateAll runs.
     */
    public long mDirtyFlags;


    /**
     * Evalúa Binding Expressions.
     */
    @Override
    public final void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0L;
        }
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
        return false;
    }

    /**
     * Marca todo el Binding como inválido.
     */
    @Override
    public final void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object) {
        // Always false because no observable field is bound, so field changes never mark this
        // binding dirty.
        return false;
    }

    public CollectionFragmentBinding(DataBindingComponent bindingComponent, final View root, final Button btnCollectionCreateAccount, final ConstraintLayout clCollectionAnonymousUser, final ConstraintLayout clFragmentCollection, final ImageView ivCollectionFavoriteBtn, final ImageView ivFragmentCollectionClose, final ImageView ivFragmentCollectionShare, final ProgressBar pbCollectionSpinner, final RecyclerView rvCollectionBooks, final TextView tvCollectionAnonDetails, final TextView tvCollectionDescription, final TextView tvCollectionSortBtn) {
        // Views are forwarded by position, so this order must match the CardListBaseBinding
        // constructor.
        super(bindingComponent, root, btnCollectionCreateAccount, clCollectionAnonymousUser, clFragmentCollection, ivCollectionFavoriteBtn, ivFragmentCollectionClose, ivFragmentCollectionShare, pbCollectionSpinner, rvCollectionBooks, tvCollectionAnonDetails, tvCollectionDescription, tvCollectionSortBtn);
    }
}
