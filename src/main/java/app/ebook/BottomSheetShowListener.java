/*
 * When the dialog is shown, finds its bottom sheet container and makes its BottomSheetBehavior
 * fully expanded with a peek height of zero.
 */
package app.ebook;

import android.content.DialogInterface;
import android.view.View;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.quaredex.book.R;

import com.google.android.material.bottomsheet.BottomSheetDialog;

public final class BottomSheetShowListener implements DialogInterface.OnShowListener {
    public final BottomSheetDialog dialog;

    public BottomSheetShowListener(BottomSheetDialog bottomSheetDialog) {
        dialog = bottomSheetDialog;
    }

    @Override
    public final void onShow(DialogInterface dialogInterface) {
        BottomSheetDialog dialog = this.dialog;

        // The stored dialog is used instead of the dialogInterface argument.
        View sheetContent = dialog.findViewById(R.id.design_bottom_sheet);
        BottomSheetBehavior bottomSheetBehavior = BottomSheetBehavior.from(sheetContent);

        bottomSheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
        // With peek height 0, a collapsed sheet shows none of its content.
        bottomSheetBehavior.setPeekHeight(0);
    }
}
