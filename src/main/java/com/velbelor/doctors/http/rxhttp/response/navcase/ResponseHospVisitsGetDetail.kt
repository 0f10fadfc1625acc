package com.velbelor.doctors.http.rxhttp.response.navcase

import java.io.Serializable

/**
 * 获取就诊患者信息返回结果信息
 * @property hospId 就诊医院code
 * @property hospName 医院名称
 * @property patientIdCardType 患者证件类型
 * @property patientIdCard 患者证件号
 * @property id 就诊ID
 * @property manualRecordVo 手动录入的就诊信息
 * @property visitNo 就诊号
 * @property visitReasonMedia 就诊原因-媒体数据
 * @property treatmentReasonId  就诊原因字典ID
 * @property visitReasonTxt 就诊原因-文字描述
 * @property visitedAt 就诊(开始)时间
 */

data class ResponseHospVisitsGetDetail(
    val hospId: String,
    val hospName: String,
    val patientIdCardType: Int,
    val patientIdCard: String,
    val hospitalDataVoList: List<HospitalDataVo>,
    val id: Int,
    val manualRecordVo: ManualRecordVo,
    val visitNo: String,
    val visitReasonMedia: String,
    val treatmentReasonId: Int,
    val visitReasonTxt: String,
    val visitedAt: String
) : Serializable
