package com.velbelor.doctors.http.rxhttp.response.navdata

//其他指标
data class ResponseMeasureOtherData(
        val abnormalNum : Int,
        val measureOthersDataVOS : List<MeasureOthersDataVOS>,
        val normalNum : Int
)
