package app.audio.playback;

import android.media.AudioDeviceInfo;
import android.os.Build;

import java.util.ArrayList;
import java.util.LinkedHashMap;

import Na.i_2;
import Oa.C_2;
import Oa.m_2;

public abstract class AudioDeviceNames {
    public static final LinkedHashMap DEVICE_NAMES;
    public static final ArrayList ROUTABLE_DEVICE_IDS;

    static {
        // The map keeps insertion order, so these names are listed in this order, with type 21
        // added last.
        LinkedHashMap names = C_2.H0(new i_2[]{new i_2(Integer.valueOf(AudioDeviceInfo.TYPE_AUX_LINE), "aux line"), new i_2(3, "wired headset"), new i_2(8, "bluetooth a2dp"), new i_2(7, "bluetooth sco"), new i_2(1, "builtin earpiece"), new i_2(15, "builtin mic"), new i_2(2, "builtin speaker"), new i_2(4, "wired headphones"), new i_2(13, "dock speaker"), new i_2(14, "fm"), new i_2(16, "fm tuner"), new i_2(9, "hdmi"), new i_2(11, "usb device"), new i_2(18, "built in telephony device"), new i_2(0, "unknown")});
        int sdkInt = Build.VERSION.SDK_INT;
        // Type 21 is added on every API level; sdkInt only decides whether type 22 is routable.
        names.put(21, "generic bus");
        DEVICE_NAMES = names;
        Integer[] deviceIds = new Integer[]{Integer.valueOf(AudioDeviceInfo.TYPE_AUX_LINE), 3, 4, 9, 13, 8};
        ArrayList routable = m_2.c0(deviceIds);
        // Type 22 joins the routable list only on API level 26 and above.
        if (sdkInt >= 26) {
            routable.add(22);
        }
        ROUTABLE_DEVICE_IDS = routable;
    }
}
