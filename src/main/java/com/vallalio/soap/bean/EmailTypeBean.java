/*
 * Mutable holder of ten strings for an email type. Each has a getter and setter that store and
 * return the value unchanged, none is validated, and any value left unset reads null.
 */
package com.vallalio.soap.bean;

/**
 * SOAP export of EmailType.
 */
public class EmailTypeBean {
    private String id;
    private String name;
    private String userId;
    /**
     * The content type is carried only by its id, as a string, not as a nested bean.
     */
    private String contentTypeId;
    private String subject;
    /**
     * cc is one string, and the bean neither splits nor parses it.
     */
    private String cc;
    /**
     * Sender and reply-to each come as a separate id and name. The bean keeps the two halves
     * independent, so nothing ties fromName to fromId or replyName to replyId.
     */
    private String fromId;
    private String fromName;
    private String replyId;
    private String replyName;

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

    public String getContentTypeId() {
        return contentTypeId;
    }

    public void setContentTypeId(String contentTypeId) {
        this.contentTypeId = contentTypeId;
    }

    public String getSubject() {
        return subject;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public String getCc() {
        return cc;
    }

    public void setCc(String cc) {
        this.cc = cc;
    }

    public String getFromId() {
        return fromId;
    }

    public void setFromId(String fromId) {
        this.fromId = fromId;
    }

    public String getFromName() {
        return fromName;
    }

    public void setFromName(String fromName) {
        this.fromName = fromName;
    }

    public String getReplyId() {
        return replyId;
    }

    public void setReplyId(String replyId) {
        this.replyId = replyId;
    }

    public String getReplyName() {
        return replyName;
    }

    public void setReplyName(String replyName) {
        this.replyName = replyName;
    }
}
