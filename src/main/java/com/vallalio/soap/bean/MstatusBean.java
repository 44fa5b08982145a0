/*
 * Mutable holder of an mstatus's id, name, description, default flag and workflow id. The
 * accessors store and return values unchanged.
 */
package com.vallalio.soap.bean;

/**
 * SOAP export of Mstatus.
 */
public class MstatusBean {
    private String id;
    private String name;
    private String description;
    private boolean isDefault;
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

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    /**
     * The field is named isDefault but its accessors are isDefault and setDefault, so bean
     * introspection sees a property named default. It reads false until set.
     */
    public boolean isDefault() {
        return isDefault;
    }

    public void setDefault(boolean isDefault) {
        this.isDefault = isDefault;
    }

    public String getWorkflowId() {
        return workflowId;
    }

    public void setWorkflowId(String workflowId) {
        this.workflowId = workflowId;
    }
}
