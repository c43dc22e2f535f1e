/*
 * Wraps a context search item binding and clips its cover image and placeholder text to their
 * outlines, so anything drawn inside stays within each view's background shape.
 */
package app.ui.adapters;

import app.databinding.ContextSearchItemBindingBase;
import app.databinding.CoverImageBaseBinding;
import androidx.recyclerview.widget.RecyclerView;

import android.widget.ImageView;

public final class ClippedItemViewHolder extends RecyclerView.ViewHolder {

 public final ContextSearchItemBindingBase binding;

 public ClippedItemViewHolder(ContextSearchItemBindingBase binding) {
  super(binding.getRoot());
  this.binding = binding;
  CoverImageBaseBinding coverImageBinding = binding.coverBinding;
  coverImageBinding.coverImage.setClipToOutline(true);

  coverImageBinding.placeholderText.setClipToOutline(true);
  ImageView coverImage = coverImageBinding.coverImage;
 }
}
