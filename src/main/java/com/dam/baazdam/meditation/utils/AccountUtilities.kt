/*
 * Reads and clears the signed-in account's details kept in PrefManager, building a fresh
 * PrefManager on AppController.appContext for each call. The string getters turn a null or empty
 * stored value into an empty string, so callers never handle null. getFullName builds on those
 * getters and falls back to the account_name string resource when no name is stored.
 * hasActivePremium combines the VIP flag with the stored day count, so both must agree before
 * premium counts as active.
 */
package com.dam.baazdam.meditation.utils

import com.dam.baazdam.meditation.AppController
import com.dam.baazdam.meditation.R
import com.dam.baazdam.meditation.network.ApiController
import com.dam.baazdam.meditation.providers.CacheManager
import com.dam.baazdam.meditation.providers.PrefManager

class AccountUtilities {

    companion object {
        /**
         * Resets the token, phone, names, premium dates, VIP flag and intro flag. accountDiffDays
         * is not touched, but hasActivePremium still returns false afterwards because the VIP flag
         * is cleared.
         */
        fun logout() {
            val prefManager = PrefManager(AppController.appContext)
            prefManager.accountToken = ""
            prefManager.accountPhone = ""
            prefManager.accountFirstName = ""
            prefManager.accountLastName = ""
            prefManager.accountPremiumExpireDate = ""
            prefManager.accountPremiumExpireDateSolar = ""
            prefManager.accountVIP = false
            prefManager.isIntroSubmit = false
            // The saved profile answer belongs to this account: the next login must not start from it.
            CacheManager(AppController.appContext).clearCache(ApiController.GET_PROFILE, HashMap())
        }

        fun getFirstName(): String {
            val firstName = PrefManager(AppController.appContext).accountFirstName
            return if (firstName.isNullOrEmpty())
                ""
            else
                firstName
        }

        fun getLastName(): String {
            val lastName = PrefManager(AppController.appContext).accountLastName
            return if (lastName.isNullOrEmpty())
                ""
            else
                lastName
        }

        /**
         * For example, first "A" and last "B" give "A B". When both are empty, the result is the
         * localized account_name string.
         */
        fun getFullName(): String {
            var fullName = getFirstName()
            val lastName = getLastName()
            // The last name and its space are added only when a last name exists, so a first name
            // alone has no trailing space.
            if (!lastName.isNullOrEmpty())
                fullName = "$fullName $lastName"
            return if (fullName.isNullOrEmpty())
                AppController.appContext.getString(R.string.account_name)
            else
                fullName
        }

        fun getPhoneNumber(): String {
            val phoneNumber = PrefManager(AppController.appContext).accountPhone
            return if (phoneNumber.isNullOrEmpty())
                ""
            else
                phoneNumber
        }

        /**
         * The stored count is returned unchanged; hasActivePremium treats zero or a negative
         * number as expired.
         */
        fun getAccountPremiumDiffDays(): Int {
            return PrefManager(AppController.appContext).accountDiffDays
        }

        fun getAccountToken(): String {
            return PrefManager(AppController.appContext).accountToken ?: ""
        }

        fun getAccountPremiumExpireDate(): String {
            return PrefManager(AppController.appContext).accountPremiumExpireDate ?: ""
        }

        fun getAccountPremiumExpireDateSolar(): String {
            return PrefManager(AppController.appContext).accountPremiumExpireDateSolar ?: ""
        }

        fun isAccountVip(): Boolean {
            return PrefManager(AppController.appContext).accountVIP
        }

        /**
         * Both conditions are needed: a VIP account with 0 days left, or a non-VIP account with 30
         * days left, returns false.
         */
        fun hasActivePremium(): Boolean {
            return isAccountVip() && getAccountPremiumDiffDays() > 0
        }
    }
}
