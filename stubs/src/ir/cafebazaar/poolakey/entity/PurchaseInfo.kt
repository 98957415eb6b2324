// Stand-in for Poolakey's ir.cafebazaar.poolakey.entity.PurchaseInfo (the app reads purchaseToken).
package ir.cafebazaar.poolakey.entity

class PurchaseInfo(val productId: String, val purchaseToken: String)
