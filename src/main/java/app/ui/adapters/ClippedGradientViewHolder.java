/*
 * Wraps a book item binding and, once at construction, clips the cover image and placeholder text
 * to their outlines and rounds their backgrounds.
 */
package app.ui.adapters;

import app.databinding.BookItemBindingBase;
import app.databinding.CoverImageBaseBinding;
import androidx.recyclerview.widget.RecyclerView;

import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.view.View;

public final class ClippedGradientViewHolder extends RecyclerView.ViewHolder {

 public final BookItemBindingBase binding;

 public ClippedGradientViewHolder(BookItemBindingBase binding) {
  super(binding.getRoot());
  this.binding = binding;
  CoverImageBaseBinding coverImageBinding = binding.coverBinding;
  coverImageBinding.coverImage.setClipToOutline(true);

  View placeholderText = coverImageBinding.placeholderText;
  placeholderText.setClipToOutline(true);
  Drawable placeholderBackground = placeholderText.getBackground();
  // GradientDrawable caps a corner radius at half the shorter side, so 200 px gives fully round
  // ends on views up to 400 px across. A background of any other Drawable type fails this cast.
  if (placeholderBackground != null) ((GradientDrawable) placeholderBackground).setCornerRadius(200);

  Drawable coverImageBackground =  coverImageBinding.coverImage.getBackground();
  if (coverImageBackground != null) ((GradientDrawable) coverImageBackground).setCornerRadius(200);
 }
}
