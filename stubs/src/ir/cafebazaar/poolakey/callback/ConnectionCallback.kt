// Stand-in for Poolakey's ir.cafebazaar.poolakey.callback.ConnectionCallback (the builder used in
// Payment.connect { ... }).
package ir.cafebazaar.poolakey.callback

class ConnectionCallback {
    internal var onConnectionSucceed: () -> Unit = {}
    /**
     * This stub only stores connectionFailed, because its Payment.connect always reports success;
     * Poolakey calls it when it cannot connect to the store.
     */
    internal var onConnectionFailed: (Throwable) -> Unit = {}
    internal var onDisconnected: () -> Unit = {}

    fun connectionSucceed(block: () -> Unit) { onConnectionSucceed = block }
    fun connectionFailed(block: (Throwable) -> Unit) { onConnectionFailed = block }
    fun disconnected(block: () -> Unit) { onDisconnected = block }
}
