/*
 * Four untyped fields are shared between three uses, and each use casts target differently.
 * getValueAt reads 16-bit values from a ByteBuffer. The iterator methods step through a
 * DeepLinkOrigin, remove from it and check its modCount. setViewTag stores a value on a View,
 * either through subclass code or through View.setTag. Subclasses supply how tags are read,
 * written and compared.
 */
package app.view.tagging;

import W.O_2;

import android.os.Build;
import android.view.View;

import java.nio.ByteBuffer;
import java.util.ConcurrentModificationException;

public abstract class ViewTagIterator {
   public int index;
   /**
    * Its meaning depends on the use: for the iterator, the last returned position, -1 after a
    * remove; for getValueAt, the byte offset into the buffer; for setViewTag, the lowest SDK level
    * that uses applyViewTag.
    */
   public int offset;
   public int count;
   public Object target;

   public ViewTagIterator() {
      // Makes sure the shared default instance exists.
      if (Ba.c_2.b == null) {
         Ba.c_2.b = new Ba.c_2(27);
      }
   }

   public int getValueAt(int position) {
      // Positions at or past count read 0. Otherwise the position is added to the byte offset, so
      // offset 4 with position 1 reads the short starting at byte 5.
      return position < this.count ? (int)((ByteBuffer)this.target).getShort(this.offset + position) : 0;
   }

   public abstract void applyViewTag(View view, Object value);

   public void checkForModification() {
      if (((DeepLinkOrigin)this.target).modCount != this.count) {
         throw new ConcurrentModificationException();
      }
   }

   public void advanceToNextEntry() {
      while(true) {
         int position = this.index;
         DeepLinkOrigin origin = (DeepLinkOrigin)this.target;
         // Skips slots whose indices entry is negative: starting at index 0 with indices [-1, -1,
         // 3], it stops at 2.
         if (position >= origin.length || origin.indices[position] >= 0) {
            return;
         }

         this.index = position + 1;
      }
   }

   public abstract Object getViewTag(View view);

   public boolean hasNext() {
      return this.index < ((DeepLinkOrigin)this.target).length;
   }

   public void remove() {
      this.checkForModification();
      // offset is set to -1 after each removal, so two removes without a next() between them fail
      // here.
      if (this.offset == -1) {
         throw new IllegalStateException("Call next() before removing element from the iterator.");
      } else {
         DeepLinkOrigin origin = (DeepLinkOrigin)this.target;
         origin.checkWritable();
         origin.removeAt(this.offset);
         this.offset = -1;
         // Recording modCount again keeps this iterator's own removal from failing the next check.
         this.count = origin.modCount;
      }
   }

   public void setViewTag(View view, Object value) {
      if (Build.VERSION.SDK_INT >= this.offset) {
         this.applyViewTag(view, value);
      } else {
         Object current;
         if (Build.VERSION.SDK_INT >= this.offset) {
            current = this.getViewTag(view);
         } else {
            // Below that SDK level the tag is read with View.getTag under the index key, and a tag
            // of the wrong class counts as absent.
            current = view.getTag(this.index);
            if (!((Class)this.target).isInstance(current)) {
               current = null;
            }
         }

         if (this.valuesEqual(current, value)) {
            View.AccessibilityDelegate delegate = O_2.d(view);
            W.b_2 compat;
            if (delegate == null) {
               compat = null;
            } else if (delegate instanceof W.a_2) {
               compat = ((W.a_2)delegate).a;
            } else {
               compat = new W.b_2(delegate);
            }

            O_2.n(view, compat == null ? new W.b_2() : compat);
            view.setTag(this.index, value);
            O_2.h(view, this.count);
         }
      }

   }

   public abstract boolean valuesEqual(Object current, Object value);

   public ViewTagIterator(int i) {
   }
}
