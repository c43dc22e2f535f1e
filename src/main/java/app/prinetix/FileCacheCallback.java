package app.prinetix;

import android.net.Uri;

import core.Unit;
import functions.Function3;

public final class FileCacheCallback implements Function3 {
    @Override
    public final Object invoke(Object obj, Object obj2, Object obj3) {
        boolean success = (Boolean) obj;
        String url = (String) obj2;
        ((Integer) obj3).getClass();
        // Only successful downloads reach the cache.
        if (success) {
            FileCache.INSTANCE.onDownloaded(Uri.parse(url));
        }
        return Unit.INSTANCE;
    }
}
