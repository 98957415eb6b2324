package com.dam.baazdam.meditation.utils

import com.dam.baazdam.meditation.AppController
import com.dam.baazdam.meditation.R
import com.dam.baazdam.meditation.providers.PrefManager

class AccountUtilities {

    companion object {
        /**
         * Overwrites each stored account field with "" or false rather than removing it. The
         * intro-submitted flag is reset along with the account data.
         */
        fun logout() {
            val prefManager = PrefManager(AppController.appContext)
            prefManager.setAccountToken("")
            prefManager.setAccountPhone("")
            prefManager.setAccountFirstName("")
            prefManager.setAccountLastName("")
            prefManager.setAccountPremiumExpireDate("")
            prefManager.setAccountPremiumExpireDateSolar("")
            prefManager.setAccountVIP(false)
            prefManager.setIntroSubmit(false)
        }

        /**
         * Null and empty both come back as "", so callers never see null.
         */
        fun getFirstName(): String {
            val firstName = PrefManager(AppController.appContext).getAccountFirstName()
            return if (firstName.isNullOrEmpty())
                ""
            else
                firstName
        }

        fun getLastName(): String {
            val lastName = PrefManager(AppController.appContext).getAccountLastName()
            return if (lastName.isNullOrEmpty())
                ""
            else
                lastName
        }

        /**
         * "A" and "B" give "A B". When both are empty, the account_name string resource is
         * returned instead.
         */
        fun getFullName(): String {
            var fullName = getFirstName()
            val lastName = getLastName()
            if (!lastName.isNullOrEmpty())
                fullName = "$fullName $lastName"
            return if (fullName.isNullOrEmpty())
                AppController.appContext.getString(R.string.account_name)
            else
                fullName
        }

        fun getPhoneNumber(): String {
            val phoneNumber = PrefManager(AppController.appContext).getAccountPhone()
            return if (phoneNumber.isNullOrEmpty())
                ""
            else
                phoneNumber
        }

        fun getAccountPremiumDiffDays(): Int {
            return PrefManager(AppController.appContext).getAccountDiffDays()
        }

        fun getAccountToken(): String {
            return PrefManager(AppController.appContext).getAccountToken()
        }

        fun getAccountPremiumExpireDate(): String {
            return PrefManager(AppController.appContext).getAccountPremiumExpireDate()
        }

        fun getAccountPremiumExpireDateSolar(): String {
            return PrefManager(AppController.appContext).getAccountPremiumExpireDateSolar()
        }

        fun isAccountVip(): Boolean {
            return PrefManager(AppController.appContext).getAccountVIP()
        }

        /**
         * Both conditions must hold. A VIP flag with 0 or negative remaining days counts as no
         * premium.
         */
        fun hasActivePremium(): Boolean {
            return isAccountVip() && getAccountPremiumDiffDays() > 0
        }
    }
}
