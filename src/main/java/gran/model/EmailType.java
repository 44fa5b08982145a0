/*
 * Represents an e-mail template of a user, bundling its content type, subject, sender kind, reply
 * kind and a cc string. All fields are fixed at construction, because there are no setters, and
 * the public constructor leaves id null.
 */
package gran.model;

/**
 * An e-mail template of a user.
 */
public class EmailType {
    private String id;
    private String name;
    private User user;
    private ContentType type;
    private String subject;
    /**
     * Both from and reply are FromType values, so one set of kinds serves for both the sender and
     * the reply address.
     */
    private FromType from;
    private FromType reply;
    private String cc;

    protected EmailType() {
    }

    public EmailType(String name, User user, ContentType type, String subject, FromType from, FromType reply, String cc) {
        this.name = name;
        this.user = user;
        this.type = type;
        this.subject = subject;
        this.from = from;
        this.reply = reply;
        this.cc = cc;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public User getUser() {
        return user;
    }

    public ContentType getType() {
        return type;
    }

    public String getSubject() {
        return subject;
    }

    public FromType getFrom() {
        return from;
    }

    public FromType getReply() {
        return reply;
    }

    public String getCc() {
        return cc;
    }
}
