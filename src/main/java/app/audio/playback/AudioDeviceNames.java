package app.audio.playback;

import android.media.AudioDeviceInfo;
import android.os.Build;

import java.util.ArrayList;
import java.util.LinkedHashMap;


public abstract class AudioDeviceNames {
    public static final LinkedHashMap DEVICE_NAMES;
    public static final ArrayList ROUTABLE_DEVICE_IDS;

    static {
        // The map keeps insertion order, so these names are listed in this order, with type 21
        // added last.
        LinkedHashMap names = kotlin.collections.MapsKt.linkedMapOf(new kotlin.Pair[]{new kotlin.Pair(Integer.valueOf(AudioDeviceInfo.TYPE_AUX_LINE), "aux line"), new kotlin.Pair(3, "wired headset"), new kotlin.Pair(8, "bluetooth a2dp"), new kotlin.Pair(7, "bluetooth sco"), new kotlin.Pair(1, "builtin earpiece"), new kotlin.Pair(15, "builtin mic"), new kotlin.Pair(2, "builtin speaker"), new kotlin.Pair(4, "wired headphones"), new kotlin.Pair(13, "dock speaker"), new kotlin.Pair(14, "fm"), new kotlin.Pair(16, "fm tuner"), new kotlin.Pair(9, "hdmi"), new kotlin.Pair(11, "usb device"), new kotlin.Pair(18, "built in telephony device"), new kotlin.Pair(0, "unknown")});
        int sdkInt = Build.VERSION.SDK_INT;
        // Type 21 is added on every API level; sdkInt only decides whether type 22 is routable.
        names.put(21, "generic bus");
        DEVICE_NAMES = names;
        Integer[] deviceIds = new Integer[]{Integer.valueOf(AudioDeviceInfo.TYPE_AUX_LINE), 3, 4, 9, 13, 8};
        ArrayList routable = kotlin.collections.CollectionsKt.arrayListOf(deviceIds);
        // Type 22 joins the routable list only on API level 26 and above.
        if (sdkInt >= 26) {
            routable.add(22);
        }
        ROUTABLE_DEVICE_IDS = routable;
    }
}
