/*
 * Checks MMS over one channel. An attachment file must arrive byte for byte, and a missing file
 * must send nothing and use no window slot. A delivered MMS must have its attachment written to
 * the receive folder, and a status report must reach the MMS callback. Before each test it writes
 * 5000 random bytes to pics.zip in a temporary folder and starts a channel with a window of 16.
 */
package com.bridevel.smsclient.ctcpp;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.bridevel.smsclient.message.MMSDeliverMsg;
import com.bridevel.smsclient.message.MMSReportMsg;
import com.bridevel.smsclient.message.MMSSubmitMsg;

import java.io.File;
import java.nio.file.Files;
import java.util.Random;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class MmsTest extends GatewayCase {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    private final byte[] attach = new byte[5000];
    private File file;
    private CtcppChannel chan;

    @Before
    public void startChannel() throws Exception {
        // Seed 7 makes the attachment bytes the same on every run.
        new Random(7).nextBytes(attach);
        file = folder.newFile("pics.zip");
        Files.write(file.toPath(), attach);
        // The 60000 ms timeout keeps a slow answer from being counted as lost during a test.
        chan = channel("secret", false, 16, 60000, 3, 0);
        assertEquals(0, chan.start());
    }

    private static MMSSubmitMsg mms(String attachPath) {
        MMSSubmitMsg msg = new MMSSubmitMsg();
        msg.setFrom("09997");
        msg.setTo("13800000004");
        msg.setSubject("test 3images");
        msg.setAttachPath(attachPath);
        return msg;
    }

    @Test
    public void attachmentReachesTheGatewayWhole() throws Exception {
        MMSSubmitMsg msg = mms(file.getPath());
        assertTrue(chan.submitMMS(msg));

        // The callback gets the very object submitted, with result 0 and a message id filled in.
        assertSame(msg, next(recorder.submitted));
        assertEquals(0, msg.getResult());
        assertFalse(msg.getMsgId().isEmpty());
        // The gateway keeps attachments by file name, so the file must arrive whole under
        // pics.zip.
        assertArrayEquals(attach, gateway.attachments.get("pics.zip"));
    }

    @Test
    public void missingAttachmentSendsNothing() {
        // submitMMS returns false for a file that does not exist; nothing is sent and all 16 slots
        // stay free.
        assertFalse(chan.submitMMS(mms(new File(folder.getRoot(), "none.zip").getPath())));
        assertEquals(0, gateway.count("PT_SubmitMMS"));
        assertEquals(16, chan.getFreespace());
    }

    @Test
    public void deliveredAttachmentIsWrittenToTheReceiveFolder() throws Exception {
        File recv = folder.newFolder("recv");
        chan.setRecvFileFolder(recv.getPath());
        // The command gives two numbers, the subject hello and the path of the file to deliver.
        gateway.command("delivermms 13800000009 123 hello " + file);

        MMSDeliverMsg msg = (MMSDeliverMsg) next(recorder.delivered);
        // The attachment is saved under its own file name in the folder given to
        // setRecvFileFolder.
        assertEquals(new File(recv, "pics.zip").getPath(), msg.getAttachPath());
        assertEquals("hello", msg.getSubject());
        assertArrayEquals(attach, Files.readAllBytes(new File(msg.getAttachPath()).toPath()));
        // The client also answers the delivery.
        await(() -> gateway.count("PT_DeliverMMSResp answers PT_DeliverMMS") == 1);
    }

    @Test
    public void reportReachesTheMmsCallback() throws Exception {
        MMSSubmitMsg msg = mms(file.getPath());
        // With setNeedreport(1) a report arrives, which the test then reads from recorder.reports.
        msg.setNeedreport(1);
        chan.submitMMS(msg);
        next(recorder.submitted);

        MMSReportMsg report = (MMSReportMsg) next(recorder.reports);
        // The report carries the msg id that the answer set on msg, which ties it to this submit.
        assertEquals(msg.getMsgId(), report.getMsgid());
        assertEquals("13800000004", report.getPhone());
        await(() -> gateway.count("PT_ReportMMSResp answers PT_ReportMMS") == 1);
    }
}
