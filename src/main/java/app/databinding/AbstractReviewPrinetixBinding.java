/*
 * Keeps final references to a review form's submit button, labeled comments field, rating
 * RadioGroup, two texts and an included toolbar binding. ReviewPrinetixBinding fills them from its
 * mapped slots.
 */
package app.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.quaredex.book.ui.views.EditTextLabeledView;

import androidx.databinding.DataBindingComponent;
import binding.BindingBase;

public abstract class AbstractReviewPrinetixBinding extends BindingBase {
    public static final int DEFAULT_VALUE;

    static {
        DEFAULT_VALUE = 0;
    }

    public AbstractReviewPrinetixBinding(DataBindingComponent bindingComponent, View root
        , Button submitButton
        , EditTextLabeledView commentsField
        , ToolbarBaseBinding toolbarBinding
        , RadioGroup ratingGroup
        , TextView descriptionText
        , TextView ratingRequiredText
        ) {
            // The 1 passed first matches ReviewPrinetixBinding.onFieldChange(), which accepts
            // field id 0 for the toolbar.
            super(1, root, bindingComponent);
        this.submitButton = submitButton;
        this.commentsField = commentsField;
        this.toolbarBinding = toolbarBinding;
        this.ratingGroup = ratingGroup;
        this.descriptionText = descriptionText;
        this.ratingRequiredText = ratingRequiredText;
    }

    public final ToolbarBaseBinding toolbarBinding;

    public final Button submitButton;

    public final EditTextLabeledView commentsField;

    /**
     * Only the group is kept here. The RadioButtons inside it are held in no field, so the checked
     * choice has to be read through the group.
     */
    public final RadioGroup ratingGroup;

    public final TextView descriptionText;

    public final TextView ratingRequiredText;


}
