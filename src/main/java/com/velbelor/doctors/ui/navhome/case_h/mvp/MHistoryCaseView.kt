/*
 * Callbacks through which MHistoryCasePresenter delivers visit-list pages; first-load and
 * load-more successes arrive separately, while failures share one callback.
 */
package com.velbelor.doctors.ui.navhome.case_h.mvp

import com.velbelor.component_base.mvp.BaseMvpView
import com.velbelor.doctors.http.rxhttp.response.navcase.ResponseHospVisitsList

interface MHistoryCaseView : BaseMvpView {

   fun hospVisitsListSuccess(data: ResponseHospVisitsList)
   fun onLoadMoreHospVisitsListSuccess(data: ResponseHospVisitsList)

   /**
    * A refresh or load-more page did not arrive.
    */
   fun onRefreshOrLoadMoreHospVisitsListFail()

}
