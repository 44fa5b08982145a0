/*
 * Wraps an email template for a session, copying its content type, subject, sender, reply-to and
 * cc only when the session can see the owning user. A hidden template keeps just its id.
 * Permission checks delegate to a user bean rebuilt from userId on each call. The content type is
 * resolved through the secured find adapter, and getSOAP copies every field, null ones included.
 */
package gran.secured;

import com.vallalio.soap.bean.EmailTypeBean;

import gran.app.adapter.AdapterManager;
import gran.app.session.SessionContext;
import gran.exception.GranException;
import gran.model.EmailType;

public class SecuredEmailTypeBean extends Secured implements Comparable {

    private String id;

    private String name;

    private String userId;

    private String contentTypeId;

    private String subject;

    private String fromId;

    private String replyId;

    private String fromName;

    private String replyName;

    private String cc;

    public SecuredEmailTypeBean(EmailType emailType, SessionContext secure) throws GranException {
        this.id = emailType.getId();
        this.sc = secure;
        // The owner id is read first because the visibility check needs it; a template without a
        // user passes null to userOnSight.
        this.userId = emailType.getUser() != null ? emailType.getUser().getId() : null;
        if (secure.userOnSight(userId)) {
            this.name = emailType.getName();
            this.contentTypeId = emailType.getType() != null ? emailType.getType().getId() : null;
            this.subject = emailType.getSubject();
            // Sender and reply-to are each split into an id and a name, both null when that party
            // is absent.
            this.fromId = emailType.getFrom() != null ? emailType.getFrom().getId() : null;
            this.fromName = emailType.getFrom() != null ? emailType.getFrom().getName() : null;
            this.replyId = emailType.getReply() != null ? emailType.getReply().getId() : null;
            this.replyName = emailType.getReply() != null ? emailType.getReply().getName() : null;
            this.cc = emailType.getCc();
        } else {
            // Clearing userId hides the owner as well, leaving only id set.
            this.userId = null;
        }
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    /**
     * Always builds a new user bean, even with a null userId for hidden or ownerless templates;
     * canUpdate and canView rely on it.
     */
    public SecuredUserBean getUser() throws GranException {
        return new SecuredUserBean(userId, getSecure());
    }

    public SecuredContentTypeBean getType() throws GranException {
        // Resolved on each call; contentTypeId is null when the template is hidden or has no type.
        return AdapterManager.getInstance().getSecuredFindAdapterManager().findContentTypeById(sc, contentTypeId);
    }

    public int compareTo(Object obj) {
        SecuredEmailTypeBean emailType = (SecuredEmailTypeBean) obj;
        return compare(id, name, emailType.getId(), emailType.getName());
    }


    /**
     * Rights follow the owning user: the template can be updated exactly when its user bean can.
     */
    public boolean canUpdate() throws GranException {
        return getUser().canUpdate();
    }

    public boolean canView() throws GranException {
        return getUser().canView();
    }


    /**
     * Fields cleared by the visibility check are sent as null.
     */
    public EmailTypeBean getSOAP() throws GranException {
        EmailTypeBean emailTypeBean = new EmailTypeBean();
        emailTypeBean.setContentTypeId(contentTypeId);
        emailTypeBean.setId(id);
        emailTypeBean.setName(name);
        emailTypeBean.setUserId(userId);
        emailTypeBean.setSubject(subject);
        emailTypeBean.setCc(cc);
        emailTypeBean.setFromId(fromId);
        emailTypeBean.setFromName(fromName);
        emailTypeBean.setReplyId(replyId);
        emailTypeBean.setReplyName(replyName);
        return emailTypeBean;
    }

    public String getUserId() {
        return userId;
    }

    public String getContentTypeId() {
        return contentTypeId;
    }

    public String getSubject() {
        return subject;
    }

    public String getFromId() {
        return fromId;
    }

    public String getReplyId() {
        return replyId;
    }

    public String getCc() {
        return cc;
    }

    public String getFromName() {
        return fromName;
    }

    public String getReplyName() {
        return replyName;
    }
}
