/*
 * Builds a binding straight from an already inflated root view. The public constructor has
 * mapBindings fill a five-slot array using viewIds, and the private one reads the slots, clears
 * the root's tag, tags the root and calls invalidateAll. All later state is one flag word guarded
 * by the instance lock, which invalidateAll sets, executeBindings clears and hasPendingBindings
 * tests.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.quaredex.book.R;

import binding.BindingBase;

public final class AgeGatePrimerBinding extends AgeGateBindingBase {
  public static final SparseIntArray viewIds = new SparseIntArray();

  /**
   * Starts at -1, all bits set, so the object counts as pending even before the constructor body's
   * invalidateAll narrows it to 0x1.
   */
  public long dirtyFlags = -1L;
  
  static {
    viewIds.put(R.id.iv_age_gate_primer_nfx_logo, 1);
    viewIds.put(R.id.tv_age_gate_primer_description, 2);
    viewIds.put(R.id.btn_age_gate_primer_continue, 3);
    viewIds.put(R.id.btn_age_gate_primer_learn_more, 4);
  }
  public AgeGatePrimerBinding(View view) {
    // 5 slots: the root at 0 plus the four ids mapped to 1 through 4.
    this(view, BindingBase.mapBindings(view, 5, null, viewIds));
  }
  private AgeGatePrimerBinding(View view, Object[] bindings) {
    super(0, view, null);
    // the bound views are only type-checked here
    Button continueButton = (Button) bindings[3];
    Button learnMoreButton = (Button) bindings[4];
    ImageView logoView = (ImageView) bindings[1];
    TextView descriptionView = (TextView) bindings[2];
    ((ConstraintLayout) bindings[0]).setTag(null);
    setRootTag(view);
    invalidateAll();
  }
  @Override
  public final void invalidateAll() {
    synchronized(this) {
        dirtyFlags = 0x1L;
    }
    requestRebind();
  }
  @Override
  public final boolean hasPendingBindings() {
    synchronized(this) {
        if (dirtyFlags != 0) {
            return true;
        }
    }
    return false;
  }
  @Override
  public final void executeBindings() {
    synchronized(this) {
      dirtyFlags = 0x0L;
    }
  }
  @Override
  public final boolean onFieldChange(int localFieldId, Object object) {
    switch (localFieldId) {
      default:
        return false;
    }
  }

}
