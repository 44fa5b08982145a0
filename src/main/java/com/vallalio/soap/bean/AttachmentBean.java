/*
 * Plain mutable holder: each private field has a getter and setter that store and return the value
 * unchanged, with no checks or derived values. A field never set reads as its default.
 */
package com.vallalio.soap.bean;

/**
 * SOAP export of Attachment.
 */
public class AttachmentBean {
    private String id;
    private String name;
    private String taskId;
    private String userId;
    private String description;
    /**
     * size is a boxed Long and reads null until set, while lastModified below is a primitive long
     * and reads 0 until set.
     */
    private Long size;
    private long lastModified;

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

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public Long getSize() {
        return size;
    }

    public void setSize(Long size) {
        this.size = size;
    }

    public long getLastModified() {
        return lastModified;
    }

    public void setLastModified(long lastModified) {
        this.lastModified = lastModified;
    }
}
