/*
 * Tests the mail store, auth and service adapters, with a GreenMail SMTP server started on a free
 * port. The server's port, and an adapter list that has the nested Service added, go into system
 * properties before any test runs. Service counts down a shared latch each time the daemon runs
 * it, and the daemon test waits on that latch to see that a pass happened.
 */
package gran.app.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.icegreen.greenmail.util.GreenMail;
import com.icegreen.greenmail.util.ServerSetupTest;
import com.vallalio.kernel.manager.TSPropertyManager;

import gran.Fixture;
import gran.app.Config;
import gran.app.Daemon;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import javax.mail.internet.MimeMessage;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The shipped adapters, and a service adapter of the test's own, with GreenMail as the SMTP server.
 */
public class AdaptersTest {
    private static GreenMail smtp;
    /**
     * Both Service and the daemon test use this latch. A CountDownLatch cannot be reset, so the
     * test replaces it with a new one before it expects a second pass.
     */
    private static CountDownLatch served = new CountDownLatch(1);

    /**
     * It is picked up only because start appends its class name to the adapter list.
     */
    public static class Service implements ServiceAdapter {
        public boolean init() {
            return true;
        }

        public String getDescription() {
            return "test service";
        }

        public void processImpl(long checkTime) {
            served.countDown();
        }
    }

    @BeforeClass
    public static void start() {
        smtp = new GreenMail(ServerSetupTest.SMTP.dynamicPort());
        smtp.start();
        // Mail sent by the code under test goes to this port, which keeps the dynamic port and the
        // mail settings in step.
        System.setProperty("mail.smtp.port", String.valueOf(smtp.getSmtp().getPort()));
        // The current list is read and ";" plus this class name is added to it, so the shipped
        // adapters stay registered.
        System.setProperty("vallalio.adapters", TSPropertyManager.getProperty("vallalio.adapters") + ";" + Service.class.getName());
    }

    @AfterClass
    public static void stop() {
        smtp.stop();
    }

    private static MimeMessage message(String subject) throws Exception {
        MimeMessage message = new MimeMessage(Config.getInstance().getSession());
        message.setFrom("someone@localhost");
        message.setSubject(subject);
        message.setText("text");
        return message;
    }

    @Test
    public void unhandledMessageIsForwarded() throws Exception {
        // No adapter handles a message with the subject "Help", so the test expects it to be
        // forwarded and counted as processed.
        assertTrue(AdapterManager.getInstance().getStoreAdapterManager().process(message("Help")));
        assertTrue(smtp.waitForIncomingEmail(5000, 1));
        MimeMessage[] received = smtp.getReceivedMessages();
        assertEquals("Help", received[received.length - 1].getSubject());
        assertNotNull("delivered to the forward address", smtp.getUserManager().getUserByEmail(Config.getInstance().getForwardEmail()));
    }

    @Test
    public void withForwardingOffNothingIsSentAndTheMessageCountsHandled() throws Exception {
        int before = smtp.getReceivedMessages().length;
        // The finally block clears the property, so later tests see forwarding on again.
        System.setProperty("vallalio.mail.forward.unprocessed", "false");
        try {
            assertTrue(AdapterManager.getInstance().getStoreAdapterManager().process(message("Dropped")));
        } finally {
            System.clearProperty("vallalio.mail.forward.unprocessed");
        }
        // An unchanged count shows that nothing was forwarded.
        assertEquals(before, smtp.getReceivedMessages().length);
    }

    @Test
    public void loginIsAuthorizedThroughTheNtlmAdapter() throws Exception {
        Fixture.user("jdoe", null, Fixture.task("root", null));
        assertTrue(AdapterManager.getInstance().getAuthAdapterManager().authorize("jdoe", "secret"));
    }

    @Test
    public void daemonRunsTheServiceAdapterOnceTheIntervalHasPassed() throws Exception {
        Daemon daemon = Daemon.getInstance();
        daemon.setRunInterval(0, 0);
        // With no interval a pass still needs the clock past lastRun, so each start waits 5 ms.
        Thread.sleep(5);
        // Interrupting the daemon thread should start a pass. The await then gives the service up
        // to 10 seconds to count down.
        daemon.interrupt();
        assertTrue(served.await(10, TimeUnit.SECONDS));
        // startup, shutdown, interrupt, then join for up to 10 seconds stop the daemon thread
        // before it is started again.
        daemon.startup();
        daemon.shutdown();
        daemon.interrupt();
        daemon.join(10000);
        served = new CountDownLatch(1);
        Thread.sleep(5);
        // After a restart the service must run again, and it counts down the new latch.
        daemon.startup();
        assertTrue(served.await(10, TimeUnit.SECONDS));
    }
}
