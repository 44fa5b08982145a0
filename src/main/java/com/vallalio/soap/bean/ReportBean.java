/*
 * Mutable holder of a report's id, name, privacy flag, parameter string, type code and type name,
 * plus the ids of its task, filter and owner. The accessors store and return values unchanged.
 */
package com.vallalio.soap.bean;

/**
 * SOAP export of Report.
 */
public class ReportBean {
    private String id;
    private String name;
    /**
     * priv is a primitive boolean that reads false until set, and its getter is isPriv.
     */
    private boolean priv;
    private String params;
    /**
     * rtype is a boxed Integer that stays null until set. rtypeName is a separate field, so the
     * bean neither derives one from the other nor keeps them consistent.
     */
    private Integer rtype;
    private String rtypeName;
    private String taskId;
    private String filterId;
    private String ownerId;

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

    public boolean isPriv() {
        return priv;
    }

    public void setPriv(boolean priv) {
        this.priv = priv;
    }

    public String getParams() {
        return params;
    }

    public void setParams(String params) {
        this.params = params;
    }

    public Integer getRtype() {
        return rtype;
    }

    public void setRtype(Integer rtype) {
        this.rtype = rtype;
    }

    public String getRtypeName() {
        return rtypeName;
    }

    public void setRtypeName(String rtypeName) {
        this.rtypeName = rtypeName;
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

    public String getOwnerId() {
        return ownerId;
    }

    public void setOwnerId(String ownerId) {
        this.ownerId = ownerId;
    }
}
