/*
 * Creates each presenter class listed in the screen's CreatePresenter annotation through its
 * no-argument constructor and attaches the screen and context to it. It then walks the screen's
 * class chain and fills every PresenterVariable field with the first created presenter its type
 * accepts. inject returns the presenters so the caller can later pass them to detach.
 */
package com.velbelor.component_base.mvp;

import android.content.Context;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/**
 * Creates the presenters named in a screen's {@link CreatePresenter}, attaches the screen to them
 * and puts each into the screen's {@link PresenterVariable} fields of its type.
 */
public final class PresenterInjector {

    private PresenterInjector() {}

    @SuppressWarnings({"unchecked", "rawtypes"})
    public static List<BasePresenter<?>> inject(Object screen, Context context) {
        List<BasePresenter<?>> presenters = new ArrayList<>();
        // The annotation is looked up on the screen's runtime class; without it an empty list
        // returns and no field is touched.
        CreatePresenter annotation = screen.getClass().getAnnotation(CreatePresenter.class);
        if (annotation == null) {
            return presenters;
        }
        for (Class<? extends BasePresenter<?>> clazz : annotation.presenter()) {
            BasePresenter presenter;
            try {
                presenter = clazz.getDeclaredConstructor().newInstance();
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException("cannot create " + clazz.getName(), e);
            }
            // The screen must implement BaseMvpView, else this cast throws ClassCastException.
            presenter.attachView((BaseMvpView) screen, context);
            presenters.add(presenter);
        }
        for (Class<?> type = screen.getClass(); type != null && type != Object.class; type = type.getSuperclass()) {
            for (Field field : type.getDeclaredFields()) {
                if (!field.isAnnotationPresent(PresenterVariable.class)) {
                    continue;
                }
                for (BasePresenter<?> presenter : presenters) {
                    // Matching is by assignability in annotation order, so a field of type
                    // BasePresenter takes the first presenter, and a field no presenter fits keeps
                    // its value.
                    if (field.getType().isInstance(presenter)) {
                        try {
                            field.setAccessible(true);
                            field.set(screen, presenter);
                        } catch (IllegalAccessException e) {
                            throw new IllegalStateException("cannot set " + field, e);
                        }
                        break;
                    }
                }
            }
        }
        return presenters;
    }

    public static void detach(List<BasePresenter<?>> presenters) {
        for (BasePresenter<?> presenter : presenters) {
            presenter.detachView();
        }
        // Clearing the list makes a second detach call do nothing.
        presenters.clear();
    }
}
