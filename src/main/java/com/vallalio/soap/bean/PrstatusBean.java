/*
 * Mutable holder of a prstatus's id, name, user id and parent id, all strings passed through
 * unchanged by the accessors.
 */
package com.vallalio.soap.bean;

/**
 * SOAP export of Prstatus.
 */
public class PrstatusBean {
    private String id;
    private String name;
    private String userId;
    /**
     * parentId is just a string id, and nothing here checks that it names an existing row.
     */
    private String parentId;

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

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getParentId() {
        return parentId;
    }

    public void setParentId(String parentId) {
        this.parentId = parentId;
    }
}
