package app.listeners

import account.ui.EditAccountDetailsFragment
import onboarding.UserRolesFragment

/**
 * What follows the user-role update (the PUT that app.callbacks3.ActionHandler kind 21 sends),
 * given whether it succeeded: kind 3 ends the account-details edit, any other kind moves the
 * post-login onboarding on from the roles step.
 */
class RoleResponseCallback(val target: Any, val kind: Int) : (Boolean) -> Unit {
    override fun invoke(success: Boolean) {
        when (kind) {
            3 -> (target as EditAccountDetailsFragment).onDetailsSaved(success)
            else -> UserRolesFragment.navigateNext(target as UserRolesFragment)
        }
    }
}
