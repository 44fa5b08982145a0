/*
 * Wraps a document status for one session, copying its description, default flags and name only
 * when the status belongs to a workflow whose task the session can see. Visibility is decided
 * once, in the constructor. A hidden status keeps only its id, with isDefault false and workflowId
 * cleared. Access checks reach the workflow through the stored session context and workflowId, and
 * getSOAP copies the stored fields into a transport bean.
 */
package gran.secured;

import com.vallalio.soap.bean.MstatusBean;

import gran.app.adapter.AdapterManager;
import gran.app.session.SessionContext;
import gran.exception.GranException;
import gran.model.Mstatus;

/**
 * возможные статусы документов 
 *
 */
public class SecuredMstatusBean extends Secured {
	
    private String id;

    private String description;
   
    private Integer isdefault;

    private String name;
   
    private boolean isDefault;
    
    private String workflowId;



    public SecuredMstatusBean(Mstatus mstatus, SessionContext sc) throws GranException {
    	this.id = mstatus.getId();
    	this.sc = sc;
    	// A status with no workflow gets a null workflowId here, which the visibility check below
    	// relies on.
    	this.workflowId = mstatus.getWorkflow()!=null?mstatus.getWorkflow().getId():null;
    	this.isDefault = false;
    	// A status without a workflow has no task to see, so it stays hidden.
    	if (this.workflowId != null && this.sc.taskOnSight(mstatus.getWorkflow().getTask().getId())) {
    		this.description = mstatus.getDescription();
    		// Both the Integer isdefault and the boolean isDefault are copied; only the boolean is
    		// sent by getSOAP.
    		this.isdefault = mstatus.getIsdefault();
    		this.name = mstatus.getName();    		
    		this.isDefault = mstatus.isDefault();
    	}
    	else
    		this.workflowId = null;
    
    }

    public String getDescription() { return description; }

    public Integer getIsdefault() { return isdefault; }

    public String getId() { return id; }

    public String getName() { return name; }
    
    public boolean isDefault() { return isDefault; }

    /**
     * Looks the workflow up again on every call, using the session context so the secured finder
     * applies its own access rules; when the status is hidden, workflowId is null.
     */
    public SecuredWorkflowBean getWorkflow() throws GranException {
    	return AdapterManager.getInstance().getSecuredFindAdapterManager().findWorkflowById(sc, workflowId);
    }

    public int compareTo(Object o) {
    	SecuredMstatusBean smb = (SecuredMstatusBean) o;
        // Orders statuses by the inherited compare over id and name; the argument must be a
        // SecuredMstatusBean or the cast throws ClassCastException.
        return compare(this.id, this.name, smb.getId(), smb.getName());
    }

	/**
	 * Status permissions are not checked on their own: both canUpdate and canView inherit the
	 * answer of the owning workflow.
	 */
	public boolean canUpdate() throws GranException {
		return getWorkflow().canUpdate();
	}

	public boolean canView() throws GranException {
		return getWorkflow().canView();
	}

	public MstatusBean getSOAP() throws GranException {
    	MstatusBean mstatus = new MstatusBean();
    	mstatus.setDefault(this.isDefault);
    	mstatus.setDescription(this.description);
    	mstatus.setId(this.id);
    	mstatus.setName(this.name);
    	// For a hidden status the exported name, description and workflowId are null and the
    	// default flag is false.
    	mstatus.setWorkflowId(this.workflowId);
		return mstatus;
	}

	/**
	 * @return workflowId.
	 */
	public String getWorkflowId() {
		return workflowId;
	}

}
