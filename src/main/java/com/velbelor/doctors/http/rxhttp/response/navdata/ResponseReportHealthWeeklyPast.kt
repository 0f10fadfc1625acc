package com.velbelor.doctors.http.rxhttp.response.navdata

//过去的报告
data class ResponseReportHealthWeeklyPast(
        val follow_list: List<BeforeCaseReportFollow>,
        val paginate_info: PaginateInfo
)
