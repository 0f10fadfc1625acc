/*
 * Shows the risk configuration as a list. initView attaches a new adapter to the RecyclerView,
 * initData asks the presenter to load the configuration, and getRiskConfigSuccess pushes the
 * response into the adapter. initView must run before the response arrives: mAdapter is null until
 * then, and the safe call would drop the data.
 */
package com.velbelor.doctors.ui.navhome

import androidx.recyclerview.widget.RecyclerView

import com.velbelor.component_base.mvp.CreatePresenter
import com.velbelor.component_base.mvp.PresenterVariable
import com.velbelor.doctors.R
import com.velbelor.doctors.app.AppMvpActivity
import com.velbelor.doctors.http.rxhttp.response.home.ResponseGetRiskConfig
import com.velbelor.doctors.ui.navhome.adapter.TenYearsCardiovascularDiseaseRiskAdapter

@CreatePresenter(presenter = [TenYearsCardiovascularDiseasePresenter::class])
class TenYearsCardiovascularDiseaseRiskActivity : AppMvpActivity<TenYearsCardiovascularDiseasePresenter>(),
    TenYearsCardiovascularDiseaseView {

    /**
     * Declared null here; if nothing assigns it, the safe call in initData sends no request.
     */
    @PresenterVariable
    private val tenYearsCardiovascularDiseasePresenter:TenYearsCardiovascularDiseasePresenter? = null
    private var mAdapter:TenYearsCardiovascularDiseaseRiskAdapter? = null
    override fun getLayoutId(): Int {
        return R.layout.activity_ten_years_cardiovascular_disease_risk
    }

    override fun initView() {
        mAdapter = TenYearsCardiovascularDiseaseRiskAdapter(this)
        // The layout from getLayoutId must contain this id; otherwise the lookup yields null and
        // the adapter assignment throws.
        var rcvGetriskConfig = findViewById<RecyclerView>(R.id.rcv_getriskConfig)
        rcvGetriskConfig.adapter = mAdapter
    }

    override fun initData() {
        tenYearsCardiovascularDiseasePresenter?.getRiskConfig()
    }
    override fun getRiskConfigSuccess(responseGetRiskConfig: ResponseGetRiskConfig) {
        mAdapter?.setData(responseGetRiskConfig)

    }
}
