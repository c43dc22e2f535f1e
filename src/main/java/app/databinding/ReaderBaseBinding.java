/*
 * Stores nine reader-screen views as final public fields, each assigned once from the constructor
 * argument in the same position. None is checked or reassigned, so a null argument stays null for
 * the life of the binding.
 */
package app.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.telnetro.readingsystem.base.TelnetroReadingSystemView;

import binding.BindingBase;
import androidx.databinding.DataBindingComponent;

/**
 * Views of the reader screen around the TelnetroReadingSystemView. It has no child binding and
 * passes 0 to BindingBase.
 */
public abstract class ReaderBaseBinding extends BindingBase {
    public static final int sDefaultIndex = 0;
    public final Button mButton;
    public final ConstraintLayout mRootLayout;
    public final TelnetroReadingSystemView mReaderView;
    public final ImageView mPreviousIcon;
    public final ImageView mNextIcon;
    public final ImageView mSettingsIcon;
    public final TextView mPageText;
    /**
     * The two dividers are typed as plain View, so any view class in the layout fits them.
     */
    public final View mTopDivider;
    public final View mBottomDivider;

    /**
     * Arguments map one to one onto fields in declared order. Swapping two of the three ImageView
     * arguments compiles but binds the wrong icon.
     */
    public ReaderBaseBinding(DataBindingComponent component, View root, Button button, ConstraintLayout rootLayout, TelnetroReadingSystemView readerView, ImageView previousIcon, ImageView nextIcon, ImageView settingsIcon, TextView pageText, View topDivider, View bottomDivider) {
        super(0, root, component);
        this.mButton = button;
        this.mRootLayout = rootLayout;
        this.mReaderView = readerView;
        this.mPreviousIcon = previousIcon;
        this.mNextIcon = nextIcon;
        this.mSettingsIcon = settingsIcon;
        this.mPageText = pageText;
        this.mTopDivider = topDivider;
        this.mBottomDivider = bottomDivider;
    }
}
