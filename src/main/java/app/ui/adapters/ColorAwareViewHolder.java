package app.ui.adapters;

import android.content.res.Configuration;
import androidx.recyclerview.widget.RecyclerView;
import binding.HomeItemBinding;

import android.view.View;

import com.quaredex.book.R;

public final class ColorAwareViewHolder extends RecyclerView.ViewHolder {

 public final HomeItemBinding binding;
 public ColorAwareViewHolder(HomeItemBinding binding) {
  super(binding.getRoot());
  this.binding = binding;
 }

 // In night mode the light and dark grays swap roles
 public final int getGrayColor(boolean forLabel) {
  // At night a label gets gray_light, otherwise gray_dark; by day it is the reverse.
  return Configuration.UI_MODE_NIGHT_YES == (binding.getRoot()
   .getContext().getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK) ? forLabel ? binding.getRoot().getContext().getResources().getColor(R.color.gray_light, binding.getRoot().getContext().getTheme()):
   binding.getRoot().getContext().getResources().getColor(R.color.gray_dark, binding.getRoot().getContext().getTheme()): forLabel ?
   binding.getRoot().getContext().getResources().getColor(R.color.gray_dark, binding.getRoot().getContext().getTheme()):
   binding.getRoot().getContext().getResources().getColor(R.color.gray_light, binding.getRoot().getContext().getTheme());
 }
}
