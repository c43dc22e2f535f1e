/*
 * Full-screen dialog built on a generic edit-text form binding. The toolbar's navigation icon gets
 * a SuggestBookClickListener of kind 0 and the save button one of kind 1. A single
 * FieldTextWatcher is shared by the email, name and password fields. onCreate applies AppTheme
 * with STYLE_NORMAL before any view exists, and onResume logs the "media_suggest" screen.
 * normalizeText is a standalone helper for matching strings.
 */
package app.ebook

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import app.analytics2.AnalyticsTracker
import app.databinding.BaseEditTextFormBinding
import com.quaredex.book.R
import java.util.Locale
import java.util.regex.Pattern

class SuggestBookDialogFragment : DialogFragment() {
    /**
     * Assigned in onCreateView; reading it before then throws
     * UninitializedPropertyAccessException.
     */
    lateinit var suggestBookDialogBinding: BaseEditTextFormBinding

    override fun onCreateView(inflater: LayoutInflater, viewGroup: ViewGroup?, savedInstanceState: Bundle?): View {
        // If there is no dialog or window yet, the animation style is silently not applied.
        dialog?.window?.attributes?.let { attributes -> attributes.windowAnimations = R.style.FullScreenDialogStyle }

        suggestBookDialogBinding = BaseEditTextFormBinding.inflate(inflater, viewGroup, false)
        var toolbarBinding = suggestBookDialogBinding.avatarView
        toolbarBinding.toolbar.setNavigationOnClickListener(SuggestBookClickListener(this, 0));
        toolbarBinding.title.setText(getString(R.string.suggest_book_toolbar_title))

        var saveButtonListener = SuggestBookClickListener(this, 1);

       suggestBookDialogBinding.saveButton.setOnClickListener(saveButtonListener)

        // Since the same watcher instance is shared, changes in any of the three fields reach the
        // same handler.
        var watcher = FieldTextWatcher(this, 0);

        suggestBookDialogBinding.emailField.editTextLabeledViewBinding.editText.addTextChangedListener(watcher)
        suggestBookDialogBinding.nameField.editTextLabeledViewBinding.editText.addTextChangedListener(watcher)
        suggestBookDialogBinding.passwordField.editTextLabeledViewBinding.editText.addTextChangedListener(watcher)




        return suggestBookDialogBinding.root
    }

    companion object {
        /**
         * Drops every character that is not an ASCII letter, digit or space, then lowercases and
         * trims. For example, "  Dune: Part 2! " becomes "  Dune Part 2 ", then "dune part 2".
         * Inner runs of spaces are kept, and accented letters are removed.
         */
        fun normalizeText(s: String): String {
            return Pattern.compile("[^A-Za-z0-9 ]")
                .matcher(s).replaceAll("")
                .lowercase(Locale.ROOT)
                .trim()
        }


    }


    override fun onResume() {
        super.onResume()
        AnalyticsTracker.trackScreen(requireActivity(), "media_suggest")
    }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Called in onCreate so the style is in place before the dialog is built.
        setStyle(STYLE_NORMAL, R.style.AppTheme)

    }
}
