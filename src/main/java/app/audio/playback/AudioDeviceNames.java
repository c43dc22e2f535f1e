/*
 * Builds two lookup tables once, at class load: DEVICE_NAMES maps AudioDeviceInfo device-type
 * codes to short readable labels, and ROUTABLE_DEVICE_IDS lists the device-type codes treated as
 * routable, with one extra code added only on newer platform levels.
 */
package app.audio.playback;

import android.media.AudioDeviceInfo;
import android.os.Build;

import java.util.ArrayList;
import java.util.LinkedHashMap;

import kotlin.Pair;
import kotlin.collections.CollectionsKt;
import kotlin.collections.MapsKt;

public abstract class AudioDeviceNames {
    public static final LinkedHashMap<Integer, String> DEVICE_NAMES;
    public static final ArrayList<Integer> ROUTABLE_DEVICE_IDS;

    static {
        // A linked map keeps insertion order, so iterating DEVICE_NAMES yields the labels in the
        // order written here.
        LinkedHashMap<Integer, String> names = MapsKt.linkedMapOf(new Pair[]{new Pair(Integer.valueOf(AudioDeviceInfo.TYPE_AUX_LINE), "aux line"), new Pair(3, "wired headset"), new Pair(8, "bluetooth a2dp"), new Pair(7, "bluetooth sco"), new Pair(1, "builtin earpiece"), new Pair(15, "builtin mic"), new Pair(2, "builtin speaker"), new Pair(4, "wired headphones"), new Pair(13, "dock speaker"), new Pair(14, "fm"), new Pair(16, "fm tuner"), new Pair(9, "hdmi"), new Pair(11, "usb device"), new Pair(18, "built in telephony device"), new Pair(0, "unknown")});
        int sdkInt = Build.VERSION.SDK_INT;
        names.put(21, "generic bus");
        DEVICE_NAMES = names;
        Integer[] deviceIds = new Integer[]{Integer.valueOf(AudioDeviceInfo.TYPE_AUX_LINE), 3, 4, 9, 13, 8};
        ArrayList<Integer> routable = CollectionsKt.arrayListOf(deviceIds);
        // On SDK 26 and above, 22 is appended, giving seven codes; older devices keep the six
        // listed above.
        if (sdkInt >= 26) {
            routable.add(22);
        }
        ROUTABLE_DEVICE_IDS = routable;
    }
}
