package com.brivitor.task.bean;

/**
 * A task module (a group of tasks) with its id and name.
 */
public class TaskModule {

    private int moduleId;
    private String moduleName;

    public TaskModule(int moduleId, String moduleName) {
        this.moduleId = moduleId;
        this.moduleName = moduleName;
    }
}
