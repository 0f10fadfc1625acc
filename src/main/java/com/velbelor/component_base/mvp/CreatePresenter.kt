package com.velbelor.component_base.mvp

import kotlin.reflect.KClass

/**
 * The presenters a screen creates; each is put into the screen's [PresenterVariable] field of its type.
 */
@Retention(AnnotationRetention.RUNTIME)
@Target(AnnotationTarget.CLASS)
annotation class CreatePresenter(vararg val presenter: KClass<out BasePresenter<*>>)
