package com.quaredex.book.testing;

import android.content.Context;
import com.segment.analytics.Analytics;
import com.segment.analytics.Middleware;
import com.segment.analytics.integrations.BasePayload;
import com.segment.analytics.integrations.TrackPayload;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** The events the app's own Segment client (built in App.onCreate) sends, seen through a source middleware. */
public final class Tracked {
    private Tracked() {}

    public static List<BasePayload> payloads(Context context) throws Exception {
        List<BasePayload> sent = Collections.synchronizedList(new ArrayList<>());
        Middleware keep = chain -> { sent.add(chain.payload()); chain.proceed(chain.payload()); };
        Field source = Analytics.class.getDeclaredField("sourceMiddleware");
        source.setAccessible(true); // the instance was built without one; the app's own client is kept
        source.set(Analytics.with(context), Collections.singletonList(keep));
        return sent;
    }

    /** The first event of this name sent, or null. */
    public static TrackPayload event(List<BasePayload> sent, String event) {
        synchronized (sent) {
            return (TrackPayload) sent.stream().filter(p -> p instanceof TrackPayload
                    && event.equals(((TrackPayload) p).event())).findFirst().orElse(null);
        }
    }
}
