/*
 * Binds the watch-video screen from an inflated view and nests a separate binding for the included
 * favorite toolbar. mapBindings fills a 24-slot array using INCLUDES and VIEWS_WITH_IDS, the
 * constructor hands those slots to ContentBaseBinding, then links the toolbar binding as a
 * contained binding. Invalidating, checking for pending work and executing each reach the toolbar
 * binding in includedBar as well as this binding's own flags. In those flags, bit 0x2 comes from
 * invalidateAll and bit 0x1 from setVariable with id 0.
 */
package app.databinding;

import androidx.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;

import binding.BindingBase;

public final class WatchVideoBinding extends ContentBaseBinding {

    /**
     * Describes the one included layout: its parent view sits at slot 1, and the included
     * toolbar's binding takes slot 2, which the constructor casts to ToolbarBaseBinding2.
     */
    public static final ViewDataBinding.IncludedLayouts INCLUDES;
    public static final SparseIntArray VIEWS_WITH_IDS;
    static {
        // Sized 24 to match the slot count passed to mapBindings.
        INCLUDES = new ViewDataBinding.IncludedLayouts(24);
        String[] includeLayouts = {"toolbar_with_favorite"};
        // The arguments are the parent's slot (1), the include names, the slot each include's
        // binding takes (2) and the layout each one inflates; the three arrays are parallel, with
        // one entry per include.
        INCLUDES.setIncludes(1, includeLayouts, new int[] { 2}, new int[] { com.quaredex.book.R.layout.toolbar_with_favorite});
        VIEWS_WITH_IDS = new SparseIntArray();
        // Ids take slots 3 to 23, after slot 0 (the container passed to super), slot 1 (the
        // include's parent) and slot 2 (the toolbar binding); for example
        // btn_watch_video_upsell_subscribe at 22 becomes the first Button passed to super.
        VIEWS_WITH_IDS.put(com.quaredex.book.R.id.iv_blur_background, 3);
        VIEWS_WITH_IDS.put(com.quaredex.book.R.id.tv_watch_video_thumbnail_placeholder, 4);
        VIEWS_WITH_IDS.put(com.quaredex.book.R.id.iv_watch_video_thumbnail, 5);
        VIEWS_WITH_IDS.put(com.quaredex.book.R.id.iv_watch_video_item_free_read_icon, 6);
        VIEWS_WITH_IDS.put(com.quaredex.book.R.id.iv_watch_video_playback_button, 7);
        VIEWS_WITH_IDS.put(com.quaredex.book.R.id.iV_watch_video_locked_button, 8);
        VIEWS_WITH_IDS.put(com.quaredex.book.R.id.pb_watch_video_loading_spinner, 9);
        VIEWS_WITH_IDS.put(com.quaredex.book.R.id.tv_watch_video_title, 10);
        VIEWS_WITH_IDS.put(com.quaredex.book.R.id.pb_watch_video_info_spinner, 11);
        VIEWS_WITH_IDS.put(com.quaredex.book.R.id.tv_watch_video_view_limit, 12);
        VIEWS_WITH_IDS.put(com.quaredex.book.R.id.nsv_watch_video_info, 13);
        VIEWS_WITH_IDS.put(com.quaredex.book.R.id.tv_watch_video_description, 14);
        VIEWS_WITH_IDS.put(com.quaredex.book.R.id.view_watch_video_separator, 15);
        VIEWS_WITH_IDS.put(com.quaredex.book.R.id.tv_watch_video_copyright, 16);
        VIEWS_WITH_IDS.put(com.quaredex.book.R.id.nsv_watch_video_upsell, 17);
        VIEWS_WITH_IDS.put(com.quaredex.book.R.id.tv_watch_video_upsell_title, 18);
        VIEWS_WITH_IDS.put(com.quaredex.book.R.id.tv_watch_video_upsell_description, 19);
        VIEWS_WITH_IDS.put(com.quaredex.book.R.id.tv_watch_video_featured_plan, 20);
        VIEWS_WITH_IDS.put(com.quaredex.book.R.id.tv_watch_video_upsell_cancel, 21);
        VIEWS_WITH_IDS.put(com.quaredex.book.R.id.btn_watch_video_upsell_subscribe, 22);
        VIEWS_WITH_IDS.put(com.quaredex.book.R.id.btn_watch_video_upsell_view_all_plans, 23);
    }

    /**
     * Starts with all bits set; the constructor's invalidateAll lowers it to 0x2 before the
     * binding is used, and any read during super(...) would still see 0.
     */
    public long mDirtyFlags = -1L;

    public WatchVideoBinding(View view) {
        // Builds 24 entries, slots 0 to 23, with the include rules and the id map applied
        // together.
        this(view, BindingBase.mapBindings(view, 24, INCLUDES, VIEWS_WITH_IDS));
    }

    private WatchVideoBinding(View view, Object[] bindings) {
        // Arguments follow ContentBaseBinding's parameter order rather than slot order: the locked
        // button at slot 8 comes right after the container at slot 0, and the separator at slot 15
        // goes last as a plain View.
        super(null, view
                , (Button) bindings[22]
                , (Button) bindings[23]
                , (ConstraintLayout) bindings[0]
                , (ImageView) bindings[8]
                , (ToolbarBaseBinding2) bindings[2]
                , (ImageView) bindings[3]
                , (ImageView) bindings[6]
                , (ImageView) bindings[7]
                , (ImageView) bindings[5]
                , (NestedScrollView) bindings[13]
                , (NestedScrollView) bindings[17]
                , (ProgressBar) bindings[11]
                , (ProgressBar) bindings[9]
                , (TextView) bindings[16]
                , (TextView) bindings[14]
                , (TextView) bindings[20]
                , (TextView) bindings[4]
                , (TextView) bindings[10]
                , (TextView) bindings[21]
                , (TextView) bindings[19]
                , (TextView) bindings[18]
                , (TextView) bindings[12]
                , (View) bindings[15]
        );
        // containerLayout is the slot-0 layout handed to super; its tag is cleared before the
        // toolbar binding is linked.
        this.containerLayout.setTag(null);
        // link the included toolbar binding back to this one
        BindingBase toolbarBinding = this.includedBar;
        // Links the toolbar binding only when includedBar is not null.
        if (toolbarBinding != null) {
            setContainedBinding(toolbarBinding);
        }
        ((ConstraintLayout) bindings[1]).setTag(null);
        // Runs after the slot-1 parent's tag is cleared; invalidateAll comes last, so both this
        // binding and the toolbar binding start out dirty.
        setRootTag(view);
        this.invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
                // Replaces every bit with 0x2, so a pending 0x1 from setVariable is dropped: 0x1
                // becomes 0x2, not 0x3.
                this.mDirtyFlags = 0x2L;
        }
        // The toolbar binding is invalidated before requestRebind is called, so both bindings
        // already report pending work during that call.
        this.includedBar.invalidateAll();
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        // Own flags are checked first; if they are clear, the answer depends on the toolbar
        // binding, so pending work in either makes this true.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (includedBar.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public final boolean setVariable(int variableId, Object variable) {
        ToolbarBaseBinding2 toolbarBinding = (ToolbarBaseBinding2) variable;
        boolean variableSet = true;
        // Only id 0 is accepted: it ORs in bit 0x1 and returns true, so flags of 0x2 become 0x3;
        // any other id leaves the flags untouched and returns false.
        switch(variableId) {
            case 0 :
                synchronized(this) {
                    this.mDirtyFlags |= 0x1L;
                }
                break;
            default:
                variableSet = false;
        }
            return variableSet;
    }

    @Override
    public final void executeBindings() {
        // Clears both bits, so 0x3 becomes 0, without updating any view here;
        // executeBindingsOn(includedBar) then runs the toolbar binding's own pass as part of this
        // one.
        synchronized(this) {
            mDirtyFlags = 0;
        }
        executeBindingsOn(includedBar);
    }
}
