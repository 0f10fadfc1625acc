package com.velbelor.doctors.app;

import com.velbelor.component_base.mvp.BaseMvpView;
import com.velbelor.component_base.mvp.BasePresenter;

/**
 * desc   : MVP 界面的基类：在 AppActivity 之上，由 @CreatePresenter 创建 presenter
 *          并注入 @PresenterVariable 字段（BaseMvpActivity）
 *
 * @param <P> 主 presenter 的类型（只作标记，注入按字段类型进行）
 */
public abstract class AppMvpActivity<P extends BasePresenter<?>> extends AppActivity implements BaseMvpView {
}
