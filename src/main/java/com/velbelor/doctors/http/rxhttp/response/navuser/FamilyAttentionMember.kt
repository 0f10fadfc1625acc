/*
 * Holds one family member record; only bindFlg and notifyFlg are var, so only they can change
 * after construction.
 */
package com.velbelor.doctors.http.rxhttp.response.navuser

/**
 * Changing either var flag changes equals and hashCode, so an instance used as a hash key goes
 * stale.
 */
data class FamilyAttentionMember(
    val avatar: String,
    var bindFlg: Boolean,
    val createdAt: String,
    val familyUserId: String,
    val followFlg: Boolean,
    val id: String,
    val nickname: String,
    var notifyFlg: Boolean,
    val openid: String,
    val subscribeFlg: Boolean,
    val unbindAt: Any,
    val unsubscribeAt: Any,
    val updatedAt: String,
    val userId: String,
    val wxAppId: String
)
