/*
 * Bundles the keys and identifiers that each ad network needs into one immutable value, with one
 * nested data class per network. Every field is a required String with no default, so all of them
 * must be supplied.
 */
package com.zenrovel.sdk.cashbutton.core.entity.settings

data class ADNetworkSetting(
    val igaWorks: IGAWorks,
    val manPlus: ManPlus,
    val unityAds: UnityAds,
    val vungle: Vungle,
    val zenvitec: Zenvitec,
    val mobon: Mobon,
) {
    data class IGAWorks(
        val appKey: String,
        val hashKey: String,
    )

    data class ManPlus(
        val publisherCode: String,
        val mediaCode: String,
    )

    data class UnityAds(
        val gameID: String,
    )

    data class Vungle(
        val appID: String,
    )

    data class Zenvitec(
        val nativeUnitID: String,
        val feedUnitID: String,
        val popUnitID: String,
    )

    data class Mobon(
        val mediaKey: String
    )
}
