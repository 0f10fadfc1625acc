/*
 * Holds one consult question and its answer as an immutable data class, with nested detail records
 * in consultsDetailVos.
 */
package com.velbelor.doctors.http.rxhttp.response.navmessage

/**
 * Every property is non-nullable, so each must be supplied when constructed; fields typed Any
 * accept any non-null value.
 */
data class MeQConsultPageFollow(
    val answerAudio: Any,
    val answerAudioLength: Any,
    val answerContent: String,
    val answerId: Any,
    val answerImages: String,
    val answerModel: String,
    val answerModelId: String,
    val answerStatus: Int,
    val answeredAt: String,
    val assignModel: String,
    val audio: String,
    val audioLength: String,
    val consultGroupId: String,
    val consultsDetailVos: List<MeQConsultPageConsultsDetailVo>,
    val content: String,
    val currentStatus: Int,
    val id: String,
    val images: String,
    val parentId: Any,
    val questionTime: String,
    val status: Int,
    val title: Any
)
