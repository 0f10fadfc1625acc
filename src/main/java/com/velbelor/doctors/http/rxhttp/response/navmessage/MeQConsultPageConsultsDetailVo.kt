/*
 * Carries one consultation's question text, audio and images together with the answer's content,
 * model, status and times as a single data class.
 */
package com.velbelor.doctors.http.rxhttp.response.navmessage

/**
 * Several answer fields are typed Any, so readers must check their runtime type before use.
 */
data class MeQConsultPageConsultsDetailVo(
    val answerAudio: Any,
    val answerAudioLength: Any,
    val answerContent: Any,//回答内容
    val answerContentVOList: List<AnswerContentVO>,
    val answerImages: Any,
    val answerModel: String,
    val answerModelId: String,
    val answerStatus: Int,
    val answeredAt: String,//回答时间
    val assignModel: Any,
    val audio: String,//提问语音
    val audioLength: String,//语音长度
    val content: String,//问题文案
    val currentStatus: Any,
    val id: Any,
    val images: String,//提问图片
    val questionTime: String,//问诊时间
    val type: Int

)
