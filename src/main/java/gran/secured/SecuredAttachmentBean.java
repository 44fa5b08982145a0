/*
 * Wraps a stored attachment for a session, copying its ids, name and description and locating its
 * file at uploadDir/taskId/name. Size and modification time are read from that file on each call.
 * The task and user are rebuilt as secured beans on demand, and getSOAP flattens everything into a
 * transport bean.
 */
package gran.secured;

import com.vallalio.soap.bean.AttachmentBean;

import gran.app.Config;
import gran.app.session.SessionContext;
import gran.exception.GranException;
import gran.model.Attachment;
import gran.tools.Logger;
import gran.tools.textfilter.HTMLEncoder;

import java.io.File;
import java.sql.Timestamp;

public class SecuredAttachmentBean extends Secured {

    private static Logger logger = new Logger(SecuredAttachmentBean.class.getName());

    private String id;

    private String taskId;

    private String userId;

    private String name;

    private String description;

    private File file;


    public SecuredAttachmentBean(Attachment bean, SessionContext secure) {
        this.id = bean.getId();
        this.sc = secure;
        // The attachment must have a task, whose id also forms the file path. The user is
        // optional, and userId stays null when there is none.
        this.taskId = bean.getTask().getId();
        this.userId = bean.getUser() != null ? bean.getUser().getId() : null;

        this.name = bean.getName();
        this.description = bean.getDescription();
        // Example: upload dir /data, task 7 and name a.txt give /data/7/a.txt.
        file = new File(Config.getInstance().getUploadDir() + "/" + taskId + "/" + name);

        logger.debug(file);

    }

    public String getId() {
        return id;
    }

    public int compareTo(Object obj) {
        SecuredAttachmentBean attachment = (SecuredAttachmentBean) obj;
        return compare(id, name, attachment.getId(), attachment.getName());
    }

    /**
     * Gives an empty string, not null, when the attachment has no user.
     */
    public String getUserName() throws GranException {
        return getUser() != null ? getUser().getName() : "";
    }

    public SecuredTaskBean getTask() throws GranException {
        return new SecuredTaskBean(taskId, sc);
    }

    public SecuredUserBean getUser() throws GranException {
        return userId != null ? new SecuredUserBean(userId, sc) : null;
    }

    /**
     * Update needs an updatable task and, when a user is attached, an updatable user as well; view
     * depends only on the task.
     */
    public boolean canUpdate() throws GranException {
        return (getUser() == null || getUser().canUpdate()) && getTask().canUpdate();
    }

    public boolean canView() throws GranException {
        return getTask().canView();
    }

    public String getTaskId() {
        return taskId;
    }

    public String getUserId() {
        return userId;
    }

    public String getName() {
        return name;
    }

    public String getDescription() {
        return description;
    }

    public String getDecodeDescription() {
        return description == null ? null : HTMLEncoder.decode(description);
    }

    public AttachmentBean getSOAP() {
        AttachmentBean attachmentBean= new AttachmentBean();
        attachmentBean.setId(id);
        attachmentBean.setName(name);
        attachmentBean.setTaskId(taskId);
        attachmentBean.setUserId(userId);
        attachmentBean.setDescription(description);
        attachmentBean.setSize(getSize());
        attachmentBean.setLastModified(getLastModified().getTime());
        return attachmentBean;
    }

    /**
     * Gives -1 when the path is not an existing regular file, for example when the upload is
     * missing.
     */
    public Long getSize() {
        return file.isFile() ? new Long(file.length()) : new Long(-1);
    }

    /**
     * File.lastModified returns 0 when the file is missing, so the result is then the epoch rather
     * than null.
     */
    public Timestamp getLastModified() {
        return new Timestamp(file.lastModified());
    }

    /**
     * Formats through the session user's date formatter, and turns a null result into a single
     * space.
     */
    public String getLastModifiedString() throws GranException {
        String result = sc.getUser().getDateFormatter().parse(getLastModified());
        return result == null ? " " : result;
    }
}
