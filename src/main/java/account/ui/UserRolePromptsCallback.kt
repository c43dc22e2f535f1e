/*
 * Receives a map of role prompts, stores it on the owning fragment, and then acts on the kind it
 * was built with. Kind 0 adds every prompt marked as initial to the owner's selections and
 * attaches a BookListAdapter to the results list. Any other kind rebuilds the chain of selected
 * roles for the current user by walking backwards through the prompts toward an initial one.
 */
package account.ui

import androidx.recyclerview.widget.LinearLayoutManager
import app.callbacks3.SwitchedBinaryCallback
import app.startup.LazyValueProvider
import app.ui.adapters.BookListAdapter
import com.quaredex.book.data.db.User
import com.quaredex.book.data.db.userRole.UserRolePrompt

class UserRolePromptsCallback(private val owner: EditAccountDetailsFragment, private val kind: Int) : (Any?, Any?) -> Unit {
    override fun invoke(prompts: Any?, selections: Any?) {
        // This is an unchecked cast, so a null map is accepted, while a non-map value fails with
        // ClassCastException.
        val promptSet = prompts as Map<String, UserRolePrompt>?
        owner.pendingPrompts = promptSet
        if (kind == 0) {
            promptSet?.forEach {
                if (it.value.isInitialPrompt)
                    owner.addPromptWithSelection(it.value, LazyValueProvider(5))
            }
            with(owner.editAccountDetailsBinding) {
                // The layout manager and adapter are set only when the list has a context.
                resultsList.context?.let {
                    resultsList.layoutManager = LinearLayoutManager(resultsList.context)
                    resultsList.adapter = BookListAdapter(
                        it,
                        owner.customSelections,
                        SwitchedBinaryCallback(3, owner, resultsList)
                    )
                }
            }
        } else {
            val currentRole = User.userRole
            if (currentRole != null) {
                // Each key found is inserted at index 0, so the list ends up ordered from the
                // prompt nearest the start down to the user's role.
                owner.selectedRoles.add(0, currentRole)
                // walk up the prompt chain from the user's role to the initial prompt
                var searchCompares: Map.Entry<String, UserRolePrompt>? = owner.pendingPrompts?.entries?.lastOrNull { it.value.choices?.any { choice -> choice.role == currentRole } == true }
                // Example: role R is offered by prompt B, and initial prompt A has a choice whose
                // nextPrompt is B. The list [R] becomes [B, R]; the search then finds A, which is
                // initial, so the loop stops and A is not added.
                while(searchCompares != null && searchCompares.value?.isInitialPrompt == false) {
                    owner.selectedRoles.add(0, searchCompares.key)
                    searchCompares = owner.pendingPrompts?.entries?.lastOrNull { owner.selectedRoles.size > 0 && ( it.value.choices?.any { choice -> choice.nextPrompt == owner.selectedRoles[0] } == true) }
                }
            }
        }
    }
}
