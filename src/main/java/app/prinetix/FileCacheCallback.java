package app.prinetix;

import android.net.Uri;

import kotlin.Unit;
import kotlin.jvm.functions.Function3;

public final class FileCacheCallback implements Function3<Boolean, String, Integer, Unit> {
    @Override
    public final Unit invoke(Boolean obj, String obj2, Integer obj3) {
        boolean success = obj;
        String url = obj2;
        obj3.getClass();
        // Only an unwrapped link is published; it is handled like any incoming link.
        if (success) {
            DeepLinks.INSTANCE.getLinkLiveData().postValue(Uri.parse(url));
        }
        return Unit.INSTANCE;
    }
}
