/*
 * Mutable holder of four strings, each passed through unchanged by its getter and setter. taskId
 * and workflowId carry ids as plain strings, and any field left unset reads null.
 */
package com.vallalio.soap.bean;

/**
 * SOAP export of Category.
 */
public class CategoryBean {
    private String id;
    private String name;
    private String taskId;
    private String workflowId;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getTaskId() {
        return taskId;
    }

    public void setTaskId(String taskId) {
        this.taskId = taskId;
    }

    public String getWorkflowId() {
        return workflowId;
    }

    public void setWorkflowId(String workflowId) {
        this.workflowId = workflowId;
    }
}
