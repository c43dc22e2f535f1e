/*
 * Listens to the My Library ViewPager. While page 0 or 1 is being scrolled, it replaces the
 * description of the recent-reads or favorites empty notice with a classroom text if the current
 * User is a student or teacher. Selecting page 0, 1 or 2 records a screen view for recents,
 * favorites or downloads.
 */
package app.ebook;

import android.view.View;
import android.widget.TextView;

import com.quaredex.book.R;
import com.quaredex.book.data.db.User;
import com.quaredex.book.ui.fragments.MyLibraryFragment;
import com.quaredex.book.ui.views.NoticeView;

import app.analytics2.AnalyticsTracker;

import androidx.viewpager.widget.ViewPager;

public final class MyLibraryPageChangeListener implements ViewPager.OnPageChangeListener {
    public final MyLibraryFragment fragment;

    public MyLibraryPageChangeListener(MyLibraryFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onPageScrollStateChanged(int state) {
    }

    @Override
    public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        MyLibraryFragment fragment = this.fragment;
        // Positions other than 0 and 1 do nothing.
        switch (position) {
            case 0:
                View fragmentView = fragment.getView();
                // Returns early while there is no fragment view or the notice is not in the
                // layout, so nothing is written before the view exists.
                if (fragmentView == null) return;
                NoticeView recentReadsLabel = fragmentView.findViewById(R.id.nv_recent_reads_empty_recent_reads);
                if (recentReadsLabel == null) return;
                User user = User.INSTANCE;
                // Users who are neither student nor teacher keep the notice's current description.
                if (!user.isStudent() && !user.isTeacher()) return;
                TextView recentReadsDescr = recentReadsLabel.getNoticeViewBinding().descriptionView;
                recentReadsDescr.setText(fragment.getString(R.string.recent_reads_classroom_empty_description));
                break;
            case 1:
                View fragmentView1 = fragment.getView();
                if (fragmentView1 == null) return;
                NoticeView favoritesLabel = fragmentView1.findViewById(R.id.nv_favorites_empty);
                if (favoritesLabel == null) return;
                User user2 = User.INSTANCE;
                // Same role check as page 0; other users keep the favorites notice text unchanged.
                if (!user2.isStudent() && !user2.isTeacher()) return;
                TextView favoritesDescr = favoritesLabel.getNoticeViewBinding().descriptionView;
                favoritesDescr.setText(fragment.getString(R.string.favorites_classroom_empty_description));
                break;
        }
    }

    @Override
    public final void onPageSelected(int position) {
        MyLibraryFragment fragment = this.fragment;
        switch (position) {
            case 0:
                String currentScreen = AnalyticsTracker.getCurrentScreen();
                // requireActivity throws IllegalStateException if the fragment is not attached to
                // an activity.
                AnalyticsTracker.trackScreen(fragment.requireActivity(), "mylibrary_recents");
                break;
            case 1:
                String currentScreen2 = AnalyticsTracker.getCurrentScreen();
                AnalyticsTracker.trackScreen(fragment.requireActivity(), "mylibrary_favorites");
                break;
            case 2:
                String currentScreen3 = AnalyticsTracker.getCurrentScreen();
                AnalyticsTracker.trackScreen(fragment.requireActivity(), "myibrary_download");
                break;
        }
    }
}
