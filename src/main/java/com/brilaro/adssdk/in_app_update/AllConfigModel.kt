/*
 * Gson maps the JSON keys appUpdateModel and appTransferModel onto these two nullable settings
 * objects.
 */
package com.brilaro.adssdk.in_app_update

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class AllConfigModel(
    @SerializedName("appUpdateModel")
    val updateModel: AppUpdateConfigModel?,
    @SerializedName("appTransferModel")
    val transferModel: AppTransferConfigModel?
)
