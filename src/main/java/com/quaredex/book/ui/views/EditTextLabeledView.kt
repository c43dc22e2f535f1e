/*
 * Compound view that inflates a labeled text field into itself and configures it from XML
 * attributes in its init block. The change-type attribute picks the input: 1 email, 2 password
 * with a visibility toggle and the app text style, 3 a seven-line top-aligned multi-line field,
 * anything else a person name. The description fills the label and doubles as the hint when no
 * hint is given, and the title is shown only when requested.
 */
package com.quaredex.book.ui.views

import android.content.Context
import android.content.res.TypedArray
import android.text.InputType
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.widget.LinearLayout
import binding.BindingBase
import com.google.android.material.textfield.TextInputLayout.END_ICON_PASSWORD_TOGGLE
import com.quaredex.book.R
import app.databinding.LabeledEditTextBindingBase
import app.resources.ResourceIds

class EditTextLabeledView(context: Context, attrs: AttributeSet) : LinearLayout(context, attrs) {
    var editTextLabeledViewBinding: LabeledEditTextBindingBase

    init {
        val layoutInflater = LayoutInflater.from(context)
        editTextLabeledViewBinding = BindingBase.inflateInternal(
            layoutInflater, R.layout.view_labeled_edit_text, this, true, null
        ) as LabeledEditTextBindingBase

        // Indices into ResourceIds.attributeIds: 0 hint, 1 change type, 2 description, 3 show
        // title; reordering that array shifts all four reads.
        val a: TypedArray = context.obtainStyledAttributes(attrs, ResourceIds.attributeIds)
        val description = a.getString(2)
        val hintText = a.getString(0)
        val changeType = a.getInteger(1, 0)
        val showTitle = a.getBoolean(3, false)

        // Every attribute is read before recycling, since the TypedArray must not be used
        // afterwards.
        a.recycle()

        // This default stays for change type 0 and any value without a branch below.
        var inputMode = InputType.TYPE_CLASS_TEXT or
                InputType.TYPE_TEXT_VARIATION_PERSON_NAME


        when (changeType) {
            1 -> {
                inputMode = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS
            }

            2 -> {
                inputMode = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PASSWORD
            }

            3 -> {
                inputMode =
                    InputType.TYPE_CLASS_TEXT or
                            InputType.TYPE_TEXT_FLAG_MULTI_LINE
            }
        }

        editTextLabeledViewBinding.descriptionView.setText(description)

        val edit = editTextLabeledViewBinding.editText
        edit.inputType = inputMode
        // Example: with no hint attribute and description set, the description shows both as label
        // and as hint.
        edit.hint = hintText ?: description

        // Infix or binds tighter than ==, so this compares against the combined password flags and
        // holds only for change type 2.
        if (inputMode == InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PASSWORD) {
            editTextLabeledViewBinding.inputLayout.endIconMode = END_ICON_PASSWORD_TOGGLE
            editTextLabeledViewBinding.editText.setTextAppearance(context, R.style.AppEditText)
        }

        if (changeType == 3) {
            edit.gravity = Gravity.TOP
            edit.setLines(7)
        }

        if (showTitle)
            editTextLabeledViewBinding.titleView.visibility = VISIBLE
    }
}
