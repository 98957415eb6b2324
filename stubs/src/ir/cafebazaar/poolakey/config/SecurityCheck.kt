// Stand-in for Poolakey's ir.cafebazaar.poolakey.config.SecurityCheck (only Enable is used).
package ir.cafebazaar.poolakey.config

sealed class SecurityCheck {
    data class Enable(val rsaPublicKey: String) : SecurityCheck()
}
