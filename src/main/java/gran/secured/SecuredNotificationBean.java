/*
 * Holds a notification's id and, only when the session is allowed for the notification's user, the
 * ids of its user, task, filter and email template. Related objects are fetched on demand through
 * the secured find adapter with those ids and the stored session. Viewing requires the filter,
 * task and user all to be viewable, and getSOAP exports the ids as stored, nulls included.
 */
package gran.secured;

import com.vallalio.soap.bean.NotificationBean;

import gran.app.adapter.AdapterManager;
import gran.app.session.SessionContext;
import gran.exception.GranException;
import gran.model.Notification;

public class SecuredNotificationBean extends Secured {

    private String id;
    private String userId;
    private String taskId;
    private String filterId;
    private String templateId;
    
    public SecuredNotificationBean(Notification notif, SessionContext sc) throws GranException {
    	this.sc = sc;
    	this.id = notif.getId();
    	// The notification's user is dereferenced before the check, and its task, filter and
    	// template inside it, so all four are expected to be present.
    	if (sc.allowedByUser(notif.getUser().getId())) {
    		this.userId = notif.getUser().getId();
    		this.taskId = notif.getTask().getId();
    		this.filterId = notif.getFilter().getId();
    		this.templateId = notif.getTemplate().getId();
    	}
    }

    public SecuredTaskBean getTask() throws GranException {
    	return AdapterManager.getInstance().getSecuredFindAdapterManager().findTaskById(sc, taskId);
    }

    public SecuredUserBean getUser() throws GranException {
    	return AdapterManager.getInstance().getSecuredFindAdapterManager().findUserById(sc, userId);
    }

    public SecuredFilterBean getFilter() throws GranException {
    	return AdapterManager.getInstance().getSecuredFindAdapterManager().findFilterById(sc, filterId);
    }

    public SecuredEmailTypeBean getTemplate() throws GranException {
    	return AdapterManager.getInstance().getSecuredFindAdapterManager().findEmailTypeById(sc, templateId);
    }

    public String getId() { return id; }

	public String getUserId() {
		return userId;
	}

	public String getTaskId() {
		return taskId;
	}

	public String getFilterId() {
		return filterId;
	}

    /**
     * Always returns 0, so every notification compares equal and sorting gives them no order.
     */
    public int compareTo(Object o) { 
        return 0;
    }

	public boolean canUpdate() throws GranException {
		// Update rights come only from the session's permission over the notification's user; when
		// the constructor hid the notification, userId is null here.
		return sc.allowedByUser(userId);
	}

	public boolean canView() throws GranException {
		// The && chain stops at the first false, so the task lookup runs only if the filter is
		// viewable, and the user lookup only if both are.
		return getFilter().canView() && getTask().canView() && getUser().canView();
	}

	/**
	 * @return templateId.
	 */
	public String getTemplateId() {
		return templateId;
	}

	public NotificationBean getSOAP() throws GranException {
		NotificationBean nb = new NotificationBean();
		nb.setId(this.id);
		nb.setFilterId(this.filterId);
		nb.setUserId(this.userId);
		nb.setTemplateId(this.templateId);
		nb.setTaskId(this.taskId);
		return nb;
	}
    
}
