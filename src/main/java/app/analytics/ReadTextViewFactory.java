/*
 * Supplies the child views a ViewSwitcher swaps between. Each makeView call builds a new TextView
 * in the activity's context, centred, and showing the book-resources string resource. The switcher
 * decides when to call it.
 */
package app.analytics;

import android.view.Gravity;
import android.view.View;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import com.quaredex.book.R;
import com.quaredex.book.ui.activities.mvvm.ReadActivity;

public final class ReadTextViewFactory implements ViewSwitcher.ViewFactory {
   public final ReadActivity activity;

   public ReadTextViewFactory(ReadActivity activity) {
      this.activity = activity;
   }

   @Override
   public final View makeView() {
      int index = ReadActivity.defaultIndex;
      ReadActivity activity = this.activity;
      TextView view = new TextView(activity);
      view.setGravity(Gravity.CENTER);
      view.setText(activity.getString(R.string.book_resources_activities_and_more));
      return view;
   }
}
