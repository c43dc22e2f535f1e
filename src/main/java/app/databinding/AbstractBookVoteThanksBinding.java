/*
 * Holds the share button, sticker image and included toolbar binding of a vote thanks screen.
 * BookVoteThanksBinding fills them from mapped slots 6, 2 and 1.
 */
package app.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import androidx.databinding.DataBindingComponent;
import binding.BindingBase;

public abstract class AbstractBookVoteThanksBinding extends BindingBase {
    public static final int DEFAULT_VALUE;

    static {
        DEFAULT_VALUE = 0;
    }

    public AbstractBookVoteThanksBinding(DataBindingComponent bindingComponent, View root
        , Button sharePickButton
        , ToolbarBaseBinding toolbarBinding
        , ImageView stickerImage
        ) {
            // The 1 passed first matches BookVoteThanksBinding.onFieldChange(), which accepts
            // field id 0 for the toolbar.
            super(1, root, bindingComponent);
        this.sharePickButton = sharePickButton;
        this.toolbarBinding = toolbarBinding;
        this.stickerImage = stickerImage;
    }

    public final Button sharePickButton;

    public final ToolbarBaseBinding toolbarBinding;

    public final ImageView stickerImage;


}
