/*
 * Wraps a status for a project role. Its id, name and user id are always copied, but its parent id
 * only when the session has the owning user in sight. Permissions follow that user, since canView
 * and canUpdate each build a SecuredUserBean from userId. The parent is found through the secured
 * find adapter, and children come from the kernel's prstatus manager via SecuredBeanUtil, so the
 * tree is walked both ways by id.
 */
package gran.secured;

import com.vallalio.kernel.manager.KernelManager;
import com.vallalio.soap.bean.PrstatusBean;

import gran.app.adapter.AdapterManager;
import gran.app.session.SessionContext;
import gran.exception.GranException;
import gran.model.Prstatus;
import gran.tools.SecuredBeanUtil;

import java.util.ArrayList;

/**
 * статусы задачи для проектной роли 
 * 
 *
 */
public class SecuredPrstatusBean extends Secured implements Comparable {

    private String id;

    private String name;

    private String userId; 

    private String parentId;

    public SecuredPrstatusBean(Prstatus prstatus, SessionContext sc) throws GranException {
    	super();
    	this.id = prstatus.getId();
    	this.sc = sc;
    	// A status without a user gets a null userId, and that null is what userOnSight receives
    	// below.
    	this.userId = prstatus.getUser()!=null?prstatus.getUser().getId():null;
    	this.name = prstatus.getName();
    	if (this.sc.userOnSight(this.userId)) {
    		this.parentId = prstatus.getParent()!=null?prstatus.getParent().getId():null;
    	}
    }

    public String getId() { return id; }

    public String getName() { return name; }

    public SecuredUserBean getUser() throws GranException {
    	// Builds a new user bean on every call; canUpdate and canView each trigger one.
    	return new SecuredUserBean(userId, sc);
    }

    public int compareTo(Object o) {
    	SecuredPrstatusBean sps = (SecuredPrstatusBean) o;
        // Same ordering rule as the other secured beans: the inherited compare over id and name,
        // with the argument cast to SecuredPrstatusBean.
        return compare(this.id, this.name, sps.getId(), sps.getName());
    }

	public boolean canUpdate() throws GranException {
		return getUser().canUpdate();
	}

	public boolean canView() throws GranException {
		return getUser().canView();
	}

	public SecuredPrstatusBean getParent() throws GranException {
		// parentId is null both for a root status and for one whose user is out of sight, so the
		// two cases reach the finder alike.
		return AdapterManager.getInstance().getSecuredFindAdapterManager().findPrstatusById(sc, parentId);
	}

	public ArrayList getChildren() throws GranException {
        // Children are queried by this status's own id, so the result does not depend on whether
        // parentId was kept.
        return SecuredBeanUtil.toArrayList(sc, KernelManager.getPrstatus().getChildrenPrstatusList(id));
	}

	public boolean hasChildren() throws GranException {
		// Runs the full child lookup just to test presence; a null or empty list both count as no
		// children.
		ArrayList alist = getChildren();
		return alist != null && alist.size() != 0;
	}

	public PrstatusBean getSOAP() throws GranException {
    	PrstatusBean prstatus = new PrstatusBean();
    	prstatus.setId(this.id);
    	prstatus.setName(this.name);
    	prstatus.setParentId(this.parentId);
    	prstatus.setUserId(this.userId);
		return prstatus;
	}

	/**
	 * @return userId.
	 */
	public String getUserId() {
		return userId;
	}

	/**
	 * @return parentId.
	 */
	public String getParentId() {
		return parentId;
	}

}
