/*
 * Represents a user record with login, contact data, locale, timezone, e-mail template, role, the
 * child-allowed setting, its manager and its root task. The public constructor sets only login,
 * name, e-mail, locale, timezone, manager, task and role. Company, tel, expiry date, e-mail
 * template and childAllowed stay null, and no method here sets them.
 */
package gran.model;

import java.sql.Timestamp;

/**
 * A user; users form a tree through manager, and each sees the tasks under its root task.
 */
public class User {
    private String id;
    private String login;
    private String name;
    private String company;
    private String email;
    private String tel;
    private Timestamp expireDate;
    private String locale;
    private String timezone;
    private EmailType emailType;
    private Prstatus prstatus;
    private Integer childAllowed;
    /**
     * The manager is null for a user at the top; following manager links upward gives the users
     * above this one.
     */
    private User manager;
    /**
     * This is the root task: SessionContext.taskOnSight treats it and its descendants as visible,
     * and treats no task as visible when it is null.
     */
    private Task task;

    protected User() {
    }

    public User(String login, String name, String email, String locale, String timezone, User manager, Task task, Prstatus prstatus) {
        this.login = login;
        this.name = name;
        this.email = email;
        this.locale = locale;
        this.timezone = timezone;
        this.manager = manager;
        this.task = task;
        this.prstatus = prstatus;
    }

    public String getId() {
        return id;
    }

    public String getLogin() {
        return login;
    }

    public String getName() {
        return name;
    }

    public String getCompany() {
        return company;
    }

    public String getEmail() {
        return email;
    }

    public String getTel() {
        return tel;
    }

    public Timestamp getExpireDate() {
        return expireDate;
    }

    public String getLocale() {
        return locale;
    }

    public String getTimezone() {
        return timezone;
    }

    public EmailType getEmailType() {
        return emailType;
    }

    public Prstatus getPrstatus() {
        return prstatus;
    }

    public Integer getChildAllowed() {
        return childAllowed;
    }

    public User getManager() {
        return manager;
    }

    public Task getTask() {
        return task;
    }
}
