/*
 * Binds a TaskSignInPresenter to the IBaseView contract without adding methods.
 */
package com.brivitor.task.view;

import com.brivitor.bizlibrary.uibase.mvp.IBaseView;
import com.brivitor.task.presenter.TaskSignInPresenter;

public interface TaskBaseView extends IBaseView<TaskSignInPresenter> {
}
