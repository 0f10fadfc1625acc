/*
 * Single callback through which MReportCasePresenter delivers weekly health report data from both
 * its requests.
 */
package com.velbelor.doctors.ui.navhome.case_h.mvp

import com.velbelor.component_base.mvp.BaseMvpView
import com.velbelor.doctors.http.rxhttp.response.navdata.ResponseReportHealthWeeklyInfo

interface MReportCaseView : BaseMvpView {

   fun reportHealthWeeklyHomeSuccess(data: ResponseReportHealthWeeklyInfo)


}
