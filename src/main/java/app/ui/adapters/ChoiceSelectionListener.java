/*
 * Reports a spinner selection for one user-role prompt to the holder's onClick callback as this
 * prompt's position and the chosen entry. If the prompt has no choice list, or the entry at the
 * selected index is null, it reports -1 and an empty choice.
 */
package app.ui.adapters;

import android.view.View;
import android.widget.AdapterView;

import com.quaredex.book.data.db.userRole.UserRolePrompt;
import com.quaredex.book.data.db.userRole.UserRolePromptChoices;

import java.util.ArrayList;

public final class ChoiceSelectionListener implements AdapterView.OnItemSelectedListener {
 public final UserRolePrompt prompt;
 public final ClickableViewHolder holder;
 public final int position;

 public ChoiceSelectionListener(UserRolePrompt prompt, ClickableViewHolder holder, int position) {
  this.prompt = prompt;
  this.holder = holder;
  this.position = position;
 }

 @Override
 public final void onItemSelected(AdapterView<?> adapterView, View spinnerItemView, int spinnerPosition, long spinnerItemId) {
  ArrayList<UserRolePromptChoices> choices = prompt.getChoices();
  if (choices != null) {
   // ArrayList.get throws IndexOutOfBoundsException if the spinner index is past the end of the
   // prompt's choice list.
   UserRolePromptChoices selectedItem = choices.get(spinnerPosition);
   if (selectedItem != null && !selectedItem.equals(null)) {
    ArrayList<UserRolePromptChoices> currentChoices = prompt.getChoices();
    if (currentChoices != null) {
     UserRolePromptChoices chosen = currentChoices.get(spinnerPosition);
     if (chosen != null) {
      ((kotlin.jvm.functions.Function2) holder.getOnClick()).invoke(position, chosen);
      return;
     }
    }

    // If the second lookup finds no list or a null entry, nothing is reported, not even the empty
    // choice.
    return;
   }
  }

  // No valid choice at this position: report an empty choice
  ((kotlin.jvm.functions.Function2) holder.getOnClick()).invoke(-1, new UserRolePromptChoices("", null, null));
 }

 @Override
 public final void onNothingSelected(AdapterView<?> adapterView) {}
}
