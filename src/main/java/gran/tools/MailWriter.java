package gran.tools;

import javax.mail.MessagingException;
import javax.mail.Session;
import javax.mail.Transport;
import javax.mail.internet.InternetAddress;
import javax.mail.internet.MimeMessage;

/**
 * Sends mail through the SMTP server of a mail session.
 */
public class MailWriter {
    private Session session;

    public MailWriter(Session session) {
        this.session = session;
    }

    /**
     * sends the message, as it is, on to the addresses
     */
    public void forward(MimeMessage message, InternetAddress[] addresses) throws MessagingException {
        Transport transport = session.getTransport("smtp");
        // connect() without arguments takes host and credentials from the session's properties.
        transport.connect();
        // The try starts after connect, so a failed connect leaves nothing to close.
        try {
            transport.sendMessage(message, addresses);
        } finally {
            transport.close();
        }
    }
}
