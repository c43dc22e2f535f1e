/*
 * Turns an inflated layout's root view into the binding object built for that layout, answering
 * the data binding library's DataBinderMapper lookups. A static table maps 102 R.layout ids to
 * local numbers 1 to 102. getDataBinder looks the id up, demands a tag on the root, and divides
 * the local number into groups of 50. Group 0 goes to createDataBinding, group 1 is switched
 * inline, and 101 and 102 are tested after the switch. Every branch compares the root tag with one
 * expected string, casts the mapped slots, builds the binding and links it to the root;
 * getLayoutId reverses a tag string into its layout id.
 */
package com.quaredex.book;

import binding.BindingBase;

import app.callbacks.TextChangeCallback;

import app.databinding.AccountCreationPromptBinding;
import app.databinding.AccountDeletionBinding;
import app.databinding.AccountDeletionFragmentBinding;
import app.databinding.AccountDeletionResultBinding;
import app.databinding.AccountDeletionSubscriptionBinding;
import app.databinding.AccountDetailsBinding;
import app.databinding.AccountManagementActivityBinding;
import app.databinding.ActivityMainBinding;
import app.databinding.AdminActivityBinding;
import app.databinding.AgeGateBinding;
import app.databinding.AgeGatePrimerBinding;
import app.databinding.AlertDialogBinding;
import app.databinding.AllBookActivitiesBinding;
import app.databinding.AuthActivityBinding;
import app.databinding.AuthLoginBinding;
import app.databinding.AuthSignupBinding;
import app.databinding.AuthStartBinding;
import app.databinding.BigBookShelfItemBindingImpl;
import app.databinding.BookCarouselBinding;
import app.databinding.BookCoverCardBinding;
import app.databinding.BookItemBinding;
import app.databinding.BookResourcesBinding;
import app.databinding.BookShelfItemBinding;
import app.databinding.BookTitleItemBinding;
import app.databinding.BookVoteThanksBinding;
import app.databinding.BookVotingBinding;
import app.databinding.BranchingVideoPlayerBinding;
import app.databinding.CarouselViewBinding;
import app.databinding.ClassroomSubscriptionBinding;
import app.databinding.CollectionFragmentBinding;
import app.databinding.CollectionItemBinding;
import app.databinding.DranoNexExplainedBinding;
import app.databinding.DranoNexVotesBinding;
import app.databinding.ContextSearchItemBinding;
import app.databinding.CoverImageBaseBinding;
import app.databinding.BookCoverCardBinding;
import app.databinding.DetailedSearchBinding;
import app.databinding.DetailedSearchFilterBaseBinding;
import app.databinding.DetailedSearchFilterBinding;
import app.databinding.DiscountUpsellBindingImpl;
import app.databinding.DisplayBookActivityBindingImpl;
import app.databinding.DownloadsBindingImpl;
import app.databinding.DynamicLinkPopupBindingImpl;
import app.databinding.EbookFragmentBindingAltImpl;
import app.databinding.EbookFragmentBindingImpl;
import app.databinding.EditAccountDetailsBinding;
import app.databinding.EditClassroomBinding;
import app.databinding.ExoPlaybackControlBinding;
import app.databinding.FavoritesBinding;
import app.databinding.FragmentContainerBinding;
import app.databinding.FragmentNestedCollectionBinding;
import app.databinding.GracePeriodBinding;
import app.databinding.HomeFooterBinding;
import app.databinding.HomeLibraryBinding;
import app.databinding.ItemBookActivityBinding;
import app.databinding.PlaceholderImageBinding;
import app.databinding.LabeledEditTextBinding;
import app.databinding.LegalInformationBinding;
import app.databinding.MultiViewBaseBinding;
import app.databinding.MyLibraryPagerBinding;
import app.databinding.NoticeViewBinding;
import app.databinding.OnboardingCompleteBinding;
import app.databinding.OnboardingContextBinding;
import app.databinding.OnboardingSampleBinding;
import app.databinding.OnboardingTutorialHelpBinding;
import app.databinding.PasswordResetPopupBindingImpl;
import app.databinding.PostLoginBindingImpl;
import app.databinding.PreLoginBindingImpl;
import app.databinding.PreloginOnboardingIntroBinding;
import app.databinding.ProgressDialogBinding;
import app.databinding.QrPassClassroomBinding;
import app.databinding.ReadActivityBindingImpl;
import app.databinding.ReadActivityUpsellBinding;
import app.databinding.ReadControlBinding;
import app.databinding.ReadDebugBinding;
import app.databinding.ReadHelpBinding;
import app.databinding.RecentReadsBinding;
import app.databinding.RedeemFragmentBinding;
import app.databinding.RedeemPremiumPassBinding;
import app.databinding.ReviewPrinetixBinding;
import app.databinding.ReviewPopupBinding;
import app.databinding.RoleQuestionBinding;
import app.databinding.SampleStartBinding;
import app.databinding.SearchFragmentBinding;
import app.databinding.SearchToolbarBinding;
import app.databinding.ShelfBinding;
import app.databinding.StudentCodeLoginBinding;
import app.databinding.SubscriptionFeatureBinding;
import app.databinding.SubscriptionFeatureBindingBase;
import app.databinding.SubscriptionListBinding;
import app.databinding.SubscriptionManageBinding;
import app.databinding.SubscriptionOfferBinding;
import app.databinding.SubscriptionUpsellBinding;
import app.databinding.SubscriptionsBinding;
import app.databinding.SubscriptionsBinding2;
import app.databinding.SuggestBookBinding;
import app.databinding.TextOnlyBinding;
import app.databinding.TextPromptBinding;
import app.databinding.TitleBindingBase;
import app.databinding.ToolbarBaseBinding;
import app.databinding.ToolbarBinding;
import app.databinding.ToolbarBinding2;
import app.databinding.UserRolesBinding;
import app.databinding.VideoCollectionItemBinding;
import app.databinding.VideoShelfBinding;
import app.databinding.VotableBookBinding;
import app.databinding.VotableBookDetailBindingImpl;
import app.databinding.WatchVideoBinding;
import app.databinding.WebViewBinding;
import app.databinding.WinningBookDetailBindingImpl;

import android.util.SparseIntArray;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextSwitcher;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.FragmentContainerView;
import androidx.media3.ui.PlayerView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import com.airbnb.lottie.LottieAnimationView;
import com.telnetro.readingsystem.base.TelnetroReadingSystemView;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.quaredex.book.ui.views.EditTextLabeledView;
import com.quaredex.book.ui.views.NoticeView;
import com.quaredex.book.ui.views.SortBySpinner;

import java.util.ArrayList;
import java.util.List;

/**
 * Overrides the library's DataBinderMapper hooks. The table and createDataBinding are public
 * static, so code outside the mapper can also read the table or build a group-0 binding directly,
 * without going through getDataBinder's tag and range checks.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Keys are R.layout resource ids and values are local numbers 1 to 102. SparseIntArray.get
   * returns 0 for a missing key, and no put below stores 0, so callers read any value above 0 as a
   * layout this mapper knows. The field is public and mutable, so a put from outside would change
   * what getDataBinder and getLayoutId accept.
   */
  public static final SparseIntArray layoutIds;

  static  {
    // The initial capacity of 102 equals the number of put calls, so the array never grows during
    // class initialisation. SparseIntArray keeps its keys sorted and finds them by binary search,
    // so the order of the puts has no effect on lookup; only the number given to each resource id
    // matters.
    layoutIds = new SparseIntArray(102);
    // Local ids follow the alphabetical order of the layout names, from 1 to 102. Each number must
    // match a case label: 1 to 50 in createDataBinding, 51 to 100 in the inner switch of getDataBinder, and
    // 101 and 102 in its index == 2 branch. Inserting a layout in the middle shifts every later
    // number, so all of these places have to be renumbered together.
    layoutIds.put(R.layout.activity_account_management, 1);
    layoutIds.put(R.layout.activity_admin, 2);
    layoutIds.put(R.layout.activity_anonymous, 3);
    layoutIds.put(R.layout.activity_auth, 4);
    layoutIds.put(R.layout.activity_book_voting, 5);
    layoutIds.put(R.layout.activity_main, 6);
    layoutIds.put(R.layout.activity_post_login_onboarding, 7);
    layoutIds.put(R.layout.activity_pre_login_onboarding, 8);
    layoutIds.put(R.layout.activity_read, 9);
    layoutIds.put(R.layout.activity_redeem_purchase, 10);
    layoutIds.put(R.layout.activity_student_code_login, 11);
    layoutIds.put(R.layout.activity_subscription_manage, 12);
    layoutIds.put(R.layout.activity_subscription_purchase, 13);
    layoutIds.put(R.layout.activity_subscription_upsell, 14);
    layoutIds.put(R.layout.activity_watch, 15);
    layoutIds.put(R.layout.alert_dialog_custom, 16);
    layoutIds.put(R.layout.exo_playback_control_view, 17);
    layoutIds.put(R.layout.fragment_account_deletion_confirmation, 18);
    layoutIds.put(R.layout.fragment_account_deletion_result, 19);
    layoutIds.put(R.layout.fragment_account_deletion_subscription, 20);
    layoutIds.put(R.layout.fragment_account_details, 21);
    layoutIds.put(R.layout.fragment_age_gate, 22);
    layoutIds.put(R.layout.fragment_age_gate_primer, 23);
    layoutIds.put(R.layout.fragment_all_book_activities, 24);
    layoutIds.put(R.layout.fragment_auth_login, 25);
    layoutIds.put(R.layout.fragment_auth_signup, 26);
    layoutIds.put(R.layout.fragment_auth_start, 27);
    layoutIds.put(R.layout.fragment_book_vote_thanks, 28);
    layoutIds.put(R.layout.fragment_branching_video_play, 29);
    layoutIds.put(R.layout.fragment_collection, 30);
    layoutIds.put(R.layout.fragment_community_picks_votes, 31);
    layoutIds.put(R.layout.fragment_detailed_search, 32);
    layoutIds.put(R.layout.fragment_display_book_activity, 33);
    layoutIds.put(R.layout.fragment_downloads, 34);
    // A layout with qualifier variants still has a single R.layout id, so the portrait and
    // layout-land forms of this layout both arrive as local 35. createDataBinding's case 35 then
    // tells them apart by the tag prefix and builds a different binding class for each.
    layoutIds.put(R.layout.fragment_ebook, 35);
    layoutIds.put(R.layout.fragment_edit_account_details, 36);
    layoutIds.put(R.layout.fragment_edit_classroom, 37);
    layoutIds.put(R.layout.fragment_favorites, 38);
    layoutIds.put(R.layout.fragment_home, 39);
    layoutIds.put(R.layout.fragment_legal_information, 40);
    layoutIds.put(R.layout.fragment_my_library, 41);
    layoutIds.put(R.layout.fragment_nested_collection, 42);
    layoutIds.put(R.layout.fragment_onboarding_completed, 43);
    layoutIds.put(R.layout.fragment_onboarding_context, 44);
    layoutIds.put(R.layout.fragment_onboarding_grace_period, 45);
    layoutIds.put(R.layout.fragment_onboarding_introduction, 46);
    layoutIds.put(R.layout.fragment_onboarding_sample, 47);
    layoutIds.put(R.layout.fragment_onboarding_sample_start, 48);
    layoutIds.put(R.layout.fragment_qr_pass, 49);
    // Local 50 is the last number handled by createDataBinding, since (50 - 1) / 50 = 0. The next
    // local, 51, gives (51 - 1) / 50 = 1 and is the first number of the inline switch in
    // getDataBinder.
    layoutIds.put(R.layout.fragment_read_control, 50);
    layoutIds.put(R.layout.fragment_read_help, 51);
    layoutIds.put(R.layout.fragment_recent_reads, 52);
    layoutIds.put(R.layout.fragment_review_prinetix, 53);
    layoutIds.put(R.layout.fragment_search, 54);
    layoutIds.put(R.layout.fragment_subscription_purchase_classroom, 55);
    layoutIds.put(R.layout.fragment_subscription_purchase_home, 56);
    layoutIds.put(R.layout.fragment_suggest_book, 57);
    layoutIds.put(R.layout.fragment_user_roles, 58);
    layoutIds.put(R.layout.fragment_votable_book_detail_view, 59);
    layoutIds.put(R.layout.fragment_winning_book_detail_view, 60);
    layoutIds.put(R.layout.item_big_book_shelf, 61);
    layoutIds.put(R.layout.item_book_activity, 62);
    layoutIds.put(R.layout.item_book_base, 63);
    layoutIds.put(R.layout.item_book_carousel, 64);
    layoutIds.put(R.layout.item_book_shelf, 65);
    layoutIds.put(R.layout.item_book_title, 66);
    layoutIds.put(R.layout.item_book_title_context_search, 67);
    layoutIds.put(R.layout.item_carousel_updated, 68);
    layoutIds.put(R.layout.item_collection, 69);
    layoutIds.put(R.layout.item_home_content_footer, 70);
    layoutIds.put(R.layout.item_shelf, 71);
    layoutIds.put(R.layout.item_spinner_user_roles_question, 72);
    layoutIds.put(R.layout.item_spinner_user_roles_question_dropdown, 73);
    layoutIds.put(R.layout.item_subscription_product, 74);
    layoutIds.put(R.layout.item_subscription_product_shelf, 75);
    layoutIds.put(R.layout.item_text_prompt, 76);
    layoutIds.put(R.layout.item_video_collection, 77);
    layoutIds.put(R.layout.item_video_shelf, 78);
    layoutIds.put(R.layout.item_votable_book, 79);
    layoutIds.put(R.layout.item_winning_book, 80);
    layoutIds.put(R.layout.popup_account_creation_prompt, 81);
    layoutIds.put(R.layout.popup_account_deletion, 82);
    layoutIds.put(R.layout.popup_admin_premium_pass_key_request, 83);
    layoutIds.put(R.layout.popup_community_picks_explained, 84);
    layoutIds.put(R.layout.popup_detailed_search_filters, 85);
    layoutIds.put(R.layout.popup_dynamic_link, 86);
    layoutIds.put(R.layout.popup_password_reset, 87);
    layoutIds.put(R.layout.popup_recommended_subscription_offer, 88);
    layoutIds.put(R.layout.popup_review_request, 89);
    layoutIds.put(R.layout.toolbar, 90);
    layoutIds.put(R.layout.toolbar_main, 91);
    layoutIds.put(R.layout.toolbar_with_favorite, 92);
    layoutIds.put(R.layout.view_book_covers_background_opaque_bottom, 93);
    layoutIds.put(R.layout.view_book_resources, 94);
    layoutIds.put(R.layout.view_labeled_edit_text, 95);
    layoutIds.put(R.layout.view_notice, 96);
    layoutIds.put(R.layout.view_onboarding_tutorial_help, 97);
    layoutIds.put(R.layout.view_progress_dialog, 98);
    layoutIds.put(R.layout.view_read_activity_debug, 99);
    // Local 100 is the last of group 1: (100 - 1) / 50 = 1. A layout numbered past 100 is not
    // built by either switch.
    layoutIds.put(R.layout.view_read_activity_upsell, 100);
    // 101 and 102 both give index 2, because (101 - 1) / 50 = 2 and (102 - 1) / 50 = 2. Only the
    // index == 2 test at the end of getDataBinder handles them, and it names only these two
    // numbers. A layout given 103 or higher here would return null from getDataBinder until that
    // test gets a branch for it.
    layoutIds.put(R.layout.view_subscription_details_checklist, 101);
    layoutIds.put(R.layout.view_web_view, 102);
  }

  /**
   * Builds the binding for local numbers 1 to 50 from a root that is already inflated.
   * getDataBinder calls it only for that range. A direct call with any other number passes the
   * switch and gets null. Each case compares the literal against the tag with String.equals, so a
   * null tag passed in directly never matches and reaches the case's IllegalArgumentException,
   * with "null" at the end of the message.
   */
  public static ViewDataBinding createDataBinding(int localizedLayoutId, View view,
      Object tag) {
    // In every case the second argument to BindingBase.mapBindings is the highest slot index read plus
    // one. For example, case 1 passes 9 and reads slots 0 to 8. Adding a slot means changing both
    // the count and the casts.
    switch(localizedLayoutId) {
      case 1: {
        if ("layout/activity_account_management_0".equals(tag)) {
          // The third argument is null because none of this layout's slots holds an included
          // binding. In this method, cases 21, 29, 32, 37 and 49 pass their class's include table
          // there instead. The fourth argument is always a static table taken from the binding
          // class being built, but its field name changes from class to class.
          Object[] bindings = BindingBase.mapBindings(view, 9, null, AccountManagementActivityBinding.sViewsWithIds);
          // Each cast runs whether or not its local reaches the constructor. If a layout edit
          // changes the view type in any slot, the matching cast throws ClassCastException at this
          // point instead of producing a binding with the wrong field types.
          Button btnAccountsubscribe = (Button) bindings[4];
          ConstraintLayout edDetails = (ConstraintLayout) bindings[6];
          ConstraintLayout headerdr = (ConstraintLayout) bindings[0];
          ConstraintLayout loding = (ConstraintLayout) bindings[1];
          FragmentContainerView nav = (FragmentContainerView) bindings[7];
          FragmentContainerView navi = (FragmentContainerView) bindings[8];
          Guideline rl = (Guideline) bindings[5];
          ImageView ivBack = (ImageView) bindings[2];
          TextView lblUserEmail = (TextView) bindings[3];
          // Arguments follow the constructor's parameter order, not slot order: slots 4, 6, 0, 1,
          // 7, 8, 2, 3. Parameters that share a type can be swapped without a compile error, such
          // as the two FragmentContainerViews from slots 7 and 8 or the two ConstraintLayouts from
          // slots 6 and 0. Check them against the constructor by name.
          AccountManagementActivityBinding binding = new AccountManagementActivityBinding(null, view, btnAccountsubscribe, edDetails, headerdr, loding, nav, navi, ivBack, lblUserEmail);
          // -1L has all 64 bits set, so every dirty flag the binding keeps reads as set before its
          // first rebind. The field is mDirtyFlags in some binding classes and dirtyFlags in
          // others. A case copied to another class must use that class's field name, or it won't
          // compile.
          binding.mDirtyFlags = -1L;
          // Each case that maps slots clears slot 0's tag, and always after mapBindings and the
          // constructor have run. Cases 21, 29, 31, 36, 49, 56, 84, 86 and 87 also clear one more
          // slot. Adding a slot to this clearing, or dropping one from it, changes what getTag
          // returns on that view afterwards.
          headerdr.setTag(null);
          // Links the binding to the root view. Cases 86, 87, 90, 91, 92, 94, 97, 98 and 99 make
          // the same link another way, by calling view.setTag(R.id.dataBinding, binding) directly.
          binding.setRootTag(view);
          // invalidateAll comes last, after the flags, the tag clearing, any contained bindings
          // and the root link are in place. The rebind it schedules therefore works on a fully
          // wired binding.
          binding.invalidateAll();
          return binding;
        }
        // A non-null tag that does not match ends here. The message ends with the received
        // tag.
        throw new IllegalArgumentException("The tag for activity_account_management is invalid. Received: " + tag);
      }
      case 2: {
        if ("layout/activity_admin_0".equals(tag)) {
          // Only the root is passed to the constructor, and no slots are read in this case, so
          // there is no slot count here to keep in step with the layout. Cases 4, 5, 7 to 13, 15,
          // 18 to 20, 22, 23, 25 to 28, 44 and 48 have the same form.
          return new AdminActivityBinding(view);
        }
        throw new IllegalArgumentException("The tag for activity_admin is invalid. Received: " + tag);
      }
      case 3: {
        if ("layout/activity_anonymous_0".equals(tag)) {
          // Two slots: slot 0 is a LinearLayout, and slot 0 is the slot whose tag is cleared,
          // while slot 1 is a ConstraintLayout. The constructor takes them in the order slot 1,
          // then slot 0.
          Object[] bindings = BindingBase.mapBindings(view, 2, null, FragmentContainerBinding.sViewsWithIds);
          ConstraintLayout container = (ConstraintLayout) bindings[1];
          LinearLayout progressBar = (LinearLayout) bindings[0];
          FragmentContainerBinding binding = new FragmentContainerBinding(null, view, container, progressBar);
          binding.mDirtyFlags = -1L;
          progressBar.setTag(null);
          binding.setRootTag(view);
          binding.invalidateAll();
          return binding;
        }
        throw new IllegalArgumentException("The tag for activity_anonymous is invalid. Received: " + tag);
      }
      case 4: {
        if ("layout/activity_auth_0".equals(tag)) {
          return new AuthActivityBinding(view);
        }
        throw new IllegalArgumentException("The tag for activity_auth is invalid. Received: " + tag);
      }
      case 5: {
        if ("layout/activity_book_voting_0".equals(tag)) {
          return new BookVotingBinding(view);
        }
        throw new IllegalArgumentException("The tag for activity_book_voting is invalid. Received: " + tag);
      }
      case 6: {
        if ("layout/activity_main_0".equals(tag)) {
          // Eight slots are read, but the constructor receives only three views, from slots 0, 4
          // and 3 in that order. Slot 2 is a CoordinatorLayout while slot 0 is a ConstraintLayout,
          // and both casts must match the layout.
          Object[] bindings = BindingBase.mapBindings(view, 8, null, ActivityMainBinding.sViewsWithIds);
          ConstraintLayout constraintLayout = (ConstraintLayout) bindings[0];
          ImageView ivToolbarMainLogo = (ImageView) bindings[5];
          ImageView ivToolbarMainLogo2 = (ImageView) bindings[6];
          ConstraintLayout mainToolbar = (ConstraintLayout) bindings[4];
          FragmentContainerView navHostFragment = (FragmentContainerView) bindings[1];
          BottomNavigationView navigation = (BottomNavigationView) bindings[3];
          ProgressBar progressBar = (ProgressBar) bindings[7];
          CoordinatorLayout rootContainer = (CoordinatorLayout) bindings[2];
          ActivityMainBinding binding = new ActivityMainBinding(null, view, constraintLayout, mainToolbar, navigation);
          binding.mDirtyFlags = -1L;
          constraintLayout.setTag(null);
          binding.setRootTag(view);
          binding.invalidateAll();
          return binding;
        }
        throw new IllegalArgumentException("The tag for activity_main is invalid. Received: " + tag);
      }
      case 7: {
        if ("layout/activity_post_login_onboarding_0".equals(tag)) {
          return new PostLoginBindingImpl(view);
        }
        throw new IllegalArgumentException("The tag for activity_post_login_onboarding is invalid. Received: " + tag);
      }
      case 8: {
        if ("layout/activity_pre_login_onboarding_0".equals(tag)) {
          return new PreLoginBindingImpl(view);
        }
        throw new IllegalArgumentException("The tag for activity_pre_login_onboarding is invalid. Received: " + tag);
      }
      case 9: {
        if ("layout/activity_read_0".equals(tag)) {
          return new ReadActivityBindingImpl(view);
        }
        throw new IllegalArgumentException("The tag for activity_read is invalid. Received: " + tag);
      }
      case 10: {
        if ("layout/activity_redeem_purchase_0".equals(tag)) {
          // The binding class name does not follow the layout name: activity_redeem_purchase
          // builds RedeemFragmentBinding. When tracing a layout to its binding, search for the tag
          // string rather than a class name.
          return new RedeemFragmentBinding(view);
        }
        throw new IllegalArgumentException("The tag for activity_redeem_purchase is invalid. Received: " + tag);
      }
      case 11: {
        if ("layout/activity_student_code_login_0".equals(tag)) {
          return new StudentCodeLoginBinding(view);
        }
        throw new IllegalArgumentException("The tag for activity_student_code_login is invalid. Received: " + tag);
      }
      case 12: {
        if ("layout/activity_subscription_manage_0".equals(tag)) {
          return new SubscriptionManageBinding(view);
        }
        throw new IllegalArgumentException("The tag for activity_subscription_manage is invalid. Received: " + tag);
      }
      case 13: {
        if ("layout/activity_subscription_purchase_0".equals(tag)) {
          // activity_subscription_purchase builds SubscriptionsBinding2, a class separate from the
          // SubscriptionsBinding that local 56, fragment_subscription_purchase_home, builds.
          return new SubscriptionsBinding2(view);
        }
        throw new IllegalArgumentException("The tag for activity_subscription_purchase is invalid. Received: " + tag);
      }
      case 14: {
        if ("layout/activity_subscription_upsell_0".equals(tag)) {
          // Thirteen slots. The constructor receives eleven of them, in slot order 11, 12, 0, 1,
          // 3, 4, 5, 10, 8, 6, 9. The ProgressBar in slot 2 and the TextView in slot 7 are cast
          // but not passed.
          Object[] bindings = BindingBase.mapBindings(view, 13, null, SubscriptionUpsellBinding.sViewsWithIds);
          Button btnMsg = (Button) bindings[11];
          Button btnSubscribe = (Button) bindings[12];
          ConstraintLayout container = (ConstraintLayout) bindings[0];
          ConstraintLayout contentContainer = (ConstraintLayout) bindings[1];
          ImageView imgBackground = (ImageView) bindings[3];
          ImageView imgBook = (ImageView) bindings[4];
          ImageView imgEnding = (ImageView) bindings[5];
          ProgressBar progressBar = (ProgressBar) bindings[2];
          TextView txtBookTitle = (TextView) bindings[7];
          TextView txtFeatureMessage = (TextView) bindings[10];
          TextView txtHeader = (TextView) bindings[8];
          TextView txtSubHeader1 = (TextView) bindings[6];
          TextView txtSubHeader3 = (TextView) bindings[9];
          // Four TextView parameters follow one another (slots 10, 8, 6, 9), as do three
          // ImageViews (3, 4, 5). A swap within either run still compiles but shows text or images
          // in the wrong view.
          SubscriptionUpsellBinding binding = new SubscriptionUpsellBinding(null, view, btnMsg, btnSubscribe, container, contentContainer, imgBackground, imgBook, imgEnding, txtFeatureMessage, txtHeader, txtSubHeader1, txtSubHeader3);
          // This class uses dirtyFlags where cases 1, 3 and 6 use mDirtyFlags. Each assignment
          // must name the field its own binding class declares.
          binding.dirtyFlags = -1L;
          container.setTag(null);
          binding.setRootTag(view);
          binding.invalidateAll();
          return binding;
        }
        throw new IllegalArgumentException("The tag for activity_subscription_upsell is invalid. Received: " + tag);
      }
      case 15: {
        if ("layout/activity_watch_0".equals(tag)) {
          return new WatchVideoBinding(view);
        }
        throw new IllegalArgumentException("The tag for activity_watch is invalid. Received: " + tag);
      }
      case 16: {
        if ("layout/alert_dialog_custom_0".equals(tag)) {
          // The table field is VIEWS_WITH_IDS in this class. Other binding classes name it
          // sViewsWithIds, sViewIdMap, viewsWithIds, viewIds or viewIndexes, so copy the field
          // name from the class itself.
          Object[] bindings = BindingBase.mapBindings(view, 8, null, AlertDialogBinding.VIEWS_WITH_IDS);
          Button closeButton = (Button) bindings[6];
          Button okButton = (Button) bindings[7];
          ConstraintLayout rootAlertDialog = (ConstraintLayout) bindings[0];
          ImageView titleIcon = (ImageView) bindings[1];
          ImageView detailsIcon = (ImageView) bindings[2];
          ProgressBar progress = (ProgressBar) bindings[5];
          TextView detailsText = (TextView) bindings[4];
          TextView titleText = (TextView) bindings[3];
          // Constructor order is slots 6, 7, 0, 5, 4, 3. detailsText (slot 4) comes before
          // titleText (slot 3), and both are TextViews, so reversing them would compile. The two
          // ImageViews in slots 1 and 2 are cast only.
          AlertDialogBinding binding = new AlertDialogBinding(null, view, closeButton, okButton, rootAlertDialog, progress, detailsText, titleText);
          binding.mDirtyFlags = -1L;
          rootAlertDialog.setTag(null);
          binding.setRootTag(view);
          binding.invalidateAll();
          return binding;
        }
        throw new IllegalArgumentException("The tag for alert_dialog_custom is invalid. Received: " + tag);
      }
      case 17: {
        if ("layout/exo_playback_control_view_0".equals(tag)) {
          // Fourteen slots are mapped and cast, but the constructor takes only the FrameLayout in
          // slot 0. The other thirteen casts still act as type checks on the layout.
          Object[] bindings = BindingBase.mapBindings(view, 14, null, ExoPlaybackControlBinding.VIEWS_WITH_IDS);
          ConstraintLayout bottomBar = (ConstraintLayout) bindings[7];
          ImageView btnBack = (ImageView) bindings[11];
          FrameLayout btnContainer = (FrameLayout) bindings[9];
          FrameLayout btnPlayPause = (FrameLayout) bindings[0];
          ImageView btnPlaybackSpeed = (ImageView) bindings[3];
          ImageView btnSubtitles = (ImageView) bindings[10];
          LinearLayout exoBasicControls = (LinearLayout) bindings[4];
          LinearLayout extendedControls = (LinearLayout) bindings[8];
          MaterialButton fullscreenButton = (MaterialButton) bindings[6];
          MaterialButton lockButton = (MaterialButton) bindings[5];
          ProgressBar progressBar = (ProgressBar) bindings[12];
          Toolbar toolbar = (Toolbar) bindings[1];
          TextView txtTime = (TextView) bindings[13];
          TextView txtTitle = (TextView) bindings[2];
          ExoPlaybackControlBinding binding = new ExoPlaybackControlBinding(null, view, btnPlayPause);
          binding.mDirtyFlags = -1L;
          btnPlayPause.setTag(null);
          binding.setRootTag(view);
          binding.invalidateAll();
          return binding;
        }
        throw new IllegalArgumentException("The tag for exo_playback_control_view is invalid. Received: " + tag);
      }
      case 18: {
        if ("layout/fragment_account_deletion_confirmation_0".equals(tag)) {
          return new AccountDeletionBinding(view);
        }
        throw new IllegalArgumentException("The tag for fragment_account_deletion_confirmation is invalid. Received: " + tag);
      }
      case 19: {
        if ("layout/fragment_account_deletion_result_0".equals(tag)) {
          return new AccountDeletionResultBinding(view);
        }
        throw new IllegalArgumentException("The tag for fragment_account_deletion_result is invalid. Received: " + tag);
      }
      case 20: {
        if ("layout/fragment_account_deletion_subscription_0".equals(tag)) {
          return new AccountDeletionSubscriptionBinding(view);
        }
        throw new IllegalArgumentException("The tag for fragment_account_deletion_subscription is invalid. Received: " + tag);
      }
      case 21: {
        if ("layout/fragment_account_details_0".equals(tag)) {
          // Twenty-four slots, the most of any case in createDataBinding. Slot 2 holds an included
          // layout's binding rather than a view, which is why the include table is passed. Every
          // slot from 0 to 23 is cast.
          Object[] bindings = BindingBase.mapBindings(view, 24, AccountDetailsBinding.sIncludes, AccountDetailsBinding.sViewIdMap);
          AppCompatButton btnBack = (AppCompatButton) bindings[23];
          AppCompatButton btnDeactivateAccount = (AppCompatButton) bindings[12];
          ConstraintLayout constraintLayout = (ConstraintLayout) bindings[16];
          ConstraintLayout headerLayout = (ConstraintLayout) bindings[0];
          ConstraintLayout layoutActiveSubscription = (ConstraintLayout) bindings[9];
          ConstraintLayout layoutClassroomSub = (ConstraintLayout) bindings[13];
          ConstraintLayout layoutSubtitle = (ConstraintLayout) bindings[11];
          ConstraintLayout mainToolbar = (ConstraintLayout) bindings[1];
          ConstraintLayout nextSubscriptionLayout = (ConstraintLayout) bindings[8];
          ConstraintLayout refreshLayout = (ConstraintLayout) bindings[5];
          ConstraintLayout scrollableContent = (ConstraintLayout) bindings[3];
          Guideline topLeftFeatureGuideline = (Guideline) bindings[18];
          Guideline topRightFeatureGuideline = (Guideline) bindings[21];
          // Slot 2 is cast to MultiViewBaseBinding. The guard below attaches it only when the slot
          // is non-null, so an include that mapBindings left empty does not reach
          // setContainedBinding.
          MultiViewBaseBinding toolbar = (MultiViewBaseBinding) bindings[2];
          ImageView imgBackground = (ImageView) bindings[17];
          ImageView imgLogo = (ImageView) bindings[22];
          ProgressBar progressBar = (ProgressBar) bindings[10];
          ProgressBar progressRefresh = (ProgressBar) bindings[4];
          TextView txtEnded = (TextView) bindings[15];
          TextView txtExpirationMessage = (TextView) bindings[14];
          TextView txtFeatureDescription = (TextView) bindings[7];
          TextView txtFeatureTitle = (TextView) bindings[19];
          TextView txtGracePeriodMessage = (TextView) bindings[20];
          TextView txtToolbarTitle = (TextView) bindings[6];
          // Slot 12 is the restore-purchases button and slot 23 the deletion request (sViewIdMap),
          // in the constructor's order.
          AccountDetailsBinding binding = new AccountDetailsBinding(null, view, btnDeactivateAccount, btnBack, constraintLayout, headerLayout, layoutActiveSubscription, layoutClassroomSub, layoutSubtitle, mainToolbar, nextSubscriptionLayout, scrollableContent, toolbar, imgBackground, imgLogo, txtEnded, txtExpirationMessage, txtFeatureDescription, txtFeatureTitle, txtGracePeriodMessage, txtToolbarTitle);
          binding.dirtyFlags = -1L;
          // This case clears two tags, slot 0 here and slot 1 on the next line, both
          // ConstraintLayouts. Both are cleared before the include is attached.
          headerLayout.setTag(null);
          mainToolbar.setTag(null);
          // Like each case with an include, this attaches the contained binding before setRootTag
          // and invalidateAll. The parent's first rebind then runs with the include already
          // linked.
          if (toolbar != null) {
            binding.setContainedBinding(toolbar);
          }
          binding.setRootTag(view);
          binding.invalidateAll();
          return binding;
        }
        throw new IllegalArgumentException("The tag for fragment_account_details is invalid. Received: " + tag);
      }
      case 22: {
        if ("layout/fragment_age_gate_0".equals(tag)) {
          return new AgeGateBinding(view);
        }
        throw new IllegalArgumentException("The tag for fragment_age_gate is invalid. Received: " + tag);
      }
      case 23: {
        if ("layout/fragment_age_gate_primer_0".equals(tag)) {
          return new AgeGatePrimerBinding(view);
        }
        throw new IllegalArgumentException("The tag for fragment_age_gate_primer is invalid. Received: " + tag);
      }
      case 24: {
        if ("layout/fragment_all_book_activities_0".equals(tag)) {
          // Two slots, and the constructor takes both, slot 0 and then slot 1. The table field
          // here is viewIds.
          Object[] bindings = BindingBase.mapBindings(view, 2, null, AllBookActivitiesBinding.viewIds);
          ConstraintLayout container = (ConstraintLayout) bindings[0];
          RecyclerView rvActivities = (RecyclerView) bindings[1];
          AllBookActivitiesBinding binding = new AllBookActivitiesBinding(null, view, container, rvActivities);
          binding.dirtyFlags = -1L;
          container.setTag(null);
          binding.setRootTag(view);
          binding.invalidateAll();
          return binding;
        }
        throw new IllegalArgumentException("The tag for fragment_all_book_activities is invalid. Received: " + tag);
      }
      case 25: {
        if ("layout/fragment_auth_login_0".equals(tag)) {
          return new AuthLoginBinding(view);
        }
        throw new IllegalArgumentException("The tag for fragment_auth_login is invalid. Received: " + tag);
      }
      case 26: {
        if ("layout/fragment_auth_signup_0".equals(tag)) {
          return new AuthSignupBinding(view);
        }
        throw new IllegalArgumentException("The tag for fragment_auth_signup is invalid. Received: " + tag);
      }
      case 27: {
        if ("layout/fragment_auth_start_0".equals(tag)) {
          return new AuthStartBinding(view);
        }
        throw new IllegalArgumentException("The tag for fragment_auth_start is invalid. Received: " + tag);
      }
      case 28: {
        if ("layout/fragment_book_vote_thanks_0".equals(tag)) {
          return new BookVoteThanksBinding(view);
        }
        throw new IllegalArgumentException("The tag for fragment_book_vote_thanks is invalid. Received: " + tag);
      }
      case 29: {
        if ("layout/fragment_branching_video_play_0".equals(tag)) {
          // Ten slots. Three of them, slots 2, 3 and 4, are included bindings of the same type,
          // TitleBindingBase, so the include table comes from BranchingVideoPlayerBinding.
          Object[] bindings = BindingBase.mapBindings(view, 10, BranchingVideoPlayerBinding.sIncludes, BranchingVideoPlayerBinding.sViewsWithIds);
          FrameLayout errorOverlay = (FrameLayout) bindings[7];
          TitleBindingBase inclContent = (TitleBindingBase) bindings[2];
          TitleBindingBase inclTextAlternative = (TitleBindingBase) bindings[4];
          TitleBindingBase inclTextAlternativeContent = (TitleBindingBase) bindings[3];
          LinearLayout optionsContainer = (LinearLayout) bindings[1];
          LinearLayout preplayOverlay = (LinearLayout) bindings[6];
          ProgressBar progressBar = (ProgressBar) bindings[8];
          PlayerView videoPlayerView = (PlayerView) bindings[5];
          TextView videoTitle = (TextView) bindings[9];
          // The three TitleBindingBase arguments come from slots 2, 4, 3 in that order. Because
          // they share a type, a swap compiles and binds the wrong include. Slot 7 is cast but not
          // passed.
          BranchingVideoPlayerBinding binding = new BranchingVideoPlayerBinding(null, view, inclContent, inclTextAlternative, inclTextAlternativeContent, optionsContainer, preplayOverlay, progressBar, videoPlayerView, videoTitle);
          binding.mDirtyFlags = -1L;
          // Each of the three includes is attached under its own null check. A null slot for one
          // include does not stop the other two from being attached.
          if (inclContent != null) {
            binding.setContainedBinding(inclContent);
          }
          if (inclTextAlternative != null) {
            binding.setContainedBinding(inclTextAlternative);
          }
          if (inclTextAlternativeContent != null) {
            binding.setContainedBinding(inclTextAlternativeContent);
          }
          // Here slot 1's tag is cleared before slot 0's. Slot 0 gets no local and is cast to
          // ConstraintLayout inline only to clear its tag, so a different root type would throw on
          // that cast.
          optionsContainer.setTag(null);
          ((ConstraintLayout) bindings[0]).setTag(null);
          binding.setRootTag(view);
          binding.invalidateAll();
          return binding;
        }
        throw new IllegalArgumentException("The tag for fragment_branching_video_play is invalid. Received: " + tag);
      }
      case 30: {
        if ("layout/fragment_collection_0".equals(tag)) {
          // Fourteen slots, 0 to 13. Two Guidelines (slots 2 and 4) and the TextView in slot 12
          // are cast but not passed.
          Object[] bindings = BindingBase.mapBindings(view, 14, null, CollectionFragmentBinding.sViewsWithIds);
          Button btnUpgrade = (Button) bindings[13];
          ConstraintLayout contentContainer = (ConstraintLayout) bindings[11];
          ConstraintLayout mainContainer = (ConstraintLayout) bindings[0];
          Guideline marginTop = (Guideline) bindings[2];
          Guideline marginTop2 = (Guideline) bindings[4];
          ImageView ivBack = (ImageView) bindings[9];
          ImageView ivLogo = (ImageView) bindings[1];
          ImageView ivSettings = (ImageView) bindings[5];
          ProgressBar progressBar = (ProgressBar) bindings[8];
          RecyclerView recyclerView = (RecyclerView) bindings[10];
          TextView title = (TextView) bindings[12];
          TextView title2 = (TextView) bindings[6];
          TextView title3 = (TextView) bindings[7];
          TextView title4 = (TextView) bindings[3];
          // Constructor order is slots 13, 11, 0, 9, 1, 5, 8, 10, then 3, 7, 6 for the last three
          // arguments, title4, title3 and title2. Those three are TextViews, so a reordering would
          // still compile.
          CollectionFragmentBinding binding = new CollectionFragmentBinding(null, view, btnUpgrade, contentContainer, mainContainer, ivBack, ivLogo, ivSettings, progressBar, recyclerView, title4, title3, title2);
          binding.mDirtyFlags = -1L;
          mainContainer.setTag(null);
          binding.setRootTag(view);
          binding.invalidateAll();
          return binding;
        }
        throw new IllegalArgumentException("The tag for fragment_collection is invalid. Received: " + tag);
      }
      case 31: {
        if ("layout/fragment_community_picks_votes_0".equals(tag)) {
          // Twenty-three slots. The constructor receives eleven views, from slots 15, 22, 7, 18,
          // 8, 3, 5, 13, 6, 14 and 1.
          Object[] bindings = BindingBase.mapBindings(view, 23, null, DranoNexVotesBinding.sViewsWithIds);
          Button btnSubscribe = (Button) bindings[15];
          Button btnViewMore = (Button) bindings[22];
          ConstraintLayout constraintLayout = (ConstraintLayout) bindings[7];
          ConstraintLayout emptyMessage = (ConstraintLayout) bindings[18];
          ConstraintLayout headlineContainer = (ConstraintLayout) bindings[8];
          ConstraintLayout subscribeCta = (ConstraintLayout) bindings[3];
          ImageView bookCover1 = (ImageView) bindings[5];
          ImageView itemBookCover1 = (ImageView) bindings[12];
          ImageView votableBookHeaderBackground = (ImageView) bindings[19];
          RecyclerView recyclerView = (RecyclerView) bindings[13];
          RecyclerView votesList = (RecyclerView) bindings[6];
          TextView text = (TextView) bindings[14];
          TextView textView = (TextView) bindings[17];
          TextView textView2 = (TextView) bindings[16];
          TextView title = (TextView) bindings[21];
          TextView title2 = (TextView) bindings[2];
          TextView tvAuthorFirst = (TextView) bindings[11];
          TextView tvBookTitle1 = (TextView) bindings[1];
          TextView tvVoteDate = (TextView) bindings[10];
          TextView tvVotePeriod = (TextView) bindings[9];
          TextView tvVoteTitle = (TextView) bindings[4];
          TextView votableHeaderTitle = (TextView) bindings[20];
          // The two RecyclerViews come from slot 13 (recyclerView) and slot 6 (votesList). They
          // share a type, so a swap compiles but feeds each list's adapter to the other view.
          DranoNexVotesBinding binding = new DranoNexVotesBinding(null, view, btnSubscribe, btnViewMore, constraintLayout, emptyMessage, headlineContainer, subscribeCta, bookCover1, recyclerView, votesList, text, tvBookTitle1);
          binding.mDirtyFlags = -1L;
          ((NestedScrollView) bindings[0]).setTag(null);
          tvBookTitle1.setTag(null);
          binding.setRootTag(view);
          binding.invalidateAll();
          return binding;
        }
        throw new IllegalArgumentException("The tag for fragment_community_picks_votes is invalid. Received: " + tag);
      }
      case 32: {
        if ("layout/fragment_detailed_search_0".equals(tag)) {
          // Twenty slots. Slot 1 holds the included filter popup's binding, so
          // DetailedSearchBinding's include table is passed. The ConstraintLayout in slot 2 and
          // the ImageView in slot 6 are cast only.
          Object[] bindings = BindingBase.mapBindings(view, 20, DetailedSearchBinding.sIncludes, DetailedSearchBinding.sViewsWithIds);
          Button btnClearFilterOptions = (Button) bindings[19];
          ConstraintLayout constraintLayout = (ConstraintLayout) bindings[0];
          ConstraintLayout featuredBookContainer = (ConstraintLayout) bindings[13];
          ConstraintLayout headerContainer = (ConstraintLayout) bindings[2];
          ConstraintLayout mainSearchContainer = (ConstraintLayout) bindings[5];
          ImageButton popSettings = (ImageButton) bindings[3];
          // Typed as the include's binding, DetailedSearchFilterBaseBinding, not as a view. It is
          // attached below only when non-null.
          DetailedSearchFilterBaseBinding popUpContainer = (DetailedSearchFilterBaseBinding) bindings[1];
          ImageView imgFeaturedBook = (ImageView) bindings[11];
          ImageView imgSearch = (ImageView) bindings[6];
          LottieAnimationView lottieSearching = (LottieAnimationView) bindings[14];
          NestedScrollView nestedScrollView = (NestedScrollView) bindings[12];
          NoticeView noticeView = (NoticeView) bindings[10];
          ProgressBar progressBar = (ProgressBar) bindings[17];
          RecyclerView rvQueryResults = (RecyclerView) bindings[15];
          SortBySpinner spinnerSortBy = (SortBySpinner) bindings[7];
          Button title = (Button) bindings[9];
          TextView title2 = (TextView) bindings[8];
          // title3 and title are Buttons (slots 16 and 9), the others TextViews. The constructor's
          // parameter types must follow these casts.
          Button title3 = (Button) bindings[16];
          TextView title4 = (TextView) bindings[18];
          TextView title5 = (TextView) bindings[4];
          // The five title arguments go in as slots 4, 8, 9, 18, 16 (title5, title2, title,
          // title4, title3), mixing TextView and Button parameters. A reordering that keeps the
          // types in place still compiles.
          DetailedSearchBinding binding = new DetailedSearchBinding(null, view, btnClearFilterOptions, constraintLayout, featuredBookContainer, mainSearchContainer, popSettings, popUpContainer, imgFeaturedBook, lottieSearching, nestedScrollView, noticeView, progressBar, rvQueryResults, spinnerSortBy, title5, title2, title, title4, title3);
          binding.mDirtyFlags = -1L;
          constraintLayout.setTag(null);
          if (popUpContainer != null) {
            binding.setContainedBinding(popUpContainer);
          }
          binding.setRootTag(view);
          binding.invalidateAll();
          return binding;
        }
        throw new IllegalArgumentException("The tag for fragment_detailed_search is invalid. Received: " + tag);
      }
      case 33: {
        if ("layout/fragment_display_book_activity_0".equals(tag)) {
          // Eleven slots. The two Guidelines in slots 2 and 4 are cast only, and the constructor
          // takes slots 10, 0, 7, 1, 6, 8, 3, 5, 9.
          Object[] bindings = BindingBase.mapBindings(view, 11, null, DisplayBookActivityBindingImpl.sViewsWithIds);
          Button btnGotIt = (Button) bindings[10];
          ConstraintLayout mainContainer = (ConstraintLayout) bindings[0];
          // Slot 7 holds a TelnetroReadingSystemView from the reading-system library. The cast
          // fails if the layout puts another view type there.
          TelnetroReadingSystemView readingSystemView = (TelnetroReadingSystemView) bindings[7];
          Guideline rc = (Guideline) bindings[4];
          Guideline rl = (Guideline) bindings[2];
          ImageView ivBack = (ImageView) bindings[1];
          ImageView ivExpand = (ImageView) bindings[6];
          ImageView ivLeft = (ImageView) bindings[8];
          TextView txtPageDetails = (TextView) bindings[3];
          // Slots 5 and 9 are cast to plain View, so any View subclass in those positions passes.
          // Only a slot that holds a non-View object would make these two casts throw.
          View vwDim = (View) bindings[5];
          View vwLeft = (View) bindings[9];
          DisplayBookActivityBindingImpl binding = new DisplayBookActivityBindingImpl(null, view, btnGotIt, mainContainer, readingSystemView, ivBack, ivExpand, ivLeft, txtPageDetails, vwDim, vwLeft);
          binding.mDirtyFlags = -1L;
          mainContainer.setTag(null);
          binding.setRootTag(view);
          binding.invalidateAll();
          return binding;
        }
        throw new IllegalArgumentException("The tag for fragment_display_book_activity is invalid. Received: " + tag);
      }
      case 34: {
        if ("layout/fragment_downloads_0".equals(tag)) {
          // Six slots. Slot 0 gets no local but is cast to ConstraintLayout inline when its tag is
          // cleared. The constructor takes slots 3, 1, 5, 4, 2.
          Object[] bindings = BindingBase.mapBindings(view, 6, null, DownloadsBindingImpl.sViewsWithIds);
          Button btnClearDownloads = (Button) bindings[3];
          ImageView ivArrowBack = (ImageView) bindings[1];
          NoticeView noticeUpsell = (NoticeView) bindings[5];
          RecyclerView rvDownloads = (RecyclerView) bindings[4];
          TextView txtTitle = (TextView) bindings[2];
          DownloadsBindingImpl binding = new DownloadsBindingImpl(null, view, btnClearDownloads, ivArrowBack, noticeUpsell, rvDownloads, txtTitle);
          binding.mDirtyFlags = -1L;
          ((ConstraintLayout) bindings[0]).setTag(null);
          binding.setRootTag(view);
          binding.invalidateAll();
          return binding;
        }
        throw new IllegalArgumentException("The tag for fragment_downloads is invalid. Received: " + tag);
      }
      case 35: {
        // Portrait form of the tag. Both branches read fifteen slots with the same slot-to-type
        // mapping, each branch through its own class's viewsWithIds table. Slot 0 is cleared, and
        // the Guidelines in slots 3 and 10 are cast only.
        if ("layout/fragment_ebook_0".equals(tag)) {
          Object[] bindings = BindingBase.mapBindings(view, 15, null, EbookFragmentBindingImpl.viewsWithIds);
          ConstraintLayout bookGestureContainer = (ConstraintLayout) bindings[11];
          ConstraintLayout errorSection = (ConstraintLayout) bindings[4];
          ConstraintLayout hudSection = (ConstraintLayout) bindings[6];
          ConstraintLayout mainContainer = (ConstraintLayout) bindings[1];
          TelnetroReadingSystemView rsv = (TelnetroReadingSystemView) bindings[2];
          Guideline rc = (Guideline) bindings[10];
          Guideline rl = (Guideline) bindings[3];
          ImageView ivBack = (ImageView) bindings[5];
          ImageView ivDebugOptions = (ImageView) bindings[14];
          ImageView ivExpand = (ImageView) bindings[8];
          ImageView ivHelp = (ImageView) bindings[12];
          ImageView ivPreviewCover = (ImageView) bindings[9];
          ProgressBar progressBar = (ProgressBar) bindings[7];
          ProgressBar progressPreview = (ProgressBar) bindings[13];
          // Twelve views are passed, in slot order 11, 4, 6, 1, 2, 5, 14, 8, 12, 9, 7, 13. The
          // ImageViews from slots 5, 14, 8, 12 and 9 sit next to each other and share a type.
          EbookFragmentBindingImpl binding = new EbookFragmentBindingImpl(null, view, bookGestureContainer, errorSection, hudSection, mainContainer, rsv, ivBack, ivDebugOptions, ivExpand, ivHelp, ivPreviewCover, progressBar, progressPreview);
          binding.dirtyFlags = -1L;
          ((ConstraintLayout) bindings[0]).setTag(null);
          binding.setRootTag(view);
          binding.invalidateAll();
          return binding;
        }
        // Reached when the portrait comparison fails. For "layout-land/fragment_ebook_0" this
        // branch builds EbookFragmentBindingAltImpl; any other tag falls to the throw below.
        // getLayoutId returns the same resource id for both forms, since it keeps only the text
        // after the '/'.
        if ("layout-land/fragment_ebook_0".equals(tag)) {
          Object[] bindings = BindingBase.mapBindings(view, 15, null, EbookFragmentBindingAltImpl.viewsWithIds);
          ConstraintLayout bookGestureContainer = (ConstraintLayout) bindings[11];
          ConstraintLayout errorSection = (ConstraintLayout) bindings[4];
          ConstraintLayout hudSection = (ConstraintLayout) bindings[6];
          ConstraintLayout mainContainer = (ConstraintLayout) bindings[1];
          TelnetroReadingSystemView rsv = (TelnetroReadingSystemView) bindings[2];
          Guideline rc = (Guideline) bindings[10];
          Guideline rl = (Guideline) bindings[3];
          ImageView ivBack = (ImageView) bindings[5];
          ImageView ivDebugOptions = (ImageView) bindings[14];
          ImageView ivExpand = (ImageView) bindings[8];
          ImageView ivHelp = (ImageView) bindings[12];
          ImageView ivPreviewCover = (ImageView) bindings[9];
          ProgressBar progressBar = (ProgressBar) bindings[7];
          ProgressBar progressPreview = (ProgressBar) bindings[13];
          // Same argument list as the portrait branch; only the class and its table differ. If the
          // landscape layout's slots change, only this branch's casts follow them.
          EbookFragmentBindingAltImpl binding = new EbookFragmentBindingAltImpl(null, view, bookGestureContainer, errorSection, hudSection, mainContainer, rsv, ivBack, ivDebugOptions, ivExpand, ivHelp, ivPreviewCover, progressBar, progressPreview);
          binding.dirtyFlags = -1L;
          ((ConstraintLayout) bindings[0]).setTag(null);
          binding.setRootTag(view);
          binding.invalidateAll();
          return binding;
        }
        throw new IllegalArgumentException("The tag for fragment_ebook is invalid. Received: " + tag);
      }
      case 36: {
        if ("layout/fragment_edit_account_details_0".equals(tag)) {
          // Seven slots. The TextView in slot 2 is cast only, and the constructor takes slots 6,
          // 0, 4, 1, 3.
          Object[] bindings = BindingBase.mapBindings(view, 7, null, EditAccountDetailsBinding.viewsWithIds);
          Button btnSave = (Button) bindings[6];
          ConstraintLayout constraintLayout = (ConstraintLayout) bindings[0];
          ConstraintLayout mainContainer = (ConstraintLayout) bindings[4];
          EditText evPhoneNumber = (EditText) bindings[1];
          ProgressBar progressBar = (ProgressBar) bindings[5];
          RecyclerView recyclerViewEditDetails = (RecyclerView) bindings[3];
          TextView title = (TextView) bindings[2];
          EditAccountDetailsBinding binding = new EditAccountDetailsBinding(null, view, btnSave, constraintLayout, mainContainer, evPhoneNumber, recyclerViewEditDetails);
          // The text listener is created after the constructor, with the new binding as its
          // target, so it is set before invalidateAll. Kind 8 is the name field's listener.
          binding.viewModel2 = new TextChangeCallback(binding, 8);
          // The callback was stored on the previous line, so it is already present when the flags
          // are set and when invalidateAll runs.
          binding.dirtyFlags = -1L;
          constraintLayout.setTag(null);
          // Slot 1, the EditText, is the second slot whose tag is cleared in this case.
          evPhoneNumber.setTag(null);
          binding.setRootTag(view);
          binding.invalidateAll();
          return binding;
        }
        throw new IllegalArgumentException("The tag for fragment_edit_account_details is invalid. Received: " + tag);
      }
      case 37: {
        if ("layout/fragment_edit_classroom_0".equals(tag)) {
          // Six slots. Slot 1 holds the included toolbar binding, which is why
          // EditClassroomBinding's includedLayouts is passed. The ImageView in slot 2 is cast
          // only.
          Object[] bindings = BindingBase.mapBindings(view, 6, EditClassroomBinding.includedLayouts, EditClassroomBinding.viewsWithIds);
          Button btnMsg = (Button) bindings[4];
          // Slot 3 is cast to EditTextLabeledView, a view class from the app's ui.views package. A
          // plain EditText in that slot would throw ClassCastException here.
          EditTextLabeledView calName = (EditTextLabeledView) bindings[3];
          ToolbarBaseBinding toolbarBase = (ToolbarBaseBinding) bindings[1];
          ImageView ivCloseEdit = (ImageView) bindings[2];
          ProgressBar progressBar = (ProgressBar) bindings[5];
          // Constructor order is slots 4, 3, 1, 5. Slot 0 is cleared inline after the toolbar is
          // attached.
          EditClassroomBinding binding = new EditClassroomBinding(null, view, btnMsg, calName, toolbarBase, progressBar);
          binding.dirtyFlags = -1L;
          if (toolbarBase != null) {
            binding.setContainedBinding(toolbarBase);
          }
          ((ConstraintLayout) bindings[0]).setTag(null);
          binding.setRootTag(view);
          binding.invalidateAll();
          return binding;
        }
        throw new IllegalArgumentException("The tag for fragment_edit_classroom is invalid. Received: " + tag);
      }
      case 38: {
        if ("layout/fragment_favorites_0".equals(tag)) {
          // Eight slots, and all eight reach the constructor, in slot order 3, 1, 0, 6, 7, 4, 5,
          // 2. Slot 0 is a NestedScrollView in this layout.
          Object[] bindings = BindingBase.mapBindings(view, 8, null, FavoritesBinding.viewsWithIds);
          Button btnActionButton = (Button) bindings[3];
          ImageView imgFavorite = (ImageView) bindings[1];
          NestedScrollView mainContainer = (NestedScrollView) bindings[0];
          NoticeView noticeUpsell = (NoticeView) bindings[6];
          NoticeView noticeUpsellSubtitle = (NoticeView) bindings[7];
          RecyclerView rvFavoritesList = (RecyclerView) bindings[4];
          RecyclerView rvVotableBooks = (RecyclerView) bindings[5];
          TextView title = (TextView) bindings[2];
          // The two NoticeViews (slots 6 and 7) and the two RecyclerViews (slots 4 and 5) each
          // pair up by type. Swapping either pair would compile.
          FavoritesBinding binding = new FavoritesBinding(null, view, btnActionButton, imgFavorite, mainContainer, noticeUpsell, noticeUpsellSubtitle, rvFavoritesList, rvVotableBooks, title);
          binding.dirtyFlags = -1L;
          mainContainer.setTag(null);
          binding.setRootTag(view);
          binding.invalidateAll();
          return binding;
        }
        throw new IllegalArgumentException("The tag for fragment_favorites is invalid. Received: " + tag);
      }
      case 39: {
        if ("layout/fragment_home_0".equals(tag)) {
                    // Five slots, with a CoordinatorLayout in slot 0 and a SwipeRefreshLayout in
                    // slot 2. The constructor takes all five, in slot order 1, 3, 0, 4, 2.
                    Object[] bindings = BindingBase.mapBindings(view, 5, null, HomeLibraryBinding.sViewsWithIds);
          TextView appVersionText = (TextView) bindings[1];
          ConstraintLayout emptyStateNextBook = (ConstraintLayout) bindings[3];
          CoordinatorLayout homeMainContainer = (CoordinatorLayout) bindings[0];
          RecyclerView recyclerView = (RecyclerView) bindings[4];
          SwipeRefreshLayout swipeRefresh = (SwipeRefreshLayout) bindings[2];
          HomeLibraryBinding binding = new HomeLibraryBinding(null, view, appVersionText, emptyStateNextBook, homeMainContainer, recyclerView, swipeRefresh);
          binding.dirtyFlags = -1L;
          homeMainContainer.setTag(null);
          binding.setRootTag(view);
          binding.invalidateAll();
          return binding;
        }
        throw new IllegalArgumentException("The tag for fragment_home is invalid. Received: " + tag);
      }
      case 40: {
        if ("layout/fragment_legal_information_0".equals(tag)) {
          // Six slots. Slot 0 gets no local and is cleared inline, slot 1 is the ImageView, and
          // slots 2 to 5 are the four AppCompatButtons.
          Object[] bindings = BindingBase.mapBindings(view, 6, null, LegalInformationBinding.sViewsWithIds);
          AppCompatButton btnOpenAccessTC = (AppCompatButton) bindings[5];
          AppCompatButton btnOpenAdminPrivacy = (AppCompatButton) bindings[4];
          AppCompatButton btnOpenPrivacy = (AppCompatButton) bindings[3];
          AppCompatButton btnOpenTC = (AppCompatButton) bindings[2];
          ImageView logoImageView = (ImageView) bindings[1];
          // The binding takes terms, privacy, patent, licence: slots 2, 3, 4, 5 by the layout's ids.
          LegalInformationBinding binding = new LegalInformationBinding(null, view, btnOpenTC, btnOpenPrivacy, btnOpenAdminPrivacy, btnOpenAccessTC, logoImageView);
          binding.dirtyFlags = -1L;
          ((ConstraintLayout) bindings[0]).setTag(null);
          binding.setRootTag(view);
          binding.invalidateAll();
          return binding;
        }
        throw new IllegalArgumentException("The tag for fragment_legal_information is invalid. Received: " + tag);
      }
      case 41: {
        if ("layout/fragment_my_library_0".equals(tag)) {
          // Seven slots. Slot 0 is cleared inline while slot 1, also a ConstraintLayout, is
          // passed. The constructor takes slots 1, 5, 2, 3, 4, 6.
          Object[] bindings = BindingBase.mapBindings(view, 7, null, MyLibraryPagerBinding.VIEWS_WITH_IDS);
          ConstraintLayout constraintLayout = (ConstraintLayout) bindings[1];
          TabLayout tabLayout = (TabLayout) bindings[5];
          TextView txtAllBooks = (TextView) bindings[2];
          TextView txtBooks = (TextView) bindings[3];
          TextView txtCollections = (TextView) bindings[4];
          ViewPager viewPager = (ViewPager) bindings[6];
          // The three TextViews from slots 2, 3 and 4 are adjacent parameters of one type, so
          // their order must be checked by name.
          MyLibraryPagerBinding binding = new MyLibraryPagerBinding(null, view, constraintLayout, tabLayout, txtAllBooks, txtBooks, txtCollections, viewPager);
          binding.mDirtyFlags = -1L;
          ((ConstraintLayout) bindings[0]).setTag(null);
          binding.setRootTag(view);
          binding.invalidateAll();
          return binding;
        }
        throw new IllegalArgumentException("The tag for fragment_my_library is invalid. Received: " + tag);
      }
      case 42: {
        if ("layout/fragment_nested_collection_0".equals(tag)) {
          // Eight slots. The Guidelines in slots 2 and 4 are cast only, and the constructor takes
          // slots 0, 1, 5, 7, 3, 6.
          Object[] bindings = BindingBase.mapBindings(view, 8, null, FragmentNestedCollectionBinding.VIEWS_WITH_IDS);
          ConstraintLayout constraintLayout = (ConstraintLayout) bindings[0];
          Guideline marginTop2 = (Guideline) bindings[2];
          Guideline marginTop3 = (Guideline) bindings[4];
          ImageView ivBack = (ImageView) bindings[1];
          ImageView ivSettings = (ImageView) bindings[5];
          RecyclerView recyclerView = (RecyclerView) bindings[7];
          TextView title2 = (TextView) bindings[3];
          TextView title3 = (TextView) bindings[6];
          FragmentNestedCollectionBinding binding = new FragmentNestedCollectionBinding(null, view, constraintLayout, ivBack, ivSettings, recyclerView, title2, title3);
          binding.mDirtyFlags = -1L;
          constraintLayout.setTag(null);
          binding.setRootTag(view);
          binding.invalidateAll();
          return binding;
        }
        throw new IllegalArgumentException("The tag for fragment_nested_collection is invalid. Received: " + tag);
      }
      case 43: {
        if ("layout/fragment_onboarding_completed_0".equals(tag)) {
          // Ten slots, with a ScrollView in slot 0 that is cleared inline. The constructor takes
          // slots 1 to 9, in the order 1, 7, 2, 5, 6, 8, 4, 3, 9.
          Object[] bindings = BindingBase.mapBindings(view, 10, null, OnboardingCompleteBinding.VIEWS_WITH_IDS);
          Button btnMsg = (Button) bindings[1];
          Button btnSubscribe = (Button) bindings[7];
          RecyclerView recyclerView = (RecyclerView) bindings[2];
          TextView textview = (TextView) bindings[5];
          TextView textview2 = (TextView) bindings[6];
          TextView textview4 = (TextView) bindings[8];
          TextView txtAccess = (TextView) bindings[4];
          TextView txtDeviceCount = (TextView) bindings[3];
          TextView txtSavings = (TextView) bindings[9];
          // Six TextView parameters follow one another (slots 5, 6, 8, 4, 3, 9). A mistake in
          // their order compiles and only shows up as text in the wrong place.
          OnboardingCompleteBinding binding = new OnboardingCompleteBinding(null, view, btnMsg, btnSubscribe, recyclerView, textview, textview2, textview4, txtAccess, txtDeviceCount, txtSavings);
          binding.mDirtyFlags = -1L;
          ((ScrollView) bindings[0]).setTag(null);
          binding.setRootTag(view);
          binding.invalidateAll();
          return binding;
        }
        throw new IllegalArgumentException("The tag for fragment_onboarding_completed is invalid. Received: " + tag);
      }
      case 44: {
        if ("layout/fragment_onboarding_context_0".equals(tag)) {
          return new OnboardingContextBinding(view);
        }
        throw new IllegalArgumentException("The tag for fragment_onboarding_context is invalid. Received: " + tag);
      }
      case 45: {
        if ("layout/fragment_onboarding_grace_period_0".equals(tag)) {
          // Six slots, read through the table GracePeriodBinding.viewIndexes. The constructor
          // takes slots 3, 5, 2; the ImageView in slot 1 and the TextView in slot 4 are cast only.
          Object[] bindings = BindingBase.mapBindings(view, 6, null, GracePeriodBinding.viewIndexes);
          ImageView closeIcon = (ImageView) bindings[1];
          TextView headerText = (TextView) bindings[4];
          TextView messageText = (TextView) bindings[3];
          TextView subheaderText = (TextView) bindings[5];
          Button txtProceed = (Button) bindings[2];
          GracePeriodBinding binding = new GracePeriodBinding(null, view, messageText, subheaderText, txtProceed);
          binding.mDirtyFlags = -1L;
          ((ConstraintLayout) bindings[0]).setTag(null);
          binding.setRootTag(view);
          binding.invalidateAll();
          return binding;
        }
        throw new IllegalArgumentException("The tag for fragment_onboarding_grace_period is invalid. Received: " + tag);
      }
      case 46: {
        if ("layout/fragment_onboarding_introduction_0".equals(tag)) {
          // Five slots. Only the Button in slot 4 reaches the constructor; slots 1 to 3 are cast
          // only and slot 0 is cleared inline.
          Object[] bindings = BindingBase.mapBindings(view, 5, null, PreloginOnboardingIntroBinding.viewIndexes);
          Button btnSkip = (Button) bindings[4];
          ImageView closeIcon = (ImageView) bindings[1];
          TextView contentText = (TextView) bindings[3];
          TextView headerText = (TextView) bindings[2];
          PreloginOnboardingIntroBinding binding = new PreloginOnboardingIntroBinding(null, view, btnSkip);
          binding.mDirtyFlags = -1L;
          ((ConstraintLayout) bindings[0]).setTag(null);
          binding.setRootTag(view);
          binding.invalidateAll();
          return binding;
        }
        throw new IllegalArgumentException("The tag for fragment_onboarding_introduction is invalid. Received: " + tag);
      }
      case 47: {
        if ("layout/fragment_onboarding_sample_0".equals(tag)) {
          // Nine slots. The constructor takes slots 8, 1, 7, 6, 5, 4. The TextViews in slots 2 and
          // 3 are cast only.
          Object[] bindings = BindingBase.mapBindings(view, 9, null, OnboardingSampleBinding.sViewIdMap);
          Button btnMsg = (Button) bindings[8];
          ImageView closeIcon = (ImageView) bindings[1];
          ImageView coverImage = (ImageView) bindings[7];
          ProgressBar coverImageProgress = (ProgressBar) bindings[6];
          TextView contentText = (TextView) bindings[5];
          TextView headerText = (TextView) bindings[3];
          TextView subheaderText = (TextView) bindings[4];
          TextView txtByline = (TextView) bindings[2];
          OnboardingSampleBinding binding = new OnboardingSampleBinding(null, view, btnMsg, closeIcon, coverImage, coverImageProgress, contentText, subheaderText);
          binding.dirtyFlags = -1L;
          ((ConstraintLayout) bindings[0]).setTag(null);
          binding.setRootTag(view);
          binding.invalidateAll();
          return binding;
        }
        throw new IllegalArgumentException("The tag for fragment_onboarding_sample is invalid. Received: " + tag);
      }
      case 48: {
        if ("layout/fragment_onboarding_sample_start_0".equals(tag)) {
          return new SampleStartBinding(view);
        }
        throw new IllegalArgumentException("The tag for fragment_onboarding_sample_start is invalid. Received: " + tag);
      }
      case 49: {
        if ("layout/fragment_qr_pass_0".equals(tag)) {
          // Twelve slots. The include table is passed because slot 2 holds the toolbar's binding.
          // The constructor takes slots 1, 2, 4, 6, 10, 11, 5, 9.
          Object[] bindings = BindingBase.mapBindings(view, 12, QrPassClassroomBinding.includes, QrPassClassroomBinding.viewIds);
          ConstraintLayout constraintLayout = (ConstraintLayout) bindings[1];
          ConstraintLayout mainContainer = (ConstraintLayout) bindings[3];
          ToolbarBaseBinding toolbarBase = (ToolbarBaseBinding) bindings[2];
          ImageView imgQrCode = (ImageView) bindings[4];
          ImageView imgRefresh = (ImageView) bindings[7];
          ProgressBar progressBarAuth = (ProgressBar) bindings[6];
          TextView textview = (TextView) bindings[10];
          TextView textview2 = (TextView) bindings[11];
          TextView textview7 = (TextView) bindings[5];
          TextView txtCountdownAuth = (TextView) bindings[9];
          TextView txtRefresh = (TextView) bindings[8];
          QrPassClassroomBinding binding = new QrPassClassroomBinding(null, view, constraintLayout, toolbarBase, imgQrCode, progressBarAuth, textview, textview2, textview7, txtCountdownAuth);
          binding.dirtyFlags = -1L;
          // The order here is slot 1's tag, then the toolbar include, then slot 0 (a
          // NestedScrollView). Cases 56 and 84 use the same order.
          constraintLayout.setTag(null);
          if (toolbarBase != null) {
            binding.setContainedBinding(toolbarBase);
          }
          ((NestedScrollView) bindings[0]).setTag(null);
          binding.setRootTag(view);
          binding.invalidateAll();
          return binding;
        }
        throw new IllegalArgumentException("The tag for fragment_qr_pass is invalid. Received: " + tag);
      }
      case 50: {
        if ("layout/fragment_read_control_0".equals(tag)) {
          // Twenty slots, 0 to 19, the most in createDataBinding after cases 21 and 31.
          Object[] bindings = BindingBase.mapBindings(view, 20, null, ReadControlBinding.viewIds);
          ConstraintLayout clMargin = (ConstraintLayout) bindings[8];
          ConstraintLayout clScroll = (ConstraintLayout) bindings[18];
          ConstraintLayout constraintLayout = (ConstraintLayout) bindings[0];
          ConstraintLayout controlsDetailsContainer = (ConstraintLayout) bindings[2];
          ConstraintLayout headerContainer = (ConstraintLayout) bindings[12];
          ImageView btnBook = (ImageView) bindings[7];
          ImageView closeButton = (ImageView) bindings[4];
          ImageView ivHeader = (ImageView) bindings[14];
          LinearLayout llLeftRightButtons = (LinearLayout) bindings[15];
          ProgressBar pageProgress = (ProgressBar) bindings[3];
          ProgressBar progressBar = (ProgressBar) bindings[5];
          ProgressBar progressPreview = (ProgressBar) bindings[6];
          ProgressBar progressPreviewHeight = (ProgressBar) bindings[13];
          TextView subTitle = (TextView) bindings[17];
          TextView subTitle1 = (TextView) bindings[16];
          TextView txtBookTitle = (TextView) bindings[10];
          TextView txtBtnBookPreview = (TextView) bindings[9];
          TextView txtPreviewDetails = (TextView) bindings[19];
          TextView txtPreviewHeight = (TextView) bindings[11];
          TextView txtProgress = (TextView) bindings[1];
          // All twenty views are passed. They are ordered by local name rather than slot: clMargin
          // (slot 8) comes first and txtProgress (slot 1) last. The five TextViews and four
          // ProgressBars each form same-type runs.
          ReadControlBinding binding = new ReadControlBinding(null, view, clMargin, clScroll, constraintLayout, controlsDetailsContainer, headerContainer, btnBook, closeButton, ivHeader, llLeftRightButtons, pageProgress, progressBar, progressPreview, progressPreviewHeight, subTitle, subTitle1, txtBookTitle, txtBtnBookPreview, txtPreviewDetails, txtPreviewHeight, txtProgress);
          binding.dirtyFlags = -1L;
          constraintLayout.setTag(null);
          binding.setRootTag(view);
          binding.invalidateAll();
          return binding;
        }
        throw new IllegalArgumentException("The tag for fragment_read_control is invalid. Received: " + tag);
      }
    }
    // Reached only for local numbers outside 1 to 50. Each of the fifty cases either returns a
    // binding or throws.
    return null;
  }

  @Override
  public final List<DataBinderMapper> collectDependencies() {
    // The capacity is 1 because the list holds exactly one mapper.
    ArrayList<DataBinderMapper> dependencies = new ArrayList<>(1);
    // A new instance of the library's baseAdapters mapper is created on each call. The library's
    // merged mapper adds each mapper listed here, so layouts of that module are resolved by that
    // mapper and not by this class.
    dependencies.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return dependencies;
  }

  /**
   * Known layouts have three outcomes: a root with no tag throws RuntimeException, a wrong tag
   * throws IllegalArgumentException from the matching case, and a matching tag returns the new
   * binding. An id missing from the table returns null.
   */
  @Override
  public final ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // For example, R.layout.toolbar yields 90, while any resource id that was not put in the
    // static block yields 0.
    int localizedLayoutId = DataBinderMapperImpl.layoutIds.get(layoutId);
    // 0 means the layout is not in the table. The method then returns null without reading the
    // view's tag at all.
    if (localizedLayoutId > 0) {
      // The tag is read once and used by every branch below. Cases 1 to 50 receive it through
      // createDataBinding's tag parameter.
      final Object tag = view.getTag();
      if (tag == null) {
        // This check comes before the group split, so it covers all 102 local numbers alike,
        // including 101 and 102.
        throw new RuntimeException("view must have a tag");
      }
      // Layouts are handled in groups of 50 by their local index.
      int index = (localizedLayoutId - 1) / 50;
      switch(index) {
        case 0: {
          // createDataBinding's null return cannot come back from here, since only 1 to 50 reach
          // this case and each has a label there.
          return createDataBinding(localizedLayoutId, view, tag);
        }
        case 1: {
          // The inner switch uses the full local number, so its labels run from 51 to 100, not
          // offsets within the group.
          switch(localizedLayoutId) {
            case 51: {
              if ("layout/fragment_read_help_0".equals(tag)) {
                // Ids 51 to 100 are built inline in getDataBinder, not in createDataBinding. Each follows the
                // same steps: tag check, casts, constructor, flags, tag clearing, invalidateAll.
                Object[] bindings = BindingBase.mapBindings(view, 8, null, ReadHelpBinding.viewIds);
                Button btnGotIt = (Button) bindings[7];
                Button btnRemoveAd = (Button) bindings[6];
                ImageView ivClose = (ImageView) bindings[1];
                ConstraintLayout mainContainer = (ConstraintLayout) bindings[0];
                TextView txtHeaderHtml = (TextView) bindings[5];
                TextView txtHeaderReadLater = (TextView) bindings[2];
                TextView txtHeaderRecent = (TextView) bindings[3];
                TextView txtHeaderRemoveAd = (TextView) bindings[4];
                // Eight slots. The constructor takes slots 7, 6, 1, 0; the four TextViews in slots
                // 2 to 5 are cast only.
                ReadHelpBinding binding = new ReadHelpBinding(null, view, btnGotIt, btnRemoveAd, ivClose, mainContainer);
                binding.dirtyFlags = -1L;
                mainContainer.setTag(null);
                binding.setRootTag(view);
                binding.invalidateAll();
                return binding;
              }
              throw new IllegalArgumentException("The tag for fragment_read_help is invalid. Received: " + tag);
            }
            case 52: {
              if ("layout/fragment_recent_reads_0".equals(tag)) {
                return new RecentReadsBinding(view);
              }
              throw new IllegalArgumentException("The tag for fragment_recent_reads is invalid. Received: " + tag);
            }
            case 53: {
              if ("layout/fragment_review_prinetix_0".equals(tag)) {
                return new ReviewPrinetixBinding(view);
              }
              throw new IllegalArgumentException("The tag for fragment_review_prinetix is invalid. Received: " + tag);
            }
            case 54: {
              if ("layout/fragment_search_0".equals(tag)) {
                return new SearchFragmentBinding(view);
              }
              throw new IllegalArgumentException("The tag for fragment_search is invalid. Received: " + tag);
            }
            case 55: {
              if ("layout/fragment_subscription_purchase_classroom_0".equals(tag)) {
                return new ClassroomSubscriptionBinding(view);
              }
              throw new IllegalArgumentException("The tag for fragment_subscription_purchase_classroom is invalid. Received: " + tag);
            }
            case 56: {
              if ("layout/fragment_subscription_purchase_home_0".equals(tag)) {
                // Twelve slots. The include table is passed for the checklist binding in slot 2.
                Object[] bindings = BindingBase.mapBindings(view, 12, SubscriptionsBinding.sIncludes, SubscriptionsBinding.sViewsWithIds);
                ConstraintLayout alreadyhavetheapp = (ConstraintLayout) bindings[1];
                // Slot 2 is cast to SubscriptionFeatureBindingBase, the include's binding type. It
                // is attached below only when non-null.
                SubscriptionFeatureBindingBase feature = (SubscriptionFeatureBindingBase) bindings[2];
                RecyclerView rvQueryResults2 = (RecyclerView) bindings[4];
                // Slot 8 is cast to plain View, so any View subclass passes there.
                View sTESTINGLoginButton = (View) bindings[8];
                ConstraintLayout subscriptioncont1 = (ConstraintLayout) bindings[6];
                RecyclerView subscriptioncont2 = (RecyclerView) bindings[7];
                ConstraintLayout subscriptioncont3 = (ConstraintLayout) bindings[9];
                RecyclerView subscriptioncont5 = (RecyclerView) bindings[10];
                ConstraintLayout subscriptioncontainer = (ConstraintLayout) bindings[0];
                TextView textview4 = (TextView) bindings[3];
                TextView textview6 = (TextView) bindings[5];
                TextView title = (TextView) bindings[11];
                // Ten views reach the constructor, in slot order 1, 2, 4, 8, 7, 9, 10, 0, 5, 11.
                // The RecyclerViews from slots 4, 7 and 10 share a type, as do the
                // ConstraintLayouts from slots 9 and 0.
                SubscriptionsBinding binding = new SubscriptionsBinding(null, view, alreadyhavetheapp, feature, rvQueryResults2, sTESTINGLoginButton, subscriptioncont2, subscriptioncont3, subscriptioncont5, subscriptioncontainer, textview6, title);
                binding.mDirtyFlags = -1L;
                // Slot 1 is cleared, then the include is attached, then slot 0 is cleared: the
                // same order as cases 49 and 84.
                alreadyhavetheapp.setTag(null);
                if (feature != null) {
                  binding.setContainedBinding(feature);
                }
                subscriptioncontainer.setTag(null);
                binding.setRootTag(view);
                binding.invalidateAll();
                return binding;
              }
              throw new IllegalArgumentException("The tag for fragment_subscription_purchase_home is invalid. Received: " + tag);
            }
            case 57: {
              if ("layout/fragment_suggest_book_0".equals(tag)) {
                return new SuggestBookBinding(view);
              }
              throw new IllegalArgumentException("The tag for fragment_suggest_book is invalid. Received: " + tag);
            }
            case 58: {
              if ("layout/fragment_user_roles_0".equals(tag)) {
                return new UserRolesBinding(view);
              }
              throw new IllegalArgumentException("The tag for fragment_user_roles is invalid. Received: " + tag);
            }
            case 59: {
              if ("layout/fragment_votable_book_detail_view_0".equals(tag)) {
                return new VotableBookDetailBindingImpl(view);
              }
              throw new IllegalArgumentException("The tag for fragment_votable_book_detail_view is invalid. Received: " + tag);
            }
            case 60: {
              if ("layout/fragment_winning_book_detail_view_0".equals(tag)) {
                return new WinningBookDetailBindingImpl(view);
              }
              throw new IllegalArgumentException("The tag for fragment_winning_book_detail_view is invalid. Received: " + tag);
            }
            case 61: {
              if ("layout/item_big_book_shelf_0".equals(tag)) {
                // Ten slots. Slot 1 holds the cover image's included binding, which is why
                // includedLayouts is passed. The Guideline in slot 3 is cast only.
                Object[] bindings = BindingBase.mapBindings(view, 10, BigBookShelfItemBindingImpl.includedLayouts, BigBookShelfItemBindingImpl.viewsWithIds);
                ConstraintLayout constraintLayout = (ConstraintLayout) bindings[0];
                Guideline hGuideline2 = (Guideline) bindings[3];
                CoverImageBaseBinding imgCoverImage = (CoverImageBaseBinding) bindings[1];
                ImageView imgDownloadProgress = (ImageView) bindings[8];
                ImageView imgDownloaded = (ImageView) bindings[5];
                ImageView imgDownloading = (ImageView) bindings[7];
                ImageView imgFavorite = (ImageView) bindings[4];
                ImageView imgFinished = (ImageView) bindings[6];
                ImageView imgPosition = (ImageView) bindings[2];
                TextView txtProgress = (TextView) bindings[9];
                // The constructor takes slots 0, 1, 8, 5, 7, 4, 6, 2, 9. Six ImageView parameters
                // sit in a row, so their order must match the constructor by name.
                BigBookShelfItemBindingImpl binding = new BigBookShelfItemBindingImpl(null, view, constraintLayout, imgCoverImage, imgDownloadProgress, imgDownloaded, imgDownloading, imgFavorite, imgFinished, imgPosition, txtProgress);
                binding.dirtyFlags = -1L;
                // Here slot 0's tag is cleared before the cover include is attached, as in cases
                // 64, 65 and 78. Case 79 does the two steps in the reverse order.
                constraintLayout.setTag(null);
                if (imgCoverImage != null) {
                  binding.setContainedBinding(imgCoverImage);
                }
                binding.setRootTag(view);
                binding.invalidateAll();
                return binding;
              }
              throw new IllegalArgumentException("The tag for item_big_book_shelf is invalid. Received: " + tag);
            }
            case 62: {
              if ("layout/item_book_activity_0".equals(tag)) {
                return new ItemBookActivityBinding(view);
              }
              throw new IllegalArgumentException("The tag for item_book_activity is invalid. Received: " + tag);
            }
            case 63: {
              if ("layout/item_book_base_0".equals(tag)) {
                // The binding class name does not follow the layout name: item_book_base builds
                // PlaceholderImageBinding from the root alone.
                return new PlaceholderImageBinding(view);
              }
              throw new IllegalArgumentException("The tag for item_book_base is invalid. Received: " + tag);
            }
            case 64: {
              if ("layout/item_book_carousel_0".equals(tag)) {
                // Nine slots, one fewer than cases 61 and 65 because there is no Guideline. Slot 2
                // holds the favorite icon here, rather than slot 4. All nine are passed, in slot
                // order 0, 1, 7, 4, 6, 3, 5, 2, 8.
                Object[] bindings = BindingBase.mapBindings(view, 9, BookCarouselBinding.includedLayouts, BookCarouselBinding.viewsWithIds);
                ConstraintLayout constraintLayout = (ConstraintLayout) bindings[0];
                CoverImageBaseBinding imgCoverImage = (CoverImageBaseBinding) bindings[1];
                ImageView imgDownloadProgress = (ImageView) bindings[7];
                ImageView imgDownloaded = (ImageView) bindings[4];
                ImageView imgDownloading = (ImageView) bindings[6];
                ImageView imgFinished = (ImageView) bindings[3];
                ImageView imgPosition = (ImageView) bindings[5];
                ImageView nuFavorite = (ImageView) bindings[2];
                TextView txtProgress = (TextView) bindings[8];
                BookCarouselBinding binding = new BookCarouselBinding(null, view, constraintLayout, imgCoverImage, imgDownloadProgress, imgDownloaded, imgDownloading, imgFinished, imgPosition, nuFavorite, txtProgress);
                binding.dirtyFlags = -1L;
                constraintLayout.setTag(null);
                if (imgCoverImage != null) {
                  binding.setContainedBinding(imgCoverImage);
                }
                binding.setRootTag(view);
                binding.invalidateAll();
                return binding;
              }
              throw new IllegalArgumentException("The tag for item_book_carousel is invalid. Received: " + tag);
            }
            case 65: {
              if ("layout/item_book_shelf_0".equals(tag)) {
                // Same ten-slot arrangement and constructor order as case 61, with
                // BookShelfItemBinding's own include and id tables.
                Object[] bindings = BindingBase.mapBindings(view, 10, BookShelfItemBinding.includes, BookShelfItemBinding.viewsWithIds);
                ConstraintLayout constraintLayout = (ConstraintLayout) bindings[0];
                Guideline hGuideline2 = (Guideline) bindings[3];
                CoverImageBaseBinding imgCoverImage = (CoverImageBaseBinding) bindings[1];
                ImageView imgDownloadProgress = (ImageView) bindings[8];
                ImageView imgDownloaded = (ImageView) bindings[5];
                ImageView imgDownloading = (ImageView) bindings[7];
                ImageView imgFavorite = (ImageView) bindings[4];
                ImageView imgFinished = (ImageView) bindings[6];
                ImageView imgPosition = (ImageView) bindings[2];
                TextView txtProgress = (TextView) bindings[9];
                BookShelfItemBinding binding = new BookShelfItemBinding(null, view, constraintLayout, imgCoverImage, imgDownloadProgress, imgDownloaded, imgDownloading, imgFavorite, imgFinished, imgPosition, txtProgress);
                binding.dirtyFlags = -1L;
                // Slot 0's tag is cleared through the binding's constraintLayout field rather than
                // the local; case 61 uses the local.
                binding.constraintLayout.setTag(null);
                if (imgCoverImage != null) {
                  binding.setContainedBinding(imgCoverImage);
                }
                binding.setRootTag(view);
                binding.invalidateAll();
                return binding;
              }
              throw new IllegalArgumentException("The tag for item_book_shelf is invalid. Received: " + tag);
            }
            case 66: {
              if ("layout/item_book_title_0".equals(tag)) {
                return new BookTitleItemBinding(view);
              }
              throw new IllegalArgumentException("The tag for item_book_title is invalid. Received: " + tag);
            }
            case 67: {
              if ("layout/item_book_title_context_search_0".equals(tag)) {
                return new ContextSearchItemBinding(view);
              }
              throw new IllegalArgumentException("The tag for item_book_title_context_search is invalid. Received: " + tag);
            }
            case 68: {
              if ("layout/item_carousel_updated_0".equals(tag)) {
                return new CarouselViewBinding(view);
              }
              throw new IllegalArgumentException("The tag for item_carousel_updated is invalid. Received: " + tag);
            }
            case 69: {
              if ("layout/item_collection_0".equals(tag)) {
                return new CollectionItemBinding(view);
              }
              throw new IllegalArgumentException("The tag for item_collection is invalid. Received: " + tag);
            }
            case 70: {
              if ("layout/item_home_content_footer_0".equals(tag)) {
                // Two slots: slot 0 is a LinearLayout and slot 1 a Button. The constructor takes
                // them as slots 1, 0.
                Object[] bindings = BindingBase.mapBindings(view, 2, null, HomeFooterBinding.viewIndexes);
                Button btnMsg = (Button) bindings[1];
                LinearLayout container = (LinearLayout) bindings[0];
                HomeFooterBinding binding = new HomeFooterBinding(null, view, btnMsg, container);
                binding.mDirtyFlags = -1L;
                // The tag is cleared through the binding's container field rather than the local.
                binding.container.setTag(null);
                binding.setRootTag(view);
                binding.invalidateAll();
                return binding;
              }
              throw new IllegalArgumentException("The tag for item_home_content_footer is invalid. Received: " + tag);
            }
            case 71: {
              if ("layout/item_shelf_0".equals(tag)) {
                return new ShelfBinding(view);
              }
              throw new IllegalArgumentException("The tag for item_shelf is invalid. Received: " + tag);
            }
            case 72: {
              if ("layout/item_spinner_user_roles_question_0".equals(tag)) {
                // Three slots, all passed in slot order 0, 1, 2.
                Object[] bindings = BindingBase.mapBindings(view, 3, null, RoleQuestionBinding.viewIndexes);
                ConstraintLayout constraintLayout = (ConstraintLayout) bindings[0];
                TextView questionTextView = (TextView) bindings[1];
                Spinner rolesSpinner = (Spinner) bindings[2];
                RoleQuestionBinding binding = new RoleQuestionBinding(null, view, constraintLayout, questionTextView, rolesSpinner);
                binding.mDirtyFlags = -1L;
                constraintLayout.setTag(null);
                binding.setRootTag(view);
                binding.invalidateAll();
                return binding;
              }
              throw new IllegalArgumentException("The tag for item_spinner_user_roles_question is invalid. Received: " + tag);
            }
            case 73: {
              if ("layout/item_spinner_user_roles_question_dropdown_0".equals(tag)) {
                // One slot and null for both tables, so only slot 0 is mapped. That slot must be a
                // TextView; any other type throws ClassCastException on the next line.
                Object[] bindings = BindingBase.mapBindings(view, 1, null, null);
                TextView questionTextView = (TextView) bindings[0];
                TextOnlyBinding binding = new TextOnlyBinding(null, view, questionTextView);
                binding.mDirtyFlags = -1L;
                questionTextView.setTag(null);
                binding.setRootTag(view);
                binding.invalidateAll();
                return binding;
              }
              throw new IllegalArgumentException("The tag for item_spinner_user_roles_question_dropdown is invalid. Received: " + tag);
            }
            case 74: {
              if ("layout/item_subscription_product_0".equals(tag)) {
                // Eight slots. The Guideline in slot 2 and the ConstraintLayout in slot 3 are cast
                // only.
                Object[] bindings = BindingBase.mapBindings(view, 8, null, SubscriptionOfferBinding.sViewIdMap);
                ConstraintLayout clIcon = (ConstraintLayout) bindings[3];
                Guideline glCenter = (Guideline) bindings[2];
                ConstraintLayout mainContainer = (ConstraintLayout) bindings[0];
                TextView offerBenefit3 = (TextView) bindings[7];
                TextView txtProductBadge = (TextView) bindings[4];
                TextView txtProductName = (TextView) bindings[5];
                TextView txtProductPrice = (TextView) bindings[6];
                TextView txtProductPriceUnit = (TextView) bindings[1];
                // Constructor order is slots 0, 7, 4, 5, 6, 1, with five TextView parameters in a
                // row, so a mistake in their order only shows up as text in the wrong view.
                SubscriptionOfferBinding binding = new SubscriptionOfferBinding(null, view, mainContainer, offerBenefit3, txtProductBadge, txtProductName, txtProductPrice, txtProductPriceUnit);
                binding.dirtyFlags = -1L;
                mainContainer.setTag(null);
                binding.setRootTag(view);
                binding.invalidateAll();
                return binding;
              }
              throw new IllegalArgumentException("The tag for item_subscription_product is invalid. Received: " + tag);
            }
            case 75: {
              if ("layout/item_subscription_product_shelf_0".equals(tag)) {
                return new SubscriptionListBinding(view);
              }
              throw new IllegalArgumentException("The tag for item_subscription_product_shelf is invalid. Received: " + tag);
            }
            case 76: {
              if ("layout/item_text_prompt_0".equals(tag)) {
                // Three slots. Only the TextView in slot 1 is passed, and slot 0 is a LinearLayout
                // cleared inline.
                Object[] bindings = BindingBase.mapBindings(view, 3, null, TextPromptBinding.viewIds);
                ImageView ivFeatureIcon = (ImageView) bindings[2];
                TextView txtFeatureItem = (TextView) bindings[1];
                TextPromptBinding binding = new TextPromptBinding(null, view, txtFeatureItem);
                binding.dirtyFlags = -1L;
                ((LinearLayout) bindings[0]).setTag(null);
                binding.setRootTag(view);
                binding.invalidateAll();
                return binding;
              }
              throw new IllegalArgumentException("The tag for item_text_prompt is invalid. Received: " + tag);
            }
            case 77: {
              if ("layout/item_video_collection_0".equals(tag)) {
                return new VideoCollectionItemBinding(view);
              }
              throw new IllegalArgumentException("The tag for item_video_collection is invalid. Received: " + tag);
            }
            case 78: {
              if ("layout/item_video_shelf_0".equals(tag)) {
                // Seven slots, with the cover include in slot 1. All seven are passed, in slot
                // order 0, 1, 5, 3, 2, 4, 6.
                Object[] bindings = BindingBase.mapBindings(view, 7, VideoShelfBinding.includes, VideoShelfBinding.viewIds);
                ConstraintLayout constraintLayout = (ConstraintLayout) bindings[0];
                CoverImageBaseBinding coverImageBase = (CoverImageBaseBinding) bindings[1];
                ImageView imgDownloaded = (ImageView) bindings[5];
                ImageView imgFavorite = (ImageView) bindings[3];
                ImageView imgPlay = (ImageView) bindings[2];
                ImageView imgWatched = (ImageView) bindings[4];
                TextView txtDuration = (TextView) bindings[6];
                VideoShelfBinding binding = new VideoShelfBinding(null, view, constraintLayout, coverImageBase, imgDownloaded, imgFavorite, imgPlay, imgWatched, txtDuration);
                binding.dirtyFlags = -1L;
                constraintLayout.setTag(null);
                if (coverImageBase != null) {
                  binding.setContainedBinding(coverImageBase);
                }
                binding.setRootTag(view);
                binding.invalidateAll();
                return binding;
              }
              throw new IllegalArgumentException("The tag for item_video_shelf is invalid. Received: " + tag);
            }
            case 79: {
              if ("layout/item_votable_book_0".equals(tag)) {
                // Six slots, with the cover include in slot 1 and a plain ImageView in slot 5. All
                // six are passed, in slot order 4, 1, 5, 3, 2, 0; the author (slot 3) comes before
                // the title (slot 2).
                Object[] bindings = BindingBase.mapBindings(view, 6, VotableBookBinding.sIncludes, VotableBookBinding.sViewsWithIds);
                Button btnVoteSubmit = (Button) bindings[4];
                CoverImageBaseBinding imgBookCover = (CoverImageBaseBinding) bindings[1];
                ImageView itemBookCover = (ImageView) bindings[5];
                TextView itemBookAuthor = (TextView) bindings[3];
                TextView itemBookTitle = (TextView) bindings[2];
                ConstraintLayout mainContainer = (ConstraintLayout) bindings[0];
                VotableBookBinding binding = new VotableBookBinding(null, view, btnVoteSubmit, imgBookCover, itemBookCover, itemBookAuthor, itemBookTitle, mainContainer);
                binding.mDirtyFlags = -1L;
                // The include is attached before slot 0's tag is cleared, the reverse of cases 61,
                // 64, 65 and 78. Both steps still come before setRootTag.
                if (imgBookCover != null) {
                  binding.setContainedBinding(imgBookCover);
                }
                mainContainer.setTag(null);
                binding.setRootTag(view);
                binding.invalidateAll();
                return binding;
              }
              throw new IllegalArgumentException("The tag for item_votable_book is invalid. Received: " + tag);
            }
            case 80: {
              if ("layout/item_winning_book_0".equals(tag)) {
                // The binding class name does not follow the layout name: item_winning_book builds
                // BookItemBinding.
                return new BookItemBinding(view);
              }
              throw new IllegalArgumentException("The tag for item_winning_book is invalid. Received: " + tag);
            }
            case 81: {
              if ("layout/popup_account_creation_prompt_0".equals(tag)) {
                // Nine slots, passed with AccountCreationPromptBinding's include table. The
                // constructor takes slots 7, 8, 1, 2, 4, 5; slots 3 and 6 are cast only.
                Object[] bindings = BindingBase.mapBindings(view, 9, AccountCreationPromptBinding.sIncludes, AccountCreationPromptBinding.sViewsWithIds);
                Button btnCreateAccount = (Button) bindings[7];
                Button btnGoToSubscriptions = (Button) bindings[8];
                ConstraintLayout clBook = (ConstraintLayout) bindings[3];
                // Slot 1 is a BookCoverCardBinding, not the
                // CoverImageBaseBinding used by the item layouts. The include in this popup must
                // inflate that type.
                BookCoverCardBinding coverImageBase = (BookCoverCardBinding) bindings[1];
                ImageView coverIcon = (ImageView) bindings[2];
                RecyclerView recyclerViewAccountCreation = (RecyclerView) bindings[4];
                TextView textview2 = (TextView) bindings[6];
                TextView txtTitle = (TextView) bindings[5];
                AccountCreationPromptBinding binding = new AccountCreationPromptBinding(null, view, btnCreateAccount, btnGoToSubscriptions, coverImageBase, coverIcon, recyclerViewAccountCreation, txtTitle);
                binding.mDirtyFlags = -1L;
                if (coverImageBase != null) {
                  binding.setContainedBinding(coverImageBase);
                }
                ((ConstraintLayout) bindings[0]).setTag(null);
                binding.setRootTag(view);
                binding.invalidateAll();
                return binding;
              }
              throw new IllegalArgumentException("The tag for popup_account_creation_prompt is invalid. Received: " + tag);
            }
            case 82: {
              if ("layout/popup_account_deletion_0".equals(tag)) {
                // Four slots. The constructor takes slots 3 and 1, and the ProgressBar in slot 2
                // is cast only. This popup builds AccountDeletionFragmentBinding, a different
                // class from the AccountDeletionBinding of local 18.
                Object[] bindings = BindingBase.mapBindings(view, 4, null, AccountDeletionFragmentBinding.sViewsWithIds);
                FragmentContainerView fragmentContainer = (FragmentContainerView) bindings[3];
                ConstraintLayout loadingOverlay = (ConstraintLayout) bindings[1];
                ProgressBar progressBarPassDeletion = (ProgressBar) bindings[2];
                AccountDeletionFragmentBinding binding = new AccountDeletionFragmentBinding(null, view, fragmentContainer, loadingOverlay);
                binding.mDirtyFlags = -1L;
                ((ConstraintLayout) bindings[0]).setTag(null);
                binding.setRootTag(view);
                binding.invalidateAll();
                return binding;
              }
              throw new IllegalArgumentException("The tag for popup_account_deletion is invalid. Received: " + tag);
            }
            case 83: {
              if ("layout/popup_admin_premium_pass_key_request_0".equals(tag)) {
                // The class name does not follow the layout name:
                // popup_admin_premium_pass_key_request builds RedeemPremiumPassBinding from the
                // root alone.
                return new RedeemPremiumPassBinding(view);
              }
              throw new IllegalArgumentException("The tag for popup_admin_premium_pass_key_request is invalid. Received: " + tag);
            }
            case 84: {
              if ("layout/popup_community_picks_explained_0".equals(tag)) {
                // Eighteen slots, the most in group 1 after case 94. The include table covers the
                // toolbar binding in slot 2.
                Object[] bindings = BindingBase.mapBindings(view, 18, DranoNexExplainedBinding.sIncludes, DranoNexExplainedBinding.sViewsWithIds);
                ConstraintLayout clContent = (ConstraintLayout) bindings[1];
                ToolbarBaseBinding toolbarBase = (ToolbarBaseBinding) bindings[2];
                ImageView imgDranoNexLogo = (ImageView) bindings[5];
                ImageView ivArrowExclamation = (ImageView) bindings[11];
                ImageView ivExclamationMark = (ImageView) bindings[8];
                ImageView ivLock = (ImageView) bindings[14];
                TextView txtBook2 = (TextView) bindings[7];
                TextView txtBook3 = (TextView) bindings[6];
                TextView txtNoPoll = (TextView) bindings[13];
                TextView txtPassSheet = (TextView) bindings[12];
                TextView txtPollAborted = (TextView) bindings[10];
                TextView txtPollBegins = (TextView) bindings[9];
                TextView txtPollDescription = (TextView) bindings[17];
                TextView txtPollName = (TextView) bindings[16];
                TextView txtPollWinning = (TextView) bindings[15];
                TextView txtTitle = (TextView) bindings[4];
                TextView txtWhatQuestionTitle = (TextView) bindings[3];
                // The constructor takes slots 1, 2, 10, 9, 17. The other twelve mapped slots are
                // cast but not passed.
                DranoNexExplainedBinding binding = new DranoNexExplainedBinding(null, view, clContent, toolbarBase, txtPollAborted, txtPollBegins, txtPollDescription);
                binding.mDirtyFlags = -1L;
                // Slot 1 is cleared, then the toolbar is attached, then slot 0 is cleared, the
                // same sequence as cases 49 and 56.
                clContent.setTag(null);
                if (toolbarBase != null) {
                  binding.setContainedBinding(toolbarBase);
                }
                ((ConstraintLayout) bindings[0]).setTag(null);
                binding.setRootTag(view);
                binding.invalidateAll();
                return binding;
              }
              throw new IllegalArgumentException("The tag for popup_community_picks_explained is invalid. Received: " + tag);
            }
            case 85: {
              if ("layout/popup_detailed_search_filters_0".equals(tag)) {
                // Three slots, all passed in slot order. The two RecyclerViews in slots 1 and 2
                // share a type, so a swap would compile.
                Object[] bindings = BindingBase.mapBindings(view, 3, null, DetailedSearchFilterBinding.sViewsWithIds);
                ConstraintLayout mainContainer = (ConstraintLayout) bindings[0];
                RecyclerView recyclerColFilters = (RecyclerView) bindings[1];
                RecyclerView recyclerPropertiesFilters = (RecyclerView) bindings[2];
                DetailedSearchFilterBinding binding = new DetailedSearchFilterBinding(null, view, mainContainer, recyclerColFilters, recyclerPropertiesFilters);
                binding.mDirtyFlags = -1L;
                mainContainer.setTag(null);
                binding.setRootTag(view);
                binding.invalidateAll();
                return binding;
              }
              throw new IllegalArgumentException("The tag for popup_detailed_search_filters is invalid. Received: " + tag);
            }
            case 86: {
              if ("layout/popup_dynamic_link_0".equals(tag)) {
                // Twelve slots, with the same slot-to-type arrangement as the password reset popup
                // of case 87. The constructor takes eleven views, in slot order 10, 11, 0, 2, 1,
                // 4, 6, 5, 9, 8, 7.
                Object[] bindings = BindingBase.mapBindings(view, 12, null, DynamicLinkPopupBindingImpl.sViewsWithIds);
                Button btnCancel = (Button) bindings[10];
                Button btnGrantAccess = (Button) bindings[11];
                ConstraintLayout contentEnterPassword = (ConstraintLayout) bindings[0];
                ConstraintLayout contentGrantAccess = (ConstraintLayout) bindings[2];
                TextInputEditText etPassword = (TextInputEditText) bindings[1];
                ImageView ivGrantAccess = (ImageView) bindings[4];
                LottieAnimationView lavGrantedAccess = (LottieAnimationView) bindings[6];
                LottieAnimationView lavProgressPasswordReset = (LottieAnimationView) bindings[5];
                ProgressBar progressBar = (ProgressBar) bindings[3];
                TextInputLayout tlPassword = (TextInputLayout) bindings[9];
                TextView txtGrantAccessMessage = (TextView) bindings[8];
                TextView txtGrantedAccessMessage = (TextView) bindings[7];
                DynamicLinkPopupBindingImpl binding = new DynamicLinkPopupBindingImpl(null, view, btnCancel, btnGrantAccess, contentEnterPassword, contentGrantAccess, etPassword, ivGrantAccess, lavGrantedAccess, lavProgressPasswordReset, tlPassword, txtGrantAccessMessage, txtGrantedAccessMessage);
                // The callback takes the finished binding as its first argument, so it can only be
                // built after the constructor. It is stored before the flags are set and before
                // invalidateAll.
                binding.actionHandler = new TextChangeCallback(binding, 9);
                binding.mDirtyFlags = -1L;
                contentEnterPassword.setTag(null);
                // Slot 1, the TextInputEditText, is the second slot whose tag is cleared here.
                etPassword.setTag(null);
                // The binding is linked to the root through the keyed tag R.id.dataBinding
                // directly, in place of setRootTag.
                view.setTag(R.id.dataBinding, binding);
                binding.invalidateAll();
                return binding;
              }
              throw new IllegalArgumentException("The tag for popup_dynamic_link is invalid. Received: " + tag);
            }
            case 87: {
              if ("layout/popup_password_reset_0".equals(tag)) {
                // Same twelve-slot arrangement as case 86. Here the constructor takes ten views,
                // in slot order 10, 11, 0, 2, 1, 6, 5, 9, 8, 7; the ImageView in slot 4 is cast
                // only.
                Object[] bindings = BindingBase.mapBindings(view, 12, null, PasswordResetPopupBindingImpl.viewsWithIds);
                Button btnCancel = (Button) bindings[10];
                Button btnResetPassword = (Button) bindings[11];
                ConstraintLayout contentEnterPassword = (ConstraintLayout) bindings[0];
                ConstraintLayout contentPasswordHasBeenReset = (ConstraintLayout) bindings[2];
                TextInputEditText etPassword = (TextInputEditText) bindings[1];
                ImageView ivPasswordHasBeenReset = (ImageView) bindings[4];
                LottieAnimationView lavPasswordHasBeenReset = (LottieAnimationView) bindings[6];
                LottieAnimationView lavProgressPasswordReset = (LottieAnimationView) bindings[5];
                ProgressBar progressBar = (ProgressBar) bindings[3];
                TextInputLayout tlPassword = (TextInputLayout) bindings[9];
                TextView txtPasswordHasBeenReset = (TextView) bindings[8];
                TextView txtPasswordHasBeenReset2 = (TextView) bindings[7];
                PasswordResetPopupBindingImpl binding = new PasswordResetPopupBindingImpl(null, view, btnCancel, btnResetPassword, contentEnterPassword, contentPasswordHasBeenReset, etPassword, lavPasswordHasBeenReset, lavProgressPasswordReset, tlPassword, txtPasswordHasBeenReset, txtPasswordHasBeenReset2);
                // Kind 11 is the e-mail field's listener.
                binding.callback = new TextChangeCallback(binding, 11);
                binding.dirtyFlags = -1L;
                contentEnterPassword.setTag(null);
                etPassword.setTag(null);
                view.setTag(R.id.dataBinding, binding);
                binding.invalidateAll();
                return binding;
              }
              throw new IllegalArgumentException("The tag for popup_password_reset is invalid. Received: " + tag);
            }
            case 88: {
              if ("layout/popup_recommended_subscription_offer_0".equals(tag)) {
                // Thirteen slots, with the cover card include in slot 1. The ConstraintLayouts in
                // slots 3 and 4 and the ProgressBar in slot 5 are cast only.
                Object[] bindings = BindingBase.mapBindings(view, 13, DiscountUpsellBindingImpl.includedLayouts, DiscountUpsellBindingImpl.viewsWithIds);
                Button btnApply = (Button) bindings[10];
                Button btnCloseUpsell = (Button) bindings[12];
                ConstraintLayout clTimeLeft = (ConstraintLayout) bindings[4];
                ConstraintLayout container = (ConstraintLayout) bindings[3];
                // Slot 1 is a BookCoverCardBinding, the same include type as in
                // popup_account_creation_prompt.
                BookCoverCardBinding coverImage = (BookCoverCardBinding) bindings[1];
                ImageView imgBackground = (ImageView) bindings[2];
                ProgressBar progressAppliedPromo = (ProgressBar) bindings[5];
                RecyclerView rvFeatures = (RecyclerView) bindings[9];
                RecyclerView rvSubscriptionList = (RecyclerView) bindings[6];
                TextView textview1 = (TextView) bindings[11];
                TextView txtSubheader1 = (TextView) bindings[8];
                TextView txtSubheader2 = (TextView) bindings[7];
                // Constructor order is slots 10, 12, 1, 2, 9, 6, 11, 8, 7. The two RecyclerViews
                // (slots 9 then 6) and the three trailing TextViews each share a type.
                DiscountUpsellBindingImpl binding = new DiscountUpsellBindingImpl(null, view, btnApply, btnCloseUpsell, coverImage, imgBackground, rvFeatures, rvSubscriptionList, textview1, txtSubheader1, txtSubheader2);
                binding.dirtyFlags = -1L;
                if (coverImage != null) {
                  binding.setContainedBinding(coverImage);
                }
                ((ConstraintLayout) bindings[0]).setTag(null);
                binding.setRootTag(view);
                binding.invalidateAll();
                return binding;
              }
              throw new IllegalArgumentException("The tag for popup_recommended_subscription_offer is invalid. Received: " + tag);
            }
            case 89: {
              if ("layout/popup_review_request_0".equals(tag)) {
                // Six slots. Only the two Buttons in slots 4 and 5 are passed; the animation in
                // slot 1 and the TextViews in slots 2 and 3 are cast only.
                Object[] bindings = BindingBase.mapBindings(view, 6, null, ReviewPopupBinding.viewsWithIds);
                Button btnGiveFeedback = (Button) bindings[4];
                Button btnRequestNotToBother = (Button) bindings[5];
                LottieAnimationView lavVoteTheBooks = (LottieAnimationView) bindings[1];
                TextView txtDescription = (TextView) bindings[3];
                TextView txtTitle = (TextView) bindings[2];
                ReviewPopupBinding binding = new ReviewPopupBinding(null, view, btnGiveFeedback, btnRequestNotToBother);
                binding.dirtyFlags = -1L;
                ((ConstraintLayout) bindings[0]).setTag(null);
                binding.setRootTag(view);
                binding.invalidateAll();
                return binding;
              }
              throw new IllegalArgumentException("The tag for popup_review_request is invalid. Received: " + tag);
            }
            case 90: {
              if ("layout/toolbar_0".equals(tag)) {
                // ToolbarBinding is distinct from ToolbarBinding2 built
                // for case 92. Slot 0 is the Toolbar root.
                Object[] bindings = BindingBase.mapBindings(view, 2, null, ToolbarBinding.viewsWithIds);
                Toolbar toolbar = (Toolbar) bindings[0];
                TextView txtTitle = (TextView) bindings[1];
                // Both slots are passed in slot order.
                ToolbarBinding binding = new ToolbarBinding(null, view, toolbar, txtTitle);
                binding.dirtyFlags = -1L;
                // The tag is cleared through the binding's toolbar field rather than the local.
                binding.toolbar.setTag(null);
                view.setTag(R.id.dataBinding, binding);
                binding.invalidateAll();
                return binding;
              }
              throw new IllegalArgumentException("The tag for toolbar is invalid. Received: " + tag);
            }
            case 91: {
              if ("layout/toolbar_main_0".equals(tag)) {
                // Four slots. SearchToolbarBinding receives only the Toolbar in slot 0.
                Object[] bindings = BindingBase.mapBindings(view, 4, null, SearchToolbarBinding.viewsWithIds);
                Button btnMsg = (Button) bindings[3];
                LinearLayout linearLayout = (LinearLayout) bindings[2];
                Toolbar toolbar2 = (Toolbar) bindings[0];
                TextView txtTitle = (TextView) bindings[1];
                SearchToolbarBinding binding = new SearchToolbarBinding(null, view, toolbar2);
                binding.dirtyFlags = -1L;
                toolbar2.setTag(null);
                view.setTag(R.id.dataBinding, binding);
                binding.invalidateAll();
                return binding;
              }
              throw new IllegalArgumentException("The tag for toolbar_main is invalid. Received: " + tag);
            }
            case 92: {
              if ("layout/toolbar_with_favorite_0".equals(tag)) {
                Object[] bindings = BindingBase.mapBindings(view, 3, null, ToolbarBinding2.viewsWithIds);
                Toolbar toolbar2 = (Toolbar) bindings[0];
                ImageView iconFavorite = (ImageView) bindings[2];
                TextView title2 = (TextView) bindings[1];
                // Three slots. The constructor takes slots 0 and 2, and the TextView in slot 1 is
                // cast only.
                ToolbarBinding2 binding = new ToolbarBinding2(null, view, toolbar2, iconFavorite);
                binding.dirtyFlags = -1L;
                toolbar2.setTag(null);
                view.setTag(R.id.dataBinding, binding);
                binding.invalidateAll();
                return binding;
              }
              throw new IllegalArgumentException("The tag for toolbar_with_favorite is invalid. Received: " + tag);
            }
            case 93: {
              if ("layout/view_book_covers_background_opaque_bottom_0".equals(tag)) {
                // This is the only case that builds BookCoverCardBinding, the type that slot 1 of
                // cases 81 and 88 is cast to. Five slots; the constructor takes slots 3 and 4.
                Object[] bindings = BindingBase.mapBindings(view, 5, null, BookCoverCardBinding.sViewsWithIds);
                Guideline guidelineEnd = (Guideline) bindings[2];
                ImageView imgBackgroundBlur = (ImageView) bindings[3];
                ImageView imgBackgroundFull = (ImageView) bindings[1];
                View viewFudgeFactor = (View) bindings[4];
                BookCoverCardBinding binding = new BookCoverCardBinding(null, view, imgBackgroundBlur, viewFudgeFactor);
                binding.dirtyFlags = -1L;
                ((ConstraintLayout) bindings[0]).setTag(null);
                binding.setRootTag(view);
                binding.invalidateAll();
                return binding;
              }
              throw new IllegalArgumentException("The tag for view_book_covers_background_opaque_bottom is invalid. Received: " + tag);
            }
            case 94: {
              if ("layout/view_book_resources_0".equals(tag)) {
                // Twenty-six slots, 0 to 25, the highest count of any case in this mapper. Slot 3
                // is a TextSwitcher, and slot 14 is cast to plain View.
                Object[] bindings = BindingBase.mapBindings(view, 26, null, BookResourcesBinding.sViewsWithIds);
                AppCompatButton btnCloseResources = (AppCompatButton) bindings[21];
                ConstraintLayout clQuoteShare = (ConstraintLayout) bindings[15];
                ConstraintLayout collectionsContainer = (ConstraintLayout) bindings[6];
                ConstraintLayout collectionsResource = (ConstraintLayout) bindings[11];
                ConstraintLayout detailsResource = (ConstraintLayout) bindings[8];
                ConstraintLayout lastUnfinished = (ConstraintLayout) bindings[1];
                ConstraintLayout mainContainer = (ConstraintLayout) bindings[0];
                ConstraintLayout quoteResource = (ConstraintLayout) bindings[22];
                ImageView additionalResources = (ImageView) bindings[2];
                ImageView imgRelatedBooks = (ImageView) bindings[4];
                ImageView imgShelved = (ImageView) bindings[5];
                RecyclerView listQuotes = (RecyclerView) bindings[9];
                RecyclerView listRelatedBooks = (RecyclerView) bindings[24];
                TextSwitcher quoteText = (TextSwitcher) bindings[3];
                TextView readLaterDetails = (TextView) bindings[19];
                TextView readLaterTitle = (TextView) bindings[18];
                TextView reviewDetails = (TextView) bindings[17];
                TextView reviewTitle = (TextView) bindings[20];
                TextView separator = (TextView) bindings[16];
                TextView shareQuoteTitle = (TextView) bindings[13];
                TextView showMoreQuotes = (TextView) bindings[12];
                TextView title = (TextView) bindings[10];
                TextView title3 = (TextView) bindings[7];
                TextView title4 = (TextView) bindings[25];
                TextView title5 = (TextView) bindings[23];
                View space = (View) bindings[14];
                // Twenty of the twenty-six views reach the constructor. The TextViews from slots
                // 19, 18, 17 and 20 sit in a row, and the two RecyclerViews (slots 9 and 24) share
                // a type, so their order must be checked by name.
                BookResourcesBinding binding = new BookResourcesBinding(null, view, btnCloseResources, collectionsContainer, collectionsResource, detailsResource, lastUnfinished, mainContainer, additionalResources, imgRelatedBooks, imgShelved, listQuotes, listRelatedBooks, quoteText, readLaterDetails, readLaterTitle, reviewDetails, reviewTitle, shareQuoteTitle, title, title4, space);
                binding.dirtyFlags = -1L;
                mainContainer.setTag(null);
                view.setTag(R.id.dataBinding, binding);
                binding.invalidateAll();
                return binding;
              }
              throw new IllegalArgumentException("The tag for view_book_resources is invalid. Received: " + tag);
            }
            case 95: {
              if ("layout/view_labeled_edit_text_0".equals(tag)) {
                // Five slots. Slot 0 is a ConstraintLayout cleared inline.
                Object[] bindings = BindingBase.mapBindings(view, 5, null, LabeledEditTextBinding.VIEWS_WITH_IDS);
                TextInputEditText edittext = (TextInputEditText) bindings[4];
                TextInputLayout edittext2 = (TextInputLayout) bindings[3];
                TextView textview3 = (TextView) bindings[2];
                TextView textview4 = (TextView) bindings[1];
                // The constructor takes slots 4, 3, 2, 1, the reverse of slot order. The two
                // TextViews in slots 2 and 1 can be swapped without a compile error.
                LabeledEditTextBinding binding = new LabeledEditTextBinding(null, view, edittext, edittext2, textview3, textview4);
                binding.mDirtyFlags = -1L;
                ((ConstraintLayout) bindings[0]).setTag(null);
                binding.setRootTag(view);
                binding.invalidateAll();
                return binding;
              }
              throw new IllegalArgumentException("The tag for view_labeled_edit_text is invalid. Received: " + tag);
            }
            case 96: {
              if ("layout/view_notice_0".equals(tag)) {
                // Six slots. Slot 1 is a ConstraintLayout that is cast only, and slot 0's tag is
                // the one cleared.
                Object[] bindings = BindingBase.mapBindings(view, 6, null, NoticeViewBinding.VIEWS_WITH_IDS);
                Button btnNoticeAction = (Button) bindings[4];
                ConstraintLayout noticeViewMain = (ConstraintLayout) bindings[1];
                ProgressBar progressBarNotice = (ProgressBar) bindings[5];
                TextView txtNoticeSubTitle = (TextView) bindings[3];
                TextView txtNoticeTitle = (TextView) bindings[2];
                // Constructor order is slots 4, 5, 2, 3, with the title before the subtitle.
                NoticeViewBinding binding = new NoticeViewBinding(null, view, btnNoticeAction, progressBarNotice, txtNoticeTitle, txtNoticeSubTitle);
                binding.mDirtyFlags = -1L;
                ((ConstraintLayout) bindings[0]).setTag(null);
                binding.setRootTag(view);
                binding.invalidateAll();
                return binding;
              }
              throw new IllegalArgumentException("The tag for view_notice is invalid. Received: " + tag);
            }
            case 97: {
              if ("layout/view_onboarding_tutorial_help_0".equals(tag)) {
                // Five slots. The constructor takes slots 4, 1, 0, and slot 0 here is a
                // LinearLayout.
                Object[] bindings = BindingBase.mapBindings(view, 5, null, OnboardingTutorialHelpBinding.viewIndexes);
                Button btnScrollingLeft = (Button) bindings[4];
                ImageView closeIcon = (ImageView) bindings[1];
                LinearLayout container = (LinearLayout) bindings[0];
                TextView contentText = (TextView) bindings[3];
                TextView headerText = (TextView) bindings[2];
                OnboardingTutorialHelpBinding binding = new OnboardingTutorialHelpBinding(null, view, btnScrollingLeft, closeIcon, container);
                binding.mDirtyFlags = -1L;
                binding.container.setTag(null);
                view.setTag(R.id.dataBinding, binding);
                binding.invalidateAll();
                return binding;
              }
              throw new IllegalArgumentException("The tag for view_onboarding_tutorial_help is invalid. Received: " + tag);
            }
            case 98: {
              if ("layout/view_progress_dialog_0".equals(tag)) {
                // Five slots, with a CardView in slot 1. The constructor takes slots 0, 3, 4.
                Object[] bindings = BindingBase.mapBindings(view, 5, null, ProgressDialogBinding.viewIndexes);
                ConstraintLayout parentDialog = (ConstraintLayout) bindings[2];
                ConstraintLayout progressContainer = (ConstraintLayout) bindings[0];
                CardView progressDialog = (CardView) bindings[1];
                ProgressBar progressDialogProgressBar = (ProgressBar) bindings[3];
                TextView txtProgressDialog = (TextView) bindings[4];
                ProgressDialogBinding binding = new ProgressDialogBinding(null, view, progressContainer, progressDialogProgressBar, txtProgressDialog);
                binding.mDirtyFlags = -1L;
                progressContainer.setTag(null);
                view.setTag(R.id.dataBinding, binding);
                binding.invalidateAll();
                return binding;
              }
              throw new IllegalArgumentException("The tag for view_progress_dialog is invalid. Received: " + tag);
            }
            case 99: {
              if ("layout/view_read_activity_debug_0".equals(tag)) {
                // Five slots. The two Buttons in slots 3 and 4 and the NestedScrollView in slot 1
                // are cast only; the constructor takes slots 0 and 2.
                Object[] bindings = BindingBase.mapBindings(view, 5, null, ReadDebugBinding.viewIndexes);
                Button btnCopyToClipboard = (Button) bindings[3];
                Button btnReturnToFragment = (Button) bindings[4];
                ConstraintLayout mainContainer = (ConstraintLayout) bindings[0];
                NestedScrollView scrollView = (NestedScrollView) bindings[1];
                TextView txtDebugInfo = (TextView) bindings[2];
                ReadDebugBinding binding = new ReadDebugBinding(null, view, mainContainer, txtDebugInfo);
                binding.mDirtyFlags = -1L;
                mainContainer.setTag(null);
                view.setTag(R.id.dataBinding, binding);
                binding.invalidateAll();
                return binding;
              }
              throw new IllegalArgumentException("The tag for view_read_activity_debug is invalid. Received: " + tag);
            }
            case 100: {
              if ("layout/view_read_activity_upsell_0".equals(tag)) {
                // Eight slots. The constructor takes slots 6, 7, 2, 3, 5, 1, so the TextView in
                // slot 4 is cast only.
                Object[] bindings = BindingBase.mapBindings(view, 8, null, ReadActivityUpsellBinding.sViewIdMap);
                Button btnMsg = (Button) bindings[6];
                Button btnSubscribe = (Button) bindings[7];
                TextView textview2 = (TextView) bindings[2];
                TextView textview3 = (TextView) bindings[3];
                TextView textview5 = (TextView) bindings[4];
                TextView textview6 = (TextView) bindings[5];
                TextView txtUpsell = (TextView) bindings[1];
                ReadActivityUpsellBinding binding = new ReadActivityUpsellBinding(null, view, btnMsg, btnSubscribe, textview2, textview3, textview6, txtUpsell);
                binding.dirtyFlags = -1L;
                ((ConstraintLayout) bindings[0]).setTag(null);
                binding.setRootTag(view);
                binding.invalidateAll();
                return binding;
              }
              throw new IllegalArgumentException("The tag for view_read_activity_upsell is invalid. Received: " + tag);
            }
          }
          // Reached only by a group-1 number with no label. Control then skips the index == 2
          // test, since index is 1, and ends at return null.
          break;
        }
      }
      // This test sits after the switch because the switch has labels only for groups 0 and 1.
      // Index 2 means local numbers 101 to 150. An index of 3 or more also ends at return null.
      if (index == 2) {
        // The test is inverted: any number other than 101 goes on to the 102 check. Numbers 103 to
        // 150, none of which are in the table, fail both checks and return null.
        if (localizedLayoutId != 101) {
          if (localizedLayoutId == 102) {
            if ("layout/view_web_view_0".equals(tag)) {
              // Four slots. The constructor takes the Toolbar in slot 1 and the WebView in slot 3,
              // and the FrameLayout in slot 2 is cast only.
              Object[] bindings = BindingBase.mapBindings(view, 4, null, WebViewBinding.sViewIdMap);
              FrameLayout frameLayout = (FrameLayout) bindings[2];
              Toolbar toolbarWebView = (Toolbar) bindings[1];
              WebView webview = (WebView) bindings[3];
              WebViewBinding binding = new WebViewBinding(null, view, toolbarWebView, webview);
              binding.dirtyFlags = -1L;
              ((ConstraintLayout) bindings[0]).setTag(null);
              binding.setRootTag(view);
              binding.invalidateAll();
              return binding;
            }
            throw new IllegalArgumentException("The tag for view_web_view is invalid. Received: " + tag);
          }
        } else {
          if ("layout/view_subscription_details_checklist_0".equals(tag)) {
            // Eleven slots. The binding receives only the ImageView in slot 7 and the TextView in
            // slot 8; the other nine views are cast only.
            Object[] bindings = BindingBase.mapBindings(view, 11, null, SubscriptionFeatureBinding.sViewIdMap);
            ImageView imgAudiobooks = (ImageView) bindings[9];
            ImageView imgCheckAdsFree = (ImageView) bindings[7];
            ImageView imgCheckBooks = (ImageView) bindings[3];
            ImageView imgDownloads = (ImageView) bindings[5];
            ImageView imgThan = (ImageView) bindings[1];
            TextView textview10 = (TextView) bindings[10];
            TextView textview2 = (TextView) bindings[8];
            TextView textview3 = (TextView) bindings[4];
            TextView textview5 = (TextView) bindings[6];
            TextView textview6 = (TextView) bindings[2];
            SubscriptionFeatureBinding binding = new SubscriptionFeatureBinding(null, view, imgCheckAdsFree, textview2);
            binding.dirtyFlags = -1L;
            ((ConstraintLayout) bindings[0]).setTag(null);
            binding.setRootTag(view);
            binding.invalidateAll();
            return binding;
          }
          throw new IllegalArgumentException("The tag for view_subscription_details_checklist is invalid. Received: " + tag);
        }
      }
    }
    // Reached for an id missing from the table, for a group-1 number without a case, and for an
    // index-2 number other than 101 or 102.
    return null;
  }

  /**
   * Overload for layouts inflated into several root views. It returns null for every input. Its
   * only effect is the RuntimeException thrown when a known layout's first root has no tag.
   */
  @Override
  public final ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // Checked first, so views[0] below cannot be out of range.
    if (views.length == 0) {
        return null;
    }
    // Same lookup as in getDataBinder(View): an unlisted layout yields 0 and skips the tag check.
    int localizedLayoutId = DataBinderMapperImpl.layoutIds.get(layoutId);
    if (localizedLayoutId > 0) {
      // Only the first root's tag is checked, and only for presence. It is not compared with any
      // layout string.
      final Object tag = views[0].getTag();
      if (tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  /**
   * Layout id for a root tag such as "layout/toolbar_0" or "layout-land/fragment_ebook_0"; 0 for a
   * tag of no layout this mapper knows.
   */
  @Override
  public final int getLayoutId(String tag) {
    // Three quick rejections return 0 before any reflection runs: null, no "_0" suffix, or no '/'.
    // For example, "toolbar_0" lacks the '/', and "layout/toolbar_1" lacks the suffix.
    if (tag == null || !tag.endsWith("_0") || tag.indexOf('/') < 0) {
      return 0;
    }
    try {
      // For "layout/toolbar_0", the '/' is at index 6, so substring(7, 14) gives "toolbar". For
      // "layout-land/fragment_ebook_0", the '/' is at index 11 and substring(12, 26) gives
      // "fragment_ebook". getField finds the public static int of that name in R.layout, and
      // getInt(null) reads it with no instance.
      int layoutId = R.layout.class.getField(tag.substring(tag.indexOf('/') + 1, tag.length() - 2)).getInt(null);
      // A name that exists in R.layout but was not put in the table still gives 0. So any id this
      // method returns is one the static table knows.
      return layoutIds.get(layoutId) > 0 ? layoutId : 0;
    } catch (ReflectiveOperationException e) {
      return 0;
    }
  }

  /** The layouts declare no binding variables, so no BR id has a name here. */
  @Override
  public final String convertBrIdToString(int localId) {
    return null;
  }
}
