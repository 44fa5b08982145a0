/*
 * Wraps saved model rows in secured beans for a session whose user is rooted at task "mine". The
 * tests check that visible rows show their fields and SOAP exports, while hidden ones return null
 * fields and deny viewing. Attachment size comes from files under an upload folder, set through a
 * system property in class setup.
 */
package gran.secured;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.vallalio.kernel.manager.KernelManager;
import com.vallalio.soap.bean.CategoryBean;
import com.vallalio.soap.bean.EmailTypeBean;

import gran.Fixture;
import gran.app.session.SessionContext;
import gran.app.session.SessionManager;
import gran.model.Attachment;
import gran.model.Category;
import gran.model.ContentType;
import gran.model.EmailType;
import gran.model.Mstatus;
import gran.model.Prstatus;
import gran.model.Report;
import gran.model.Rtype;
import gran.model.Task;
import gran.model.User;
import gran.model.Workflow;

import java.io.File;
import java.nio.file.Files;
import java.util.List;
import java.util.Map;
import java.util.TreeSet;

import org.junit.BeforeClass;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class SecuredBeansTest {
    /**
     * As a class rule the folder exists before rows runs, so its path can go into the upload
     * property.
     */
    @ClassRule
    public static TemporaryFolder upload = new TemporaryFolder();

    private static Task seen, hidden;
    private static User me, other;
    private static SessionContext sc;
    /**
     * The id "7" is later expected to come back from the report bean as the Integer 7.
     */
    private static Rtype rtype = new Rtype("7", "Tasks list", "list.jrxml", null);

    @BeforeClass
    public static void rows() throws Exception {
        // Set before any bean is built, so attachment sizes are looked up in the temporary folder.
        System.setProperty("vallalio.upload.dir", upload.getRoot().getPath());
        Task root = Fixture.task("root", null);
        Task mine = Fixture.task("mine", root);
        seen = Fixture.task("seen", mine);
        hidden = Fixture.task("hidden", root);
        // me is rooted at "mine", so "seen" (a child of it) is visible and "hidden" (under root)
        // is not.
        me = Fixture.user("me", null, mine);
        other = Fixture.user("other", null, hidden);
        sc = Fixture.session(me);
        KernelManager.save(rtype);
    }

    /**
     * Returns the row itself, not the id that save returns, so the beans can wrap it.
     */
    private static <T> T saved(T row) throws Exception {
        KernelManager.save(row);
        return row;
    }

    @Test
    public void viewsShowWhatTheSessionSeesAndExportIt() throws Exception {
        Workflow workflow = saved(new Workflow("Bugs", null, seen));
        SecuredCategoryBean category = new SecuredCategoryBean(saved(new Category("Bug", seen, workflow)), sc);
        assertEquals("Bug", category.getName());
        assertEquals("Bugs", category.getWorkflow().getName());
        assertTrue(category.canView());
        CategoryBean soap = category.getSOAP();
        assertEquals("Bug", soap.getName());
        assertEquals(workflow.getId(), soap.getWorkflowId());
        // A category on a hidden task still gives a bean, but its getters return null and its SOAP
        // export has no name.
        SecuredCategoryBean hiddenCategory = new SecuredCategoryBean(saved(new Category("Secret", hidden, workflow)), sc);
        assertNull(hiddenCategory.getName());
        assertNull(hiddenCategory.getWorkflow());
        assertFalse(hiddenCategory.canView());
        assertNull(hiddenCategory.getSOAP().getName());

        ContentType html = saved(new ContentType("HTML", "text/html"));
        SecuredEmailTypeBean mail = new SecuredEmailTypeBean(saved(new EmailType("Notice", me, html, "News", null, null, "cc@localhost")), sc);
        assertEquals("text/html", mail.getType().getString());
        EmailTypeBean mailSoap = mail.getSOAP();
        assertEquals("News", mailSoap.getSubject());
        assertEquals(html.getId(), mailSoap.getContentTypeId());
        // An email type owned by another user is hidden even though it shares the same content
        // type.
        SecuredEmailTypeBean otherMail = new SecuredEmailTypeBean(saved(new EmailType("Theirs", other, html, "Theirs", null, null, null)), sc);
        assertNull(otherMail.getSOAP().getSubject());
        assertFalse(otherMail.canView());

        // The owner is other, but the task is visible, so the test expects the public report (type
        // 0) to be exported with its rtype name.
        SecuredReportBean report = new SecuredReportBean(saved(new Report("Open tasks", 0, "a=1", rtype, seen, other, null)), sc);
        assertEquals("Tasks list", report.getSOAP().getRtypeName());
        assertEquals(new Integer(7), report.getRtype());
        SecuredReportBean hiddenReport = new SecuredReportBean(saved(new Report("Theirs", 0, null, rtype, hidden, other, null)), sc);
        assertNull(hiddenReport.getSOAP().getName());
        assertFalse(hiddenReport.canView());

        SecuredAttachmentBean attachment = new SecuredAttachmentBean(saved(new Attachment(seen, me, "log.txt", "a &lt;b&gt; log")), sc);
        assertTrue(attachment.canView());
        // The stored description holds HTML entities, and the decoded form turns them back into
        // "<" and ">".
        assertEquals("a <b> log", attachment.getDecodeDescription());
        assertFalse(new SecuredAttachmentBean(saved(new Attachment(hidden, null, "x.txt", null)), sc).canView());
        SecuredAttachmentBean second = new SecuredAttachmentBean(saved(new Attachment(seen, me, "a.txt", null)), sc);
        // A TreeSet compares its elements, so this passes only if the attachment beans are
        // comparable with each other.
        assertTrue(new TreeSet(List.of(attachment, second)).contains(attachment));
        // An mstatus with no workflow gives a bean whose name is null.
        assertNull(new SecuredMstatusBean(saved(new Mstatus("Loose", null, 0, null)), sc).getName());

        // This bean takes the session key from create, not a context.
        assertEquals("Tasks list", new SecuredRtypeBean(rtype, SessionManager.getInstance().create(me.getId())).getName());
    }

    @Test
    public void privateReportOnlyForItsOwner() throws Exception {
        Report report = saved(new Report("Mine", 1, "a=1;b=x=y", rtype, seen, me, null));
        SecuredReportBean mine = new SecuredReportBean(report, sc);
        assertTrue(mine.canView());
        // Parameters split on ";" and then on the first "=" only, so "b=x=y" gives the key "b"
        // with the value "x=y".
        assertEquals(Map.of("a", "1", "b", "x=y"), mine.getReportParamMap());
        SecuredReportBean theirs = new SecuredReportBean(saved(new Report("Theirs", 1, "a=1", rtype, seen, other, null)), sc);
        // A private report (type 1) owned by another user is hidden, and its parameter map is
        // empty rather than null.
        assertNull(theirs.getName());
        assertTrue(theirs.getReportParamMap().isEmpty());
        assertFalse(theirs.canView());
    }

    @Test
    public void attachmentSizeIsReadFromTheUploadFolder() throws Exception {
        // Files are looked up in a folder named by the task id under the upload folder.
        File folder = new File(upload.getRoot(), seen.getId());
        folder.mkdirs();
        Files.write(new File(folder, "five.txt").toPath(), "12345".getBytes());
        SecuredAttachmentBean five = new SecuredAttachmentBean(saved(new Attachment(seen, me, "five.txt", null)), sc);
        assertEquals(new Long(5), five.getSOAP().getSize());
        assertTrue(five.getLastModifiedString().trim().length() > 0);
        // A file that is not there gives the size -1.
        assertEquals(new Long(-1), new SecuredAttachmentBean(saved(new Attachment(seen, me, "gone.txt", null)), sc).getSize());
    }

    @Test
    public void prstatusChildrenAreListed() throws Exception {
        // lead has no parent and junior names lead as its parent, so lead's only child is junior.
        Prstatus lead = saved(new Prstatus("lead", me, null));
        saved(new Prstatus("junior", me, lead));
        SecuredPrstatusBean bean = new SecuredPrstatusBean(lead, sc);
        List children = bean.getChildren();
        assertEquals("junior", ((SecuredPrstatusBean) children.get(0)).getName());
        assertEquals(lead.getId(), ((SecuredPrstatusBean) children.get(0)).getParent().getId());
    }
}
