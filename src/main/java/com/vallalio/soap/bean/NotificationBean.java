/*
 * Mutable holder that links a notification, by string ids, to a user, a task, a filter and a
 * template, plus its own id. The accessors pass values through unchanged, and unset ids read null.
 */
package com.vallalio.soap.bean;

/**
 * SOAP export of Notification.
 */
public class NotificationBean {
    private String id;
    private String userId;
    private String taskId;
    /**
     * The filter and template are held by id only, and the bean never resolves them.
     */
    private String filterId;
    private String templateId;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getTaskId() {
        return taskId;
    }

    public void setTaskId(String taskId) {
        this.taskId = taskId;
    }

    public String getFilterId() {
        return filterId;
    }

    public void setFilterId(String filterId) {
        this.filterId = filterId;
    }

    public String getTemplateId() {
        return templateId;
    }

    public void setTemplateId(String templateId) {
        this.templateId = templateId;
    }
}
