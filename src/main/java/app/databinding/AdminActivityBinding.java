/*
 * Binds the admin settings screen, which has no data expressions: the binding only finds its views
 * and hands them to AbstractSettingsBinding. The public constructor maps the inflated tree into a
 * 35-slot array. The private constructor casts each slot to its view type, clears the scroll
 * view's tag, tags the root with this binding and schedules a first rebind. The dirty-flag methods
 * then only track whether that rebind has run.
 */
package app.databinding;

import binding.BindingBase;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;

import com.quaredex.book.R;

public final class AdminActivityBinding extends AbstractSettingsBinding {

    /**
     * Maps each view id to a slot from 1 through 34. Slot 0 has no id entry and is cast to the
     * NestedScrollView that wraps the screen.
     */
    public static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.admin_activity_close, 1);
        sViewsWithIds.put(R.id.version_name, 2);
        sViewsWithIds.put(R.id.build_time, 3);
        sViewsWithIds.put(R.id.always_no_current_picks_campaign_switch, 4);
        sViewsWithIds.put(R.id.always_no_winning_picks_switch, 5);
        sViewsWithIds.put(R.id.admin_zero_votes_left_switch, 6);
        sViewsWithIds.put(R.id.admin_no_billing_available_switch, 7);
        sViewsWithIds.put(R.id.admin_force_premium_switch, 8);
        sViewsWithIds.put(R.id.admin_experimental_subscription, 9);
        sViewsWithIds.put(R.id.tv_user_values_management, 10);
        sViewsWithIds.put(R.id.admin_user_experimental_install_number, 11);
        sViewsWithIds.put(R.id.admin_user_has_read_anonymously, 12);
        sViewsWithIds.put(R.id.admin_user_free_read_number, 13);
        sViewsWithIds.put(R.id.admin_user_provided_context, 14);
        sViewsWithIds.put(R.id.textView, 15);
        sViewsWithIds.put(R.id.ll_admin_launch_onboarding, 16);
        sViewsWithIds.put(R.id.admin_launch_pre_login_onboarding_button, 17);
        sViewsWithIds.put(R.id.admin_launch_post_login_onboarding_button, 18);
        sViewsWithIds.put(R.id.admin_launch_premium_pass_redemption_button, 19);
        sViewsWithIds.put(R.id.admin_launch_review_request_flow, 20);
        sViewsWithIds.put(R.id.admin_launch_redemption_screen, 21);
        sViewsWithIds.put(R.id.textView2, 22);
        sViewsWithIds.put(R.id.ll_admin_clear_user_data, 23);
        sViewsWithIds.put(R.id.admin_clear_has_read_anonymously, 24);
        sViewsWithIds.put(R.id.admin_clear_age_gate_button, 25);
        sViewsWithIds.put(R.id.admin_clear_review_request, 26);
        sViewsWithIds.put(R.id.admin_clear_user_role_button, 27);
        sViewsWithIds.put(R.id.textView3, 28);
        sViewsWithIds.put(R.id.about_next_coin_refresh_in_text, 29);
        sViewsWithIds.put(R.id.about_last_coin_refresh_date_text, 30);
        sViewsWithIds.put(R.id.tv_voter_management_title, 31);
        sViewsWithIds.put(R.id.ll_admin_vote_management, 32);
        sViewsWithIds.put(R.id.refresh_free_votes_button, 33);
        sViewsWithIds.put(R.id.about_get_last_coin_refresh_info_button, 34);
    }

    /**
     * Starts with every bit set, so hasPendingBindings is true from construction until the first
     * executeBindings clears it.
     */
    public long mDirtyFlags = -1L;

    public AdminActivityBinding(View root) {
        // 35 is the slot count, one more than the highest slot mapped above.
        this(root, binding.BindingBase.mapBindings(root, 35, null, sViewsWithIds));
    }

    private AdminActivityBinding(View root, Object[] bindings) {
        // Arguments follow the base constructor's parameter order, not slot order, so each index
        // must match the id mapped above. For example, slot 34,
        // about_get_last_coin_refresh_info_button, goes first as a Button, and slot 2,
        // version_name, goes last as a TextView. A slot whose view is not of the cast type throws
        // ClassCastException here.
        super(null, root, (Button) bindings[34], (TextView) bindings[30], (TextView) bindings[29],
                (ImageView) bindings[1], (Button) bindings[25], (Button) bindings[24], (Button) bindings[26],
                (Button) bindings[27], (Switch) bindings[9], (Switch) bindings[8], (Button) bindings[18],
                (Button) bindings[17], (Button) bindings[19], (Button) bindings[21], (Button) bindings[20],
                (Switch) bindings[7], (TextView) bindings[11], (TextView) bindings[13], (TextView) bindings[12],
                (TextView) bindings[14], (Switch) bindings[6], (Switch) bindings[4], (Switch) bindings[5],
                (TextView) bindings[3], (Button) bindings[33], (TextView) bindings[2]);
        // Views the base binding does not keep; cast to check their types.
        LinearLayout llAdminClearUserData = (LinearLayout) bindings[23];
        LinearLayout llAdminLaunchOnboarding = (LinearLayout) bindings[16];
        LinearLayout llAdminVoteManagement = (LinearLayout) bindings[32];
        TextView textView = (TextView) bindings[15];
        TextView textView2 = (TextView) bindings[22];
        TextView textView3 = (TextView) bindings[28];
        TextView tvUserValuesManagement = (TextView) bindings[10];
        TextView tvVoterManagementTitle = (TextView) bindings[31];
        NestedScrollView nestedScrollView1 = (NestedScrollView) bindings[0];
        nestedScrollView1.setTag(null);
        // setRootTag ties the root view to this binding. invalidateAll then replaces the all-ones
        // start value with 0x1 and asks for a rebind.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            // Only bit 0x1 is used, and it marks that a rebind is wanted.
            mDirtyFlags = 0x01L;
        }
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0x00L) return true;
        }
        return false;
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object) {
        // Nothing is observed, so every reported change is refused.
        return false;
    }

    @Override
    public final void executeBindings() {
        synchronized (this) {
            // There is nothing to bind, so a rebind only clears the pending bit.
            mDirtyFlags = 0;
        }
    }
}
