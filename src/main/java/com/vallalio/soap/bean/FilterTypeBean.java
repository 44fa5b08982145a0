/*
 * Mutable holder of an id, a name and a boxed Integer type, so type reads null rather than 0 until
 * set. The accessors pass values through unchanged.
 */
package com.vallalio.soap.bean;

/**
 * SOAP export of FilterType.
 */
public class FilterTypeBean {
    private String id;
    private String name;
    private Integer type;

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

    public Integer getType() {
        return type;
    }

    public void setType(Integer type) {
        this.type = type;
    }
}
