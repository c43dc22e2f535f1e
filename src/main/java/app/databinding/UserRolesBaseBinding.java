/*
 * Abstract base for the user roles fragment. It stores a button, a layout, a RecyclerView and a
 * label as final fields and passes 0 to BindingBase. Its static inflate is the entry point from a
 * LayoutInflater and delegates to inflateInternal with fragment_user_roles and a null component.
 */
package app.databinding;

import com.quaredex.book.R;
import android.view.ViewGroup;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import binding.BindingBase;
import androidx.databinding.DataBindingComponent;

public abstract class UserRolesBaseBinding extends BindingBase {
    public static final int sDefaultIndex = 0;
    public final Button mButton;
    public final ConstraintLayout mLayout;
    public final RecyclerView mRecyclerView;
    public final TextView mLabel;

    public UserRolesBaseBinding(DataBindingComponent component, View root, Button button, ConstraintLayout layout, RecyclerView recyclerView, TextView label) {
        super(0, root, component);
        this.mButton = button;
        this.mLayout = layout;
        this.mRecyclerView = recyclerView;
        this.mLabel = label;
    }

    /** Inflates fragment_user_roles into parent (attached or not) and returns its binding. */
    public static UserRolesBaseBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Callers receive the abstract type, so they reach only the four view fields declared
        // here.
        return inflateInternal(inflater, R.layout.fragment_user_roles, parent, attachToParent, null);
    }
}
