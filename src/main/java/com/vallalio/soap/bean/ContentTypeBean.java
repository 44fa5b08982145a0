/*
 * Mutable holder of three strings: id, name and one named string. Each is stored and returned
 * unchanged by its accessors, and unset fields read null.
 */
package com.vallalio.soap.bean;

/**
 * SOAP export of ContentType.
 */
public class ContentTypeBean {
    private String id;
    private String name;
    private String string;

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

    public String getString() {
        return string;
    }

    public void setString(String string) {
        this.string = string;
    }
}
