/*
 * Handles the two buttons of EditClassroomFragment: num 0 closes the dialog, and any other num
 * saves the typed text as classroomName in Firebase Realtime Database. The classroom edited is the
 * first one in User.premiumStatus, and without one nothing is written. An empty name shows a
 * prompt that cannot be cancelled instead.
 */
package app.ebook

import android.view.View
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import app.callbacks3.SuccessDispatcher
import app.callbacks2.CallbackDispatcher
import app.callbacks3.TaskCompleteListener
import app.callbacks3.DialogClickListener2
import app.config.FailureLogger
import com.google.android.gms.tasks.OnCompleteListener
import com.google.firebase.database.FirebaseDatabase
import com.quaredex.book.data.db.User
import com.quaredex.book.data.db.premiumStatus.Classroom

class EditClassroomClickListener(
    private val fragment: EditClassroomFragment,
    private val num: Int
) : View.OnClickListener {
    override fun onClick(v: View?) {
        when(num) {
            0 -> fragment.dismiss()
            else -> {
                val classroomText = fragment.editClassroomBinding.nameInput.editTextLabeledViewBinding.editText.text.toString()
                if (classroomText.isNotEmpty()){
                    // Only the first classroom is used, and a missing premium status or an empty
                    // list gives a null id.
                    val classroomId = (User.premiumStatus
                        ?.classrooms
                        ?.let { it.firstOrNull() } as Classroom?)
                        ?.id
                    val update = mapOf("classroomName" to classroomText)
                    val path = "classroom/" + classroomId.toString()
                    // The progress bar is shown only when a write is actually sent.
                    if (classroomId != null) {
                    fragment.editClassroomBinding.progressBar.visibility = View.VISIBLE
                    // updateChildren changes only classroomName and leaves the node's other
                    // children alone. The same update is sent twice. This request logs failures
                    // through FailureLogger(1) and reports success to CallbackDispatcher(16). The
                    // second request reports completion to TaskCompleteListener with the fragment.
                    FirebaseDatabase.getInstance().reference.child(path)
                        .updateChildren(update)
                        .addOnFailureListener(FailureLogger(1))
                        .addOnSuccessListener(SuccessDispatcher(CallbackDispatcher(16), 0))
                    FirebaseDatabase.getInstance().reference.child(path)
                        .updateChildren(update)
                        .addOnCompleteListener(TaskCompleteListener(fragment, 3) as OnCompleteListener<Void>)
                    }
                }
                else fragment.context?.let { context ->
                    val builder = MaterialAlertDialogBuilder(context).setTitle("Enter a classroom name")
                    // the dialog cannot be cancelled
                    builder.setCancelable(false)
                    builder.setPositiveButton(android.R.string.ok, DialogClickListener2(2))
                    builder.show()
                }
            }
        }
    }
}
