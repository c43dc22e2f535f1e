/*
 * Gives typed access to a search screen's views (a cancel button, two containers, the text input
 * and the results list) and adds a mutable viewModel field. Subclasses pass the views to the
 * constructor by position; the constructor stores them and leaves viewModel null.
 */
package app.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import account.viewmodel.EditAccountDetailsViewModel;
import binding.BindingBase;
import androidx.databinding.DataBindingComponent;

public abstract class SearchBindingBase extends BindingBase {

	/**
	 * Assigned in the static block, so it is not a compile-time constant, and other classes read
	 * it at run time rather than inlining it.
	 */
	public static final int DEFAULT_VALUE;
	public final Button cancelButton;
	public final ConstraintLayout resultsContainer;
	public final ConstraintLayout inputContainer;
	public final EditText searchInput;
	public final RecyclerView resultsList;
    public EditAccountDetailsViewModel viewModel;

	static {
		DEFAULT_VALUE = 0;
	}

	public SearchBindingBase(DataBindingComponent component, View root, Button cancelButton,
                                ConstraintLayout resultsContainer, ConstraintLayout inputContainer, EditText searchInput,
                                RecyclerView resultsList) {
		super(1, root, component);
		this.cancelButton = cancelButton;
		this.resultsContainer = resultsContainer;
        this.inputContainer = inputContainer;
        this.searchInput = searchInput;
        this.resultsList = resultsList;
	}
}
