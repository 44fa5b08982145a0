/*
 * Represents a message on a task, recording its submitter and handler users, its time, its message
 * type, its resolution, the hours spent and its text. Every field except id is set once by the
 * public constructor, and there are no setters.
 */
package gran.model;

import java.sql.Timestamp;

/**
 * A message posted to a task.
 */
public class Message {
    private String id;
    private Task task;
    private User submitter;
    private User handler;
    private Timestamp time;
    private Mstatus mstatus;
    /**
     * The resolution may be null; SecuredMessageBean checks for that before reading its id.
     */
    private Resolution resolution;
    /**
     * Hours are a nullable Double, so a message can carry no hours at all rather than zero.
     */
    private Double hrs;
    private String description;

    protected Message() {
    }

    public Message(Task task, User submitter, User handler, Timestamp time, Mstatus mstatus, Resolution resolution, Double hrs, String description) {
        this.task = task;
        this.submitter = submitter;
        this.handler = handler;
        this.time = time;
        this.mstatus = mstatus;
        this.resolution = resolution;
        this.hrs = hrs;
        this.description = description;
    }

    public String getId() {
        return id;
    }

    public Task getTask() {
        return task;
    }

    public User getSubmitter() {
        return submitter;
    }

    public User getHandler() {
        return handler;
    }

    public Timestamp getTime() {
        return time;
    }

    public Mstatus getMstatus() {
        return mstatus;
    }

    public Resolution getResolution() {
        return resolution;
    }

    public Double getHrs() {
        return hrs;
    }

    public String getDescription() {
        return description;
    }
}
