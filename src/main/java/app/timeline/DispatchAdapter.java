/*
 * Small multi-purpose callback whose behaviour is picked by the kind passed to the constructor. As
 * a Consumer it shuts down an ExecutorService. As a Task Continuation it maps kind 21 to 403 and
 * every other kind to -1. As a preference click listener it records an analytics event chosen by
 * kind and account state. ListEventTimeline also builds one with kind 0 as the key function of its
 * second sort ordering.
 */
package app.timeline;

import androidx.preference.Preference;

import app.analytics2.AnalyticsTracker;
import app.analytics2.StringValue;
import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;
import com.quaredex.book.data.db.Event;
import com.quaredex.book.data.db.User;

import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.function.Consumer;

import kotlin.Pair;
import kotlin.collections.MapsKt;

public final class DispatchAdapter implements Consumer, Preference.OnPreferenceClickListener, Continuation {
    public final int kind;

    public DispatchAdapter(int type) {
        this.kind = type;
    }

    @Override
    public final void accept(Object executor) {
        ((ExecutorService)executor).shutdown();
    }

    @Override
    public Object then(Task task) {
        switch (this.kind) {
            case 21:
                return 403;
            default:
                return -1;
        }
    }

    @Override
    public final boolean onPreferenceClick(Preference preference) {
        // Every branch returns false, telling the preference framework the click was not consumed,
        // so its default handling still runs.
        switch (this.kind) {
            // Any kind other than 11 and 12 lands here and logs faq_view.
            default:
                String name = AnalyticsTracker.getCurrentScreen();
                Event event = new Event("faq_view", MapsKt.emptyMap());
                AnalyticsTracker.trackEvent(event);
                return false;
            case 11:
                String name2 = AnalyticsTracker.getCurrentScreen();
                Event event2 = new Event("app_permissions", MapsKt.emptyMap());
                AnalyticsTracker.trackEvent(event2);
                return false;
            case 12:
                // Users with a classroom or with premium log account_details, and only users with
                // neither log account_upgrade; both events carry origin "more". For example, a
                // premium user without a classroom skips the inner block and reaches
                // account_details.
                if (!User.INSTANCE.hasClassroom()) {
                    if (!User.INSTANCE.hasPremium()) {
                        String name3 = AnalyticsTracker.getCurrentScreen();
                        Pair pairVar = new Pair("origin", new StringValue("more"));
                        Map map = MapsKt.mapOf(pairVar);
                        Event upgradeEvent = new Event("account_upgrade", map);
                        AnalyticsTracker.trackEvent(upgradeEvent);
                        return false;
                    }
                }
                String name4 = AnalyticsTracker.getCurrentScreen();
                Pair pairVar2 = new Pair("origin", new StringValue("more"));
                Map map2 = MapsKt.mapOf(pairVar2);
                Event event3 = new Event("account_details", map2);
                AnalyticsTracker.trackEvent(event3);
                return false;
        }
    }
}
