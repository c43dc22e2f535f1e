/*
 * Shows a full-screen classroom pass built from the first classroom in the user's premium status.
 * It puts that classroom's name, or a default name, on screen and asks DeepLinks for a
 * classroom-login share link, which the callback stores in qrText. Tapping the back arrow, the
 * title or the footer closes the dialog.
 */
package app.ebook

import android.animation.LayoutTransition
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import app.analytics2.AnalyticsTracker
import app.databinding.QrPassClassroomBinding
import app.prinetix.DeepLinks
import app.prinetix.EntityType
import com.quaredex.book.R
import com.quaredex.book.data.db.User

class QrCodePassFragment : DialogFragment() {

    /**
     * Empty until the share-link callback runs; a null link is stored as an empty string.
     */
    var qrText = ""
    lateinit var qrCodePassBinding: QrPassClassroomBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(DialogFragment.STYLE_NORMAL, R.style.AppTheme)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        qrCodePassBinding = QrPassClassroomBinding.inflate(inflater, container, false)
        qrCodePassBinding.volumeBar.toolbar.setNavigationOnClickListener { dismiss() }
        qrCodePassBinding.volumeBar.title.text = getString(R.string.qrcode_classroom_pass_toolbar_title)
        return qrCodePassBinding.root
    }

    override fun onResume() {
        super.onResume()
        AnalyticsTracker.trackScreen(requireActivity(), "classroom_pass")
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        qrCodePassBinding.progressBar.visibility = View.VISIBLE

        // Only the first classroom counts; with no classrooms or no access code, no link is
        // requested and qrText stays empty.
        val accessCode = User.premiumStatus?.classrooms?.firstOrNull()?.accessCode
        if (accessCode != null) {
            DeepLinks.createShareLink(
                EntityType.CLASSROOM_LOGIN,
                accessCode,
            ) { link -> qrText = link as String? ?: "" }
        }

        // Uses the same first classroom as the link, falling back to the default room name.
        qrCodePassBinding.detailText.text = User.premiumStatus?.classrooms?.firstOrNull()?.classroomName
            ?: getString(R.string.subscription_manage_classroom_default_room_name)

        qrCodePassBinding.footerText.setOnClickListener { dismiss() }
        qrCodePassBinding.titleText.setOnClickListener { dismiss() }
        // The layout must supply a LayoutTransition on rootLayout; CHANGING then animates size
        // changes of its children.
        qrCodePassBinding.rootLayout.layoutTransition.enableTransitionType(LayoutTransition.CHANGING)
    }
}
