/*
 * Receives Bluetooth profile service callbacks for a ReadControlFragment. On connect it stores the
 * proxy in one of two fields chosen by kind and forwards it to
 * ReadControlFragment.onProfileConnected. On disconnect it clears the shared bluetoothPending flag
 * and shows the connect hint.
 */
package app.reader2

import android.bluetooth.BluetoothProfile

/**
 * Stores the connected Bluetooth profile proxy on [host]; [kind] selects which proxy field is set.
 */
class BluetoothProfileListener(private val host: ReadControlFragment, private val kind: Int) :
    BluetoothProfile.ServiceListener {

    override fun onServiceConnected(profile: Int, proxy: BluetoothProfile) {
        // Kind 0 stores the proxy into a2dpProxy, and any other value stores it into headsetProxy.
        if (kind == 0) {
            host.a2dpProxy = proxy
            ReadControlFragment.onProfileConnected(host, profile, proxy)
        } else {
            host.headsetProxy = proxy
            ReadControlFragment.onProfileConnected(host, profile, proxy)
        }
    }

    override fun onServiceDisconnected(profile: Int) {
        if (kind == 0) {
            ReadControlFragment.bluetoothPending = false
            host.showBluetoothConnectHint()
        } else {
            ReadControlFragment.bluetoothPending = false
            host.showBluetoothConnectHint()
        }
    }
}
