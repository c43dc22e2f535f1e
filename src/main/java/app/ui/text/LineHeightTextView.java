/*
 * Text view that, after applying a text appearance, also applies a line height taken from that
 * style, but only when resolveBoolean on the textAppearanceLineHeightEnabled theme attribute
 * returns true. resolveDimension tries style indices in the order given and stops at the first one
 * that yields a pixel size of zero or more.
 */
package app.ui.text;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.TypedValue;

import app.dynamite.HashBuilder;

import com.quaredex.book.R;

import app.styleable.StyleableAttrs;

import app.widget.CompatTextView;

public final class LineHeightTextView extends CompatTextView {

    @Override
    public final void setTextAppearance(Context context, int style) {
        super.setTextAppearance(context, style);
        if (HashBuilder.resolveBoolean(context, R.attr.textAppearanceLineHeightEnabled, true)) {
            // Reads the style's own attributes, not the view's XML attributes.
            TypedArray a = context.getTheme().obtainStyledAttributes(style, StyleableAttrs.TEXT_APPEARANCE);
            // Indices 1 and then 2 of TEXT_APPEARANCE are tried. A negative result means neither
            // gave a size, so the line height is left unchanged.
            int ascent = resolveDimension(getContext(), a, 1, 2);
            a.recycle();
            if (ascent >= 0) {
                setLineHeight(ascent);
            }
        }
    }

    public static int resolveDimension(Context context, TypedArray a, int... indices) {
        int dimension = -1;
        // Stops at the first size that is not negative. If index 1 gives -1, index 2 is tried
        // next.
        for (int i = 0, len = indices.length; i < len && dimension < 0; ++i) {
            int index = indices[i];
            TypedValue value = new TypedValue();
            // Type 2 is TypedValue.TYPE_ATTRIBUTE, a reference to a theme attribute, so the size
            // is read from the current theme instead.
            if (a.getValue(index, value) && value.type == 2) {
                TypedArray attrs = context.getTheme().obtainStyledAttributes(new int[]{value.data});
                // Gives -1 when the theme does not define the referenced attribute.
                dimension = attrs.getDimensionPixelSize(0, -1);
                attrs.recycle();
            } else {
                dimension = a.getDimensionPixelSize(index, -1);
            }
        }
        return dimension;
    }

    public LineHeightTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
