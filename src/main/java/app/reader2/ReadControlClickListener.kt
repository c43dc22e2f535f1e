/*
 * Handles taps for the read controls, and the clickType fixed at construction picks what a tap
 * does. Type 0 toggles playback. Types 1 and 2 act only once the owner's model has a book: 1 runs
 * a BackgroundDispatcher action and 2 starts the download or offers to remove it. Type 3 leads to
 * Bluetooth settings, and any other value opens the help sheet. The removal dialog and the
 * Bluetooth and help branches cast the owner's activity to ReadActivity, and type 3 leaves a
 * registered receiver on that activity for later taps to find.
 */
package app.reader2

import android.Manifest
import android.bluetooth.BluetoothDevice
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.PackageManager
import android.os.Build
import android.provider.Settings
import android.view.View
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import app.analytics.ReadActivityReceiver
import app.analytics2.DownloadInfo
import app.callbacks3.BackgroundDispatcher
import app.prinetix.AlertDialogs
import app.prinetix.DeviceUtils
import com.quaredex.book.R
import com.quaredex.book.ui.activities.mvvm.ReadActivity

class ReadControlClickListener(val owner: ReadControlFragment, val clickType: Int) : View.OnClickListener {
    override fun onClick(view: View) {
        when (clickType) {
            0 -> owner.togglePlayback(null, true)
            1 -> {
                // Built before the book check and then called as a function, which goes through
                // its invoke operator.
                val action = BackgroundDispatcher(owner, 11)

                // The action runs only once the book is loaded. Otherwise the tap is ignored.
                if (owner.model.book != null) {
                    action();
                }
            }
            2 -> {
                if (owner.model.book != null) {
                    // Anything but true, including a null value, counts as not downloaded.
                    if (owner.model.downloaded.value != true) {
                        // Disabling the button stops repeated taps from requesting the download
                        // twice; nothing in this class re-enables it.
                        view.isEnabled = false
                        owner.model.requestDownload(true)
                        (owner.activity as? ReadActivity)?.observeSessionState(DownloadInfo.DOWNLOAD_TAP)
                    } else {
                        // The second message is added only when audio was downloaded too;
                        // ReadControlListener receives the owner to act on the user's choice.
                        AlertDialogs.createAlertDialog(owner.activity as ReadActivity,
                            owner.getString(R.string.read_control_download_button_remove_download_message),
                            if (owner.model.audioDownloaded) owner.getString(R.string.read_control_download_button_audio_reset_message) else null,
                            owner.getString(R.string.all_remove), owner.getString(R.string.all_cancel), true,
                            ReadControlListener(owner), true, true).show()
                    }
                }
            }
            3 -> {
                val readActivity = owner.activity as ReadActivity
                // Below Android 12 (API 31) settings open directly, since BLUETOOTH_CONNECT is a
                // runtime permission only from 12 on. On 12 or later, an ARC device or a missing
                // adapter makes the tap do nothing. For example, API 30 opens settings, while API
                // 33 with no adapter does nothing.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.S || DeviceUtils.isArcDevice(readActivity) || readActivity.bluetoothManager?.adapter == null) {
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.S) {
                        readActivity.startActivity(Intent(Settings.ACTION_BLUETOOTH_SETTINGS))
                    }
                } else if (ContextCompat.checkSelfPermission(readActivity, Manifest.permission.BLUETOOTH_CONNECT) != PackageManager.PERMISSION_GRANTED) {
                    // Only the permission is requested on this tap, with request code 1; settings
                    // open on a later tap once it is granted.
                    ActivityCompat.requestPermissions(readActivity, arrayOf(Manifest.permission.BLUETOOTH_CONNECT), 1)
                } else if (readActivity.bluetoothReceiver == null) {
                    // The receiver is created and registered once, for ACL connect and disconnect
                    // broadcasts, and stored on the activity so later taps take the last branch
                    // and just open settings.
                    readActivity.bluetoothReceiver = ReadActivityReceiver(readActivity, 0)
                    val filter = IntentFilter()
                    filter.addAction(BluetoothDevice.ACTION_ACL_CONNECTED)
                    filter.addAction(BluetoothDevice.ACTION_ACL_DISCONNECTED)
                    readActivity.registerReceiver(readActivity.bluetoothReceiver, filter);
                    readActivity.startActivity(Intent(Settings.ACTION_BLUETOOTH_SETTINGS))
                } else {
                    readActivity.startActivity(Intent(Settings.ACTION_BLUETOOTH_SETTINGS))
                }
            }
            else -> {
                val readActivity = owner.activity as ReadActivity;
                // Each tap shows a new help sheet instance with an empty tag.
                ReadHelpFragment().show(readActivity.supportFragmentManager, "");
            }
        }
    }
}
