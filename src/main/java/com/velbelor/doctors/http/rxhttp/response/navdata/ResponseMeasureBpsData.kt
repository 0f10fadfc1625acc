package com.velbelor.doctors.http.rxhttp.response.navdata

//血压数据
data class ResponseMeasureBpsData(
        val abnormalNum: Int,
        val measureBpsDataVOList: List<MeasureBpsDataVO>,
        val normalNum: Int
)
