/*
 * Screen for editing the user's name and role, backed by EditAccountDetailsViewModel through data
 * binding. Changes to the name and role LiveData show or hide the button that saves. The button is
 * visible only while either value differs from what User holds. Two role-prompt fetches through
 * DeviceUtils hand this fragment to UserRolePromptsCallback, and addPromptWithSelection appends
 * each prompt to customSelections with a choice preselected from selectedRoles. After a save,
 * success asks SessionManager for the premium status with a BackgroundDispatcher of kind 9, while
 * failure shows an error and goes back.
 */
package account.ui

import android.animation.LayoutTransition
import androidx.lifecycle.ViewModelProvider
import app.analytics2.AnalyticsTracker
import android.os.Bundle
import androidx.fragment.app.Fragment
import app.databinding.EditAccountDetailsBinding
import app.callbacks3.BackgroundDispatcher
import app.prinetix.DeviceUtils
import app.prinetix.SessionManager
import account.viewmodel.EditAccountDetailsViewModel
import com.quaredex.book.R
import com.quaredex.book.data.db.Event
import com.quaredex.book.data.db.User
import com.quaredex.book.data.db.userRole.UserRolePrompt
import com.quaredex.book.data.db.userRole.UserRolePromptChoices
import com.quaredex.book.data.db.userRole.UserRolePromptWithCustomSelection
import com.quaredex.book.ui.activities.mvvm.AccountManagementActivity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast

class EditAccountDetailsFragment : Fragment() {

    internal lateinit var editAccountDetailsBinding: EditAccountDetailsBinding
    internal lateinit var editAccountDetailsViewModel: EditAccountDetailsViewModel

    /**
     * Prompts by key; the initial prompt is looked up here once the kind-0 callback has run.
     */
    internal var pendingPrompts: Map<String, UserRolePrompt>? = null
    /**
     * While true, addPromptWithSelection preselects no choice.
     */
    var isSelectionPending = false
    /**
     * One entry per added prompt, so its size is the depth used to pick the matching role from
     * selectedRoles.
     */
    internal val customSelections = arrayListOf<UserRolePromptWithCustomSelection>()
    internal val selectedRoles = mutableListOf<String>()

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        editAccountDetailsBinding = EditAccountDetailsBinding.inflate(inflater, container, false)
        // Scoped to the fragment, so the view model outlives a recreated view.
        editAccountDetailsViewModel = ViewModelProvider(this)[EditAccountDetailsViewModel::class]
        editAccountDetailsBinding.apply {
            viewModel = this@EditAccountDetailsFragment.editAccountDetailsViewModel
            // Tied to the view's lifecycle, so bound LiveData stops updating once the view is
            // destroyed.
            lifecycleOwner = viewLifecycleOwner
        }
        // postValue delivers on the main thread later, so the name observer below and the bound
        // name field (it observes through the lifecycle owner) still receive this stored name.
        editAccountDetailsViewModel.name.postValue(User.name)

        editAccountDetailsBinding.cancelButton.setOnClickListener {
            // The click saves, and the result goes to onDetailsSaved.
            editAccountDetailsViewModel.saveChanges { success ->
                onDetailsSaved(success)
            }
        }

        editAccountDetailsViewModel.name.observe(viewLifecycleOwner) {
            updateDeleteVisibility()
        }

        editAccountDetailsViewModel.userRole.observe(viewLifecycleOwner) {
            updateDeleteVisibility()
        }

        // Lets the container animate its size as its children change.
        editAccountDetailsBinding.resultsContainer.layoutTransition.enableTransitionType(LayoutTransition.CHANGING)

        // Kind 1 first rebuilds the chain of roles that leads to the saved one; kind 0 then shows
        // the prompts with those roles selected.
        DeviceUtils.fetchUserRoles(UserRolePromptsCallback(this, 1))

        // Takes the choices of the initial prompt. With no such prompt the list is empty and the
        // container is hidden.
        DeviceUtils.fetchUserRoles { prompts, selections ->
            UserRolePromptsCallback(this, 0).invoke(prompts, selections)
            val userRoles = pendingPrompts?.values?.firstOrNull { it.isInitialPrompt }?.choices.orEmpty()

            editAccountDetailsBinding.resultsContainer.visibility = if (userRoles.isNotEmpty()) View.VISIBLE else View.GONE
        }

        // Logged each time the view is created.
        AnalyticsTracker.trackEvent(Event("edit_account"))

        return editAccountDetailsBinding.root
    }

    internal fun addPromptWithSelection(
        userRolePrompt: UserRolePrompt, callback: () -> Any?
    ) {
        val choicesList = userRolePrompt.choices
        // Puts a blank choice with all fields null first, so for example [A, B] becomes [blank, A,
        // B]; if it is already there or choices is null, nothing is added.
        if (choicesList?.contains(UserRolePromptChoices(null, null, null)) != true) {
            userRolePrompt.choices?.add(0, UserRolePromptChoices(null, null, null))
        }
        // Takes the role for this depth, selectedRoles[customSelections.size], and finds the first
        // choice that leads to it or names it. Since choicesList is the same list, the index
        // counts the blank, so a match on A gives 1. A role must exist at that index and some
        // choice must match, or get and first throw.
        var selection = selectedRoles.takeIf { it.isNotEmpty() && !isSelectionPending }?.get(customSelections.size)?.let { selectedRole ->
            choicesList?.indexOf(choicesList.first { it.nextPrompt == selectedRole || it.role == selectedRole })
        }
        // -1 marks a prompt with no choice selected.
        customSelections += UserRolePromptWithCustomSelection(userRolePrompt, selection ?: -1)
        callback()
    }

    private fun updateDeleteVisibility() {
        editAccountDetailsBinding.cancelButton

        // A new non-null role shows the button whatever the name; otherwise it shows only when the
        // name differs, so both unchanged hides it.
        if (editAccountDetailsViewModel.userRole.value != User.userRole && editAccountDetailsViewModel.userRole.value != null) {
            editAccountDetailsBinding.cancelButton.visibility = View.VISIBLE
        } else {
            editAccountDetailsBinding.cancelButton.visibility = if (editAccountDetailsViewModel.name.value == User.name) View.GONE else View.VISIBLE
        }
    }

    fun onDetailsSaved(success: Boolean) {
        if (success) {
            // Once the status is back: flag the change, confirm it and leave.
            SessionManager.requestPremiumStatus(false, BackgroundDispatcher(this, 9))
        } else {
            // On failure the error is shown, then the screen is left through the activity when it
            // is an AccountManagementActivity.
            Toast.makeText(context, getString(R.string.error_changes_not_saved), Toast.LENGTH_SHORT).show()
            (activity as? AccountManagementActivity)?.onBackPressed()
        }
    }
}
