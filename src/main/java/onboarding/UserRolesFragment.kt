/*
 * Lists role prompts for the user during post-login onboarding. The DeviceUtils.fetchUserRoles
 * callback stores the returned map, keeps only the initial prompts and posts them, wrapped for
 * selection, to the view model's LiveData. The observer copies each posted list into roleItems and
 * refreshes the adapter. navigateNext picks the next screen from the subscription state.
 */
package onboarding

import android.animation.LayoutTransition
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import com.quaredex.book.R
import com.quaredex.book.data.db.User
import com.quaredex.book.data.db.userRole.UserRolePrompt
import com.quaredex.book.data.db.userRole.UserRolePromptChoices
import com.quaredex.book.data.db.userRole.UserRolePromptWithCustomSelection
import app.callbacks3.SwitchedBinaryCallback
import app.listeners.DispatchClickListener
import app.ui.adapters.BookListAdapter
import com.quaredex.book.ui.activities.mvvm.PostLoginOnboardingActivity
import app.databinding.UserRolesBaseBinding
import app.prinetix.DeviceUtils
import viewmodel.UserRolesViewModel

class UserRolesFragment : Fragment() {

    lateinit var userRolesBinding: UserRolesBaseBinding
    /**
     * The adapter gets this same list object, so the observer refills it in place instead of
     * assigning a new one.
     */
    val roleItems: ArrayList<Any> = arrayListOf()
    /**
     * Assigned only when fetchUserRoles yields a non-null map, and reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var roleMap: Map<*, *>

    lateinit var userRolesViewModel: UserRolesViewModel

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        userRolesBinding = UserRolesBaseBinding.inflate(
            inflater,
            container,
            false,
        )

        userRolesViewModel = ViewModelProvider(this)[UserRolesViewModel::class.java]

        // Saves the picked role (none clears it) at the back end, then moves on.
        userRolesBinding.mButton.setOnClickListener(DispatchClickListener(this, 22))
        userRolesBinding.mRecyclerView.adapter = BookListAdapter(context, roleItems as ArrayList<UserRolePromptWithCustomSelection>,
            SwitchedBinaryCallback(4, this, userRolesBinding.mRecyclerView))

        userRolesViewModel.liveData.observe(viewLifecycleOwner) { roles ->
            roleItems.clear()
            roleItems.addAll(roles)
            userRolesBinding.mRecyclerView.adapter?.notifyDataSetChanged()
        }

        // A null result posts nothing and the list stays empty. postValue delivers on the main
        // thread, whichever thread runs this callback.
        DeviceUtils.fetchUserRoles { roles, _ ->
            (roles as Map<*, *>?)?.let { roleMap = it
                // The first prompt leads, with a blank choice first as SwitchedBinaryCallback kind 4 gives the next ones.
                userRolesViewModel.liveData.postValue(it.values.map { it as UserRolePrompt }.filter { it.isInitialPrompt }.map { prompt ->
                    prompt.choices?.add(0, UserRolePromptChoices(null, null, null))
                    // Choices [A, B] become [blank, A, B] in place, so the prompts held in roleMap
                    // change too. Null choices stay null.
                    UserRolePromptWithCustomSelection(prompt) })
            }
        }

        if (!User.name.isBlank()) {
            val labelText = getString(R.string.user_roles_welcome_user, User.name)
            userRolesBinding.mLabel.text = labelText
        }

        // Needs mLayout to already carry a LayoutTransition. CHANGING also animates size changes
        // of its children.
        userRolesBinding.mLayout.layoutTransition.enableTransitionType(LayoutTransition.CHANGING)
        return userRolesBinding.root
    }


    companion object {

        /**
         * Both branches cast the host to PostLoginOnboardingActivity, so a detached fragment or
         * another host throws.
         */
        fun navigateNext(fragment: UserRolesFragment) {
            if (!User.hasSubscription())
                (fragment.activity as PostLoginOnboardingActivity).routeByDeepLink()
            else
                (fragment.activity as PostLoginOnboardingActivity).openMainActivity()
        }
    }

}
