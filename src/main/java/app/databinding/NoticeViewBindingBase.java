/*
 * Holds final references to a notice's button, progress bar and title and description text views.
 * They are stored once in the constructor, after BindingBase receives 0, the root view and the
 * binding component.
 */
package app.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import binding.BindingBase;
import androidx.databinding.DataBindingComponent;

public abstract class NoticeViewBindingBase extends BindingBase {

    public static final int DEFAULT_FLAGS = 0;

    // views
    public final Button button;
    public final ProgressBar progressBar;
    public final TextView titleView;
    public final TextView descriptionView;

    /**
     * Order is button, progress bar, title, description, the same order NoticeViewBinding uses
     * when it forwards them.
     */
    public NoticeViewBindingBase(DataBindingComponent bindingComponent, View rootView,
            Button button,
            ProgressBar progressBar, TextView titleView,
            TextView descriptionView) {
        super(0, rootView, bindingComponent);
        this.button = button;
        this.progressBar = progressBar;
        this.titleView = titleView;
        this.descriptionView = descriptionView;
    }
}
