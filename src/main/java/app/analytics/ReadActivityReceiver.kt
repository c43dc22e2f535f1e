/*
 * Handles broadcasts for the read screen, chosen by the kind given at construction. Kind 0 keeps
 * the view model's collection of connected Bluetooth audio device addresses in step with ACL
 * connect and disconnect broadcasts, and publishes the collection's size as connectedDeviceCount.
 * Any other kind waits for DownloadManager to report the activity's own download as finished and
 * then opens a share chooser for the resulting PDF.
 */
package app.analytics

import android.Manifest
import android.app.DownloadManager
import android.bluetooth.BluetoothClass
import android.bluetooth.BluetoothDevice
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import androidx.core.content.ContextCompat
import com.quaredex.book.R
import com.quaredex.book.ui.activities.mvvm.ReadActivity

class ReadActivityReceiver(private val activity: ReadActivity, private val kind: Int) : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        when (kind) {
            0 -> {
                val device: BluetoothDevice? = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE)
                // Tracks connected audio devices
                device?.also {
                    when (intent.action) {
                        BluetoothDevice.ACTION_ACL_CONNECTED -> {
                            // Reading bluetoothClass needs the BLUETOOTH_CONNECT grant, so without
                            // it the event is dropped and the count stays unchanged.
                            if ((ContextCompat.checkSelfPermission(context, Manifest.permission.BLUETOOTH_CONNECT) == PackageManager.PERMISSION_GRANTED)) {
                                val deviceClass = it.bluetoothClass
                                if (deviceClass.hasService(BluetoothClass.Service.AUDIO)) {
                                    // The count is re-read from the collection's size rather than
                                    // incremented, so after each event it matches whatever the
                                    // collection holds.
                                    activity.readActivityViewModel.connectedDeviceAddresses.add(it.address)
                                    activity.readActivityViewModel.connectedDeviceCount.value = activity.readActivityViewModel.connectedDeviceAddresses.size
                                }
                            }
                        }
                        BluetoothDevice.ACTION_ACL_DISCONNECTED -> {
                            if ((ContextCompat.checkSelfPermission(context, Manifest.permission.BLUETOOTH_CONNECT) == PackageManager.PERMISSION_GRANTED)) {
                                val deviceClass = it.bluetoothClass
                                if (deviceClass.hasService(BluetoothClass.Service.AUDIO)) {
                                    activity.readActivityViewModel.connectedDeviceAddresses.remove(it.address)
                                    activity.readActivityViewModel.connectedDeviceCount.value = activity.readActivityViewModel.connectedDeviceAddresses.size
                                }
                            }
                        }
                    }
                }
            }
            else -> {
                // -1 is the fallback when the broadcast carries no download id.
                val downloadId = intent?.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1L)
                // Only the download this activity started triggers sharing; completions of any
                // other download are ignored.
                if (downloadId != null && downloadId == activity.downloadId) {
                    // DownloadManager returns null here when the download did not finish
                    // successfully, so a failed download opens no chooser.
                    val uri = activity.downloadManager?.getUriForDownloadedFile(downloadId)
                    if (uri != null) {
                        val shareIntent = Intent(Intent.ACTION_SEND).apply {
                            putExtra(Intent.EXTRA_STREAM, uri)
                            // The read grant lets the chosen app open the content URI.
                            flags = Intent.FLAG_GRANT_READ_URI_PERMISSION
                            type = "application/pdf"
                        }
                        // An empty title is used in the chooser text when no book activity is
                        // selected.
                        val bookTitle = activity.readActivityViewModel.selectedBookActivity?.title ?: ""
                        activity.startActivity(Intent.createChooser(shareIntent, activity.getString(R.string.book_resources_share_book_activity, bookTitle)))
                    }
                }
            }
        }
    }

}
