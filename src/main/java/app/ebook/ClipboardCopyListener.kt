/*
 * Handles clicks on the QR-code pass screen: id 0 copies the fragment's whole qrText to the
 * clipboard, id 1 copies only that text's last URI path segment, and any other id closes the
 * fragment.
 */
package app.ebook

import android.content.ClipData
import android.content.ClipboardManager
import android.net.Uri
import com.quaredex.book.R

class ClipboardCopyListener(
    @JvmField val fragment: QrCodePassFragment,
    @JvmField val id: Int
) : android.view.View.OnClickListener {
    override fun onClick(v: android.view.View?) {
        when (id) {
            0 -> {
                val ctx = fragment.getActivity()
                // When the fragment has no activity, nothing is copied and no toast appears.
                if (ctx != null) {
                    // "clipboard" is the value of Context.CLIPBOARD_SERVICE.
                    val cm = ctx.getSystemService("clipboard") as ClipboardManager
                    val clip = ClipData.newPlainText("classroomPass", fragment.qrText)
                    cm.setPrimaryClip(clip)
                    android.widget.Toast.makeText(fragment.context, R.string.all_copy_to_clipboard, android.widget.Toast.LENGTH_SHORT).show()
                }
            }
            1 -> {
                val ctx = fragment.getActivity()
                if (ctx != null) {
                    val cm = ctx.getSystemService("clipboard") as ClipboardManager
                    // A URI whose path ends in /pass/ABC gives ABC; text without a path segment
                    // copies an empty string.
                    val code = Uri.parse(fragment.qrText).getLastPathSegment()
                    val clip = ClipData.newPlainText("classroomPass", code ?: "")
                    cm.setPrimaryClip(clip)
                    android.widget.Toast.makeText(fragment.context, R.string.all_copy_to_clipboard, android.widget.Toast.LENGTH_SHORT).show()
                }
            }
            else -> {
                fragment.dismiss()
            }
        }
    }
}
