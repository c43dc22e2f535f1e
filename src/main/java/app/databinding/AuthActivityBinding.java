/*
 * Binding for the auth activity layout that has no binding expressions. The public constructor
 * asks mapBindings for seven slots and passes slot 3 (content layout), slot 2 (included book-cover
 * view) and slot 4 (toolbar) to BaseToolbarBinding. It then clears the tags of slots 0 and 1, sets
 * the root tag and invalidates. The dirty flag only records that a rebind is owed: invalidateAll
 * sets 0x1, hasPendingBindings reports it and executeBindings clears it.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.core.widget.NestedScrollView;

import com.quaredex.book.R;

import binding.BindingBase;

public final class AuthActivityBinding extends BaseToolbarBinding  {

    /**
     * Assigns slots 2 to 6. Slots 0 and 1 are read as the scroll view and the inner layout but
     * have no entry here.
     */
    public static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.include_activity_auth_book_covers, 2);
        sViewsWithIds.put(R.id.cl_activity_auth, 3);
        sViewsWithIds.put(R.id.toolbar, 4);
        sViewsWithIds.put(R.id.gl_auth_activity, 5);
        sViewsWithIds.put(R.id.iv_auth_activity_nfx_logo, 6);
    }
    /**
     * Holds -1 until the constructor's invalidateAll replaces it with 0x1, so a freshly built
     * binding reports pending bindings until executeBindings runs.
     */
    public long mDirtyFlags = -1L;


    /**
     * Constructor del Binding.
     * @param root root View.
     */
    public AuthActivityBinding(View root) {
        this(root, BindingBase.mapBindings(root, 7 , null, sViewsWithIds));
    }

    private AuthActivityBinding(View root, Object[] bindings) {
        super(null, root, ((ConstraintLayout) bindings[3]),
                ((View) bindings[2]),
                ((Toolbar) bindings[4]));
        // Slots 5 and 6 are cast here, so a layout with another view type at those ids fails
        // construction with a ClassCastException.
        Guideline guideline = (Guideline) bindings[5];
        ImageView logoView = (ImageView) bindings[6];

        ((NestedScrollView) bindings[0]).setTag(null);
        ((ConstraintLayout) bindings[1]).setTag(null);
        setRootTag(root);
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
        return false;
    }

}
