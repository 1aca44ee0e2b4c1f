package com.brivitor.task.presenter;

import com.brivitor.bizlibrary.uibase.mvp.AbsPresenter;
import com.brivitor.task.view.TaskBaseView;

/**
 * Screen presenter of the sign-in page; the page's work is done by its lifecycle presenters.
 */
public class TaskSignInPresenter extends AbsPresenter<TaskBaseView> {
}
