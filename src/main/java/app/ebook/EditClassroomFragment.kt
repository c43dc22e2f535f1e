/*
 * Dialog for renaming the user's classroom. onCreateView inflates the binding and gives the
 * toolbar's navigation icon EditClassroomClickListener num 0, which closes the dialog.
 * onViewCreated gives the submit button num 1, which saves, and fills in the current name from the
 * first classroom in User.premiumStatus when there is one.
 */
package app.ebook

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import app.databinding.EditClassroomBaseBinding
import app.analytics2.AnalyticsTracker
import com.quaredex.book.R
import com.quaredex.book.data.db.User
import com.quaredex.book.data.db.premiumStatus.Classroom

class EditClassroomFragment : DialogFragment() {

  /**
   * Set in onCreateView and read by EditClassroomClickListener, so nothing may use it before the
   * view exists.
   */
  lateinit var editClassroomBinding: EditClassroomBaseBinding

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    setStyle(STYLE_NORMAL, R.style.AppTheme)
  }

  override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
    editClassroomBinding = EditClassroomBaseBinding.inflate(inflater, container, false)
    editClassroomBinding.toolbarBinding.toolbar.setNavigationOnClickListener(EditClassroomClickListener(this, 0))
    editClassroomBinding.toolbarBinding.title.text = getString(R.string.classroom_edit_classroom_title_text)
    return editClassroomBinding.root
  }

  override fun onResume() {
    super.onResume()
    AnalyticsTracker.trackScreen(requireActivity(), "classroom_setup")
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {

    val classroomName = (User.premiumStatus?.classrooms?.firstOrNull() as Classroom?)?.classroomName
    // With no stored name the field is left as inflated, so saving needs a name to be typed.
    if (classroomName!=null) editClassroomBinding.nameInput.editTextLabeledViewBinding.editText.setText(classroomName)

    editClassroomBinding.submitButton.setOnClickListener(EditClassroomClickListener(this, 1))
  }

}
