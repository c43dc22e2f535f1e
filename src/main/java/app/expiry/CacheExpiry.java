package app.expiry;

import android.text.TextUtils;

import app.model2.AnalyticsValue;
import app.navigation.NavigationMapper;

import java.util.concurrent.TimeUnit;
import java.util.regex.Pattern;

public final class CacheExpiry {


    /**
     * One hour, 3600 seconds. isExpired also uses it as the margin for early expiry.
     */
    public static final long DEFAULT_TTL_SECONDS = TimeUnit.HOURS.toSeconds(1);
    public final NavigationMapper store;

    /** An "A" followed by 38 word characters or dashes. */
    public static final Pattern ID_PATTERN = Pattern.compile("\\AA[\\w-]{38}\\z");

    public static CacheExpiry instance;

    public CacheExpiry(NavigationMapper store) {
        this.store = store;
    }

    /**
     * Example: issued at 1000 with a lifetime of 3600, it ends at 4600. At time 1100 the check is
     * 4600 < 1100 + 3600 = 4700, so the entry is already expired.
     */
    public final boolean isExpired(AnalyticsValue entry) {
        if (TextUtils.isEmpty(entry.token)) {
            return true; // An entry without a token counts as expired.
        }

        // Also counts as expired when it runs out within the next DEFAULT_TTL_SECONDS.
        return entry.issuedAtSeconds + entry.expiresInSeconds < TimeUnit.MILLISECONDS.toSeconds(System.currentTimeMillis()) + CacheExpiry.DEFAULT_TTL_SECONDS;
    }
}
