/*
 * Represents a tracker task with its number, texts, dates and budgets, and its links to the parent
 * task, submitter, handler, priority, category, status and resolution. The public constructor sets
 * only number, name, description, parent, submitter, priority, status and submit date. Id,
 * shortname, the update and close dates, deadline, both budgets, handler, category and resolution
 * stay null, because there are no setters here.
 */
package gran.model;

import java.sql.Timestamp;

/**
 * A task of the tracker; tasks form a tree through parent.
 */
public class Task {
    private String id;
    /**
     * Because number is a primitive int, it reads 0 on a task built with the protected
     * constructor.
     */
    private int number;
    private String shortname;
    private String name;
    private String description;
    private Timestamp submitdate;
    private Timestamp updatedate;
    private Timestamp closedate;
    private Timestamp deadline;
    private Double budget;
    /**
     * This is a separate Double kept next to budget, and either of them may be null.
     */
    private Double actualBudget;
    /**
     * The parent is null for a task at the top of the tree.
     */
    private Task parent;
    private User submitter;
    private User handler;
    private Priority priority;
    private Category category;
    private Status status;
    private Resolution resolution;

    protected Task() {
    }

    public Task(int number, String name, String description, Task parent, User submitter, Priority priority, Status status, Timestamp submitdate) {
        this.number = number;
        this.name = name;
        this.description = description;
        this.parent = parent;
        this.submitter = submitter;
        this.priority = priority;
        this.status = status;
        this.submitdate = submitdate;
    }

    public String getId() {
        return id;
    }

    public int getNumber() {
        return number;
    }

    public String getShortname() {
        return shortname;
    }

    public String getName() {
        return name;
    }

    public String getDescription() {
        return description;
    }

    public Timestamp getSubmitdate() {
        return submitdate;
    }

    public Timestamp getUpdatedate() {
        return updatedate;
    }

    public Timestamp getClosedate() {
        return closedate;
    }

    public Timestamp getDeadline() {
        return deadline;
    }

    public Double getBudget() {
        return budget;
    }

    public Double getActualBudget() {
        return actualBudget;
    }

    public Task getParent() {
        return parent;
    }

    public User getSubmitter() {
        return submitter;
    }

    public User getHandler() {
        return handler;
    }

    public Priority getPriority() {
        return priority;
    }

    public Category getCategory() {
        return category;
    }

    public Status getStatus() {
        return status;
    }

    public Resolution getResolution() {
        return resolution;
    }
}
