/*
 * Click handler for BookVoteFragment, where index chooses the action. Index 0 dismisses the
 * fragment and finishes its host activity. Any other index requests a COMMUNITY_PICKS share link
 * and logs a voting_share analytics event.
 */
package app.ebook;

import android.app.Activity;
import android.view.View;

import app.analytics2.AnalyticsTracker;
import app.analytics2.StringValue;
import app.callbacks3.CallbackDispatcher;
import com.quaredex.book.data.db.Event;
import kotlin.collections.MapsKt;
import app.prinetix.DeepLinks;
import app.prinetix.EntityType;

import kotlin.Pair;

import java.util.Map;

public final class DranoNexClickListener implements View.OnClickListener {

    public final int index;

    public final BookVoteFragment owner;

    public DranoNexClickListener(BookVoteFragment bookVoteFragment, int index) {
        this.index = index;
        this.owner = bookVoteFragment;
    }

    @Override
    public final void onClick(View view) {
        BookVoteFragment fragment = this.owner;
        switch (index) {
            case 0:
                fragment.dismiss();
                Activity hostActivity = fragment.getActivity();

                // getActivity returns null when the fragment is not attached; finishing is then
                // skipped.
                if (hostActivity != null) {
                    hostActivity.finish();
                }
                return;
            default:
                // This dispatcher receives the link through the lambda passed to createShareLink
                // below.
                CallbackDispatcher continuation = new CallbackDispatcher(fragment, 12);
                // An empty id is passed, and the lambda returns Unit as its Kotlin function type
                // needs.
                DeepLinks.INSTANCE.createShareLink(EntityType.COMMUNITY_PICKS, "", link -> {
                    continuation.invoke(link);
                    return kotlin.Unit.INSTANCE;
                });
                String currentScreen = AnalyticsTracker.INSTANCE.getCurrentScreen();
                Pair[] pairs = {
                        new Pair("voting_share_url", new StringValue("voting_share")),
                        new Pair("voting_share_action", new StringValue("vote_thanks"))
                };
                Map attribution = MapsKt.mapOf(pairs);
                // Logging does not depend on the link result, so the event is recorded on every
                // non-zero click.
                AnalyticsTracker.INSTANCE.trackEvent(new Event("voting_share", attribution));
                return;
        }
    }
}
