// Stand-in for Poolakey's ir.cafebazaar.poolakey.Connection: the handle returned by
// Payment.connect; disconnect reports disconnected once.
package ir.cafebazaar.poolakey

import ir.cafebazaar.poolakey.callback.ConnectionCallback

class Connection internal constructor(private val callback: ConnectionCallback) {
    private var connected = true

    fun disconnect() {
        if (!connected) return
        connected = false
        callback.onDisconnected.invoke()
    }
}
