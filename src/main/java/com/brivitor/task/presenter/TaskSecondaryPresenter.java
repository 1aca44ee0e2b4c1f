/*
 * Reuses TaskSignInPresenter unchanged under another type name and adds no members.
 */
package com.brivitor.task.presenter;

import com.brivitor.task.presenter.TaskSignInPresenter;

public class TaskSecondaryPresenter extends TaskSignInPresenter {
}
