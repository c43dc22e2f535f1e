package app.ui.adapters;

import app.recycler.DialogClickListener;
import app.viewbinding.ItemBinding;

import android.view.View;

import com.quaredex.book.R;

public final class ColorAwareViewHolder extends DialogClickListener {

 public final ItemBinding binding;
 public ColorAwareViewHolder(ItemBinding binding) {
  // Throws ClassCastException if binding.view is not a View.
  super((View) binding.view);
  this.binding = binding;
 }

 // In night mode the light and dark grays swap roles
 public final int getGrayColor(boolean forLabel) {
  // uiMode & 48 masks UI_MODE_NIGHT_MASK, and 32 is UI_MODE_NIGHT_YES. At night a label gets
  // gray_light, otherwise gray_dark; by day it is the reverse.
  return 32 == (((View) binding.view)
   .getContext().getResources().getConfiguration().uiMode & 48) ? forLabel ? ((View) binding.view).getContext().getResources().getColor(R.color.gray_light, ((View) binding.view).getContext().getTheme()):
   ((View) binding.view).getContext().getResources().getColor(R.color.gray_dark, ((View) binding.view).getContext().getTheme()): forLabel ?
   ((View) binding.view).getContext().getResources().getColor(R.color.gray_dark, ((View) binding.view).getContext().getTheme()):
   ((View) binding.view).getContext().getResources().getColor(R.color.gray_light, ((View) binding.view).getContext().getTheme());
 }
}
