/*
 * Wires the winning book detail layout into its binding. Static tables put each id'd view and both
 * includes into a 13-slot array, and the private constructor casts those slots into the superclass
 * fields and attaches the included bindings. The binding holds no values; mDirtyFlags only records
 * that a rebind is due. Invalidation, pending checks and each pass are all carried through to both
 * includes, so the three bindings move together.
 */
package app.databinding;

import binding.BindingBase;
import androidx.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.quaredex.book.R;

public final class WinningBookDetailBindingImpl extends WinningBookDetailBinding {
  public static final ViewDataBinding.IncludedLayouts sIncludes;

  public static final SparseIntArray sViewsWithIds;

  public long mDirtyFlags;

  static {
    // Built with 13 to match the slot count passed to mapBindings below.
    sIncludes = new ViewDataBinding.IncludedLayouts(13);
    String[] _includedLayouts = {"toolbar","item_book_base",};
    int[] _includedLayoutIds = {R.layout.toolbar,R.layout.item_book_base};
    // Puts both includes under slot 0: toolbar in slot 1 and item_book_base in slot 2.
    sIncludes.setIncludes(0, _includedLayouts, new int[]{1, 2}, _includedLayoutIds);
    // Fills slots 3 to 12 for the id'd views. Slots 4 and 7 are mapped but stored in no field.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.iv_winning_book_detail_blurred_background, 3);
    sViewsWithIds.put(R.id.cl_winning_book_detail_cover_overhang, 4);
    sViewsWithIds.put(R.id.tv_winning_book_detail_expected_release_date, 5);
    sViewsWithIds.put(R.id.btn_winning_book_detail_order_book, 6);
    sViewsWithIds.put(R.id.iv_winning_book_detail_link_out, 7);
    sViewsWithIds.put(R.id.tv_winning_book_detail_title, 8);
    sViewsWithIds.put(R.id.tv_winning_book_detail_author, 9);
    sViewsWithIds.put(R.id.tv_winning_book_detail_description, 10);
    sViewsWithIds.put(R.id.view_winning_book_detail_divider, 11);
    sViewsWithIds.put(R.id.tv_winning_book_detail_copyright_details, 12);
  }

  public WinningBookDetailBindingImpl(View root) {
    this(root, BindingBase.mapBindings(root, 13, sIncludes, sViewsWithIds));
  }
  private WinningBookDetailBindingImpl(final View root, final Object[] bindings) {
    // For example, slot 8, tv_winning_book_detail_title, becomes tvTitle, and slot 5 becomes
    // tvExpectedReleaseDate. Slot 2 goes to includedToolbar, and slot 1 goes to includedBookBase.
    super(null, root, ((Button) bindings[6])
 , ((CoverImageBaseBinding) bindings[2]), ((ToolbarBaseBinding) bindings[1]), ((ImageView) bindings[3]) , ((TextView) bindings[9]) , ((TextView) bindings[12]) , ((TextView) bindings[10]) , ((TextView) bindings[5]) , ((TextView) bindings[8]) , ((View) bindings[11])
);
    // invalidateAll() at the end of the constructor replaces this with 0x4.
    this.mDirtyFlags = -1;
    // Each include is passed to setContainedBinding() only if the mapping produced it.
    if (this.includedToolbar != null) {
      setContainedBinding(this.includedToolbar);
    }
    if (this.includedBookBase != null) {
      setContainedBinding(this.includedBookBase);
    }
    ((ConstraintLayout) bindings[0]).setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public final void executeBindings() {
    synchronized(this) {
        mDirtyFlags = 0;
    }
    // These calls come after the flags are cleared. The book base include runs before the toolbar
    // include.
    executeBindingsOn(includedBookBase);
    executeBindingsOn(includedToolbar);
  }

  @Override
  public final boolean hasPendingBindings() {
    synchronized(this) {
        // Checks this binding's flags first, then book base, then toolbar, and stops at the first
        // pending one. It returns false only when all three are clean.
        if(!(mDirtyFlags ==0)){
            return true;
        }
    }
    if (includedBookBase.hasPendingBindings()) {
      return true;
    }
    if (includedToolbar.hasPendingBindings()) {
      return true;
    }
    return false;
  }

  @Override
  public final void invalidateAll() {
    // mark everything dirty, then schedule a rebind
    synchronized(this) {
      // Own flags are set before the includes and before requestRebind() runs.
      mDirtyFlags = 0x4L;
    }
    includedBookBase.invalidateAll();
    includedToolbar.invalidateAll();
    requestRebind();
  }

  @Override
  public final boolean onFieldChange(int localFieldId, Object object) {
    // The cast comes before the switch, so an object that is not a ToolbarBaseBinding throws
    // ClassCastException for any id. Only id 0 sets 0x1 and returns true.
    ToolbarBaseBinding changedBookBase = (ToolbarBaseBinding) object;
    switch (localFieldId) {
      case 0: {
        synchronized(this) {
          mDirtyFlags |= 0x1L;
        }
        return true;
      }
    }
    return false;
  }
}
