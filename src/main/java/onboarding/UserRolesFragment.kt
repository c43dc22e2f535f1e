package onboarding

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import com.quaredex.book.R
import com.quaredex.book.data.db.User
import com.quaredex.book.ui.activities.mvvm.PostLoginOnboardingActivity
import app.databinding.UserRolesBaseBinding
import app.prinetix.DeviceUtils
import viewmodel.UserRolesViewModel

class UserRolesFragment : Fragment() {

    lateinit var userRolesBinding: UserRolesBaseBinding
    val roleItems: ArrayList<Any> = arrayListOf()
    /**
     * Assigned only when fetchUserRoles delivers a non-null map. Reading it earlier throws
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

        userRolesBinding.mButton.setOnClickListener {
            navigateNext(this)
        }

        // Each emission replaces the list contents instead of appending to them.
        userRolesViewModel.liveData.observe(viewLifecycleOwner) { roles ->
            roleItems.clear()
            roleItems.addAll(roles)
        }

        DeviceUtils.fetchUserRoles { roles, _ ->
            (roles as Map<*, *>?)?.let { roleMap = it }
        }

        // A blank name keeps the layout's default label.
        if (!User.name.isBlank()) {
            val labelText = getString(R.string.user_roles_welcome_user, User.name)
            userRolesBinding.mLabel.text = labelText
        }

        // 4 = LayoutTransition.CHANGING
        userRolesBinding.mLayout.layoutTransition.enableTransitionType(4)
        return userRolesBinding.root
    }


    companion object {

        fun navigateNext(fragment: UserRolesFragment) {
            // The host must be PostLoginOnboardingActivity. Users without a subscription go
            // through deep-link routing, and subscribers open the main activity directly.
            if (!User.hasSubscription())
                (fragment.activity as PostLoginOnboardingActivity).routeByDeepLink()
            else
                (fragment.activity as PostLoginOnboardingActivity).openMainActivity()
        }
    }

}
