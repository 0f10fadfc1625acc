package com.velbelor.doctors.ui.navhome.measuring.history.othermvp

import com.velbelor.component_base.mvp.BaseMvpView
import com.velbelor.doctors.http.rxhttp.response.MeasureOthersPage
import com.velbelor.doctors.http.rxhttp.response.ResponseMeasureOtherEditResults
import com.velbelor.doctors.http.rxhttp.response.ResponseMeasureState

/**
 * Callbacks from OtherPresenter. The shown presenter calls them only on success, with the response
 * data, except onRefreshOrLoadMoremeasureOthersPageFail.
 */
interface OtherView : BaseMvpView {

     fun dictionaryValueByCodeSuccess(data: ResponseMeasureState)

     /**
      * position is the row index the caller passed to the delete request.
      */
     fun measureOthersDeleteSuccess( position: Int)

     fun measureOthersEditResultsSuccess( position: Int, data: ResponseMeasureOtherEditResults)

     fun measureOthersEditSuccess()


     fun measureOthersPageSuccess( data: MeasureOthersPage)

     fun onRefreshmeasureOthersPageSuccess( data: MeasureOthersPage)

     fun onLoadMoremeasureOthersPageSuccess(  data: MeasureOthersPage)

     /**
      * A refresh or load-more page did not arrive.
      */
     fun onRefreshOrLoadMoremeasureOthersPageFail()

}
