/*
 * Holds a generated QR code's image URL, ticket and expiry string, its owning user and app id, and
 * the attached family members.
 */
package com.velbelor.doctors.http.rxhttp.response.navuser

data class ResponseQueryGenerateQRCode(
    val createdAt: String,
    val expire: String,
    val familyAttentionMemberList: List<FamilyAttentionMember>,
    val id: String,
    val qrcodeImgUrl: String,
    val remindFrequency: Int,
    val ticket: String,
    val userId: String,
    val userName: Any,
    val wxAppId: String
)
