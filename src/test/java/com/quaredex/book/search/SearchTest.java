package com.quaredex.book.search;

import static com.quaredex.book.testing.FromStart.click;
import static com.quaredex.book.testing.FromStart.waitUntil;
import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Spinner;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import com.quaredex.book.R;
import com.quaredex.book.testing.Device;
import com.quaredex.book.testing.FreshApp;
import com.quaredex.book.testing.FromStart;
import com.quaredex.book.testing.SignedIn;
import com.quaredex.book.testing.Tracked;
import com.quaredex.book.ui.activities.MainActivity;
import com.segment.analytics.integrations.BasePayload;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The search tab of a signed-in user: suggestions from the back end as the user types, a search by
 * the picked field sorted as chosen and narrowed by a filter, and the empty states.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1600dp") // the screen's views stack in one column; all results fit
public class SearchTest {

    @BeforeClass
    public static void freshStart() throws Exception {
        FreshApp.reset();
    }

    @Test
    public void suggestionsFieldSearchSortFilterAndEmptyStates() throws Exception {
        SignedIn.user();
        Device.ready();
        MainActivity main = (MainActivity) FromStart.launch().get();
        waitUntil(main::isInitialized);
        List<BasePayload> sent = Tracked.payloads(main);
        click(main.getWindow().getDecorView(), R.id.searchFragment);
        TextView field = main.findViewById(R.id.fragment_search_slot_1);

        // Two letters ask the suggester: "an" starts the seed's subcategory and tag "animals".
        field.setText("an");
        waitUntil(() -> texts(main, R.id.rv_subcategory_search_results, R.id.tv_search_result_item).size() == 1);
        assertEquals(Arrays.asList("animals"), texts(main, R.id.rv_tags_search_results, R.id.tv_search_result_item));

        // Picking the subcategory searches by that field; the back end's own order is by title.
        ((RecyclerView) main.findViewById(R.id.rv_subcategory_search_results)).getChildAt(0).performClick();
        waitUntil(() -> texts(main, R.id.rv_detailed_search, R.id.tv_big_book_shelf_title).size() == 3);
        assertEquals(Arrays.asList("Fox in the Snow", "Owl at Moonrise", "The Sleepy Bear Says Good Night"),
                texts(main, R.id.rv_detailed_search, R.id.tv_big_book_shelf_title));
        // The answer's "search" event reaches the app's Segment client with its result count.
        waitUntil(() -> Tracked.event(sent, "search") != null);
        assertEquals(3, Tracked.event(sent, "search").properties().getInt("result_count", -1));

        ((Spinner) main.findViewById(R.id.spinner_detail_search_sort_by)).setSelection(2); // Title (Z-A)
        waitUntil(() -> texts(main, R.id.rv_detailed_search, R.id.tv_big_book_shelf_title).get(0).startsWith("The"));
        assertEquals(Arrays.asList("The Sleepy Bear Says Good Night", "Owl at Moonrise", "Fox in the Snow"),
                texts(main, R.id.rv_detailed_search, R.id.tv_big_book_shelf_title));

        checkBox(main, "Unlimited Reads").performClick();
        waitUntil(() -> texts(main, R.id.rv_detailed_search, R.id.tv_big_book_shelf_title).size() == 1);
        assertEquals(Arrays.asList("Fox in the Snow"), texts(main, R.id.rv_detailed_search, R.id.tv_big_book_shelf_title));

        // Back on the search tab, an emptied field shows the browse header instead of suggestions.
        click(main.getWindow().getDecorView(), R.id.imgBtn_detailed_search_back);
        // The screen comes back with "an" and asks for its suggestions again; its answer comes first.
        waitUntil(() -> main.findViewById(R.id.lav_search_in_progress).getVisibility() == View.GONE);
        TextView again = main.findViewById(R.id.fragment_search_slot_1);
        again.setText("");
        FromStart.idle();
        assertEquals(View.VISIBLE, main.findViewById(R.id.cl_browse_query_container).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.tv_click_to_search_for).getVisibility());

        // A submitted query that nothing matches ends on the no-results notice.
        again.setText("zz");
        again.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER));
        waitUntil(() -> main.findViewById(R.id.nv_detailed_search_no_results) != null
                && main.findViewById(R.id.nv_detailed_search_no_results).getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, main.findViewById(R.id.iv_detailed_search_nfx_mic).getVisibility());
    }

    private static List<String> texts(Activity activity, int list, int text) {
        List<String> out = new ArrayList<>();
        RecyclerView recycler = activity.findViewById(list);
        for (int i = 0; recycler != null && i < recycler.getChildCount(); i++) {
            out.add(((TextView) recycler.getChildAt(i).findViewById(text)).getText().toString());
        }
        return out;
    }

    private static View checkBox(Activity activity, String label) {
        ArrayList<View> found = new ArrayList<>();
        activity.getWindow().getDecorView().findViewsWithText(found, label, View.FIND_VIEWS_WITH_TEXT);
        return found.get(0);
    }
}
