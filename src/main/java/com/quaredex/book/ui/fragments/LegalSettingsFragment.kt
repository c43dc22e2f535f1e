/*
 * Shows a legal information screen. Its back icon pops the parent back stack, and each of its four
 * buttons opens a document in a WebViewFragment dialog. Each button passes a localized title and
 * one of EBookDataManager's URLs to showPolicyDialog, which puts them in the dialog's arguments
 * under "url" and "title".
 */
package com.quaredex.book.ui.fragments

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import app.databinding.LegalInformationBaseBinding
import app.ebook.WebViewFragment
import binding.BindingBase
import com.quaredex.book.R

class LegalSettingsFragment : Fragment() {

    lateinit private var legalSettingsBinding: LegalInformationBaseBinding

    @SuppressLint("LogNotTimber")
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        legalSettingsBinding = BindingBase.inflateInternal(inflater, R.layout.fragment_legal_information, container, false, null)
        with(legalSettingsBinding) {
            backIcon.setOnClickListener {
                // Goes back one entry in the fragment manager that holds this screen.
                parentFragmentManager.popBackStack()
            }
            licenseButton.setOnClickListener {
                showPolicyDialog(getString(R.string.licenses_title), EBookDataManager.LICENSES_URL)
            }
            patentButton.setOnClickListener {
                showPolicyDialog(getString(R.string.patent_notices_title), EBookDataManager.PATENT_URL)

            }
            privacyButton.setOnClickListener {
                showPolicyDialog(getString(R.string.privacy_policy_title), EBookDataManager.PRIVACY_POLICY_URL)

            }
            termsButton.setOnClickListener {
                showPolicyDialog(getString(R.string.terms_of_service_title), EBookDataManager.TERMS_AND_CONDITIONS_URL)

            }
        }
        return legalSettingsBinding.root
    }

    /**
     * Shows at most one document at a time: while a dialog tagged PolicyDialogFragment exists in
     * the child manager, further taps do nothing. Using the child manager ties the dialog to this
     * fragment.
     */
    fun showPolicyDialog(title: String, url: String) {

        if (childFragmentManager.findFragmentByTag("PolicyDialogFragment") == null) {

            // Arguments travel in a Bundle so the dialog gets them back if it is recreated.
            val bundle = Bundle()
            bundle.putString("url", url)
            bundle.putString("title", title)

            val dialog = WebViewFragment()
            dialog.arguments = bundle

            // This tag must match the one the check above looks up, or double taps could stack
            // dialogs.
            dialog.show(childFragmentManager, "PolicyDialogFragment")
        }
    }
}
