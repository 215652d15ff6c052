/*
 * Tests a CTCPP channel against the gateway in the gateway field: each test starts a channel or
 * link with a password, submits messages or sends gateway console commands, then takes what the
 * recorder collected and checks it. A submit to three phones must be answered with one id per
 * phone, in order, and must bring reports whose id-to-phone pairs match those ids. A wrong
 * password or a closed gateway makes start return a negative value. A delivery's text must arrive
 * whole and be answered. A report query yields a report only for an id the gateway issued.
 */
package com.bridevel.smsclient.ctcpp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.bridevel.smsclient.message.DeliverMsg;
import com.bridevel.smsclient.message.ReportMsg;
import com.bridevel.smsclient.message.SubmitMsg;

import java.util.HashMap;
import java.util.Map;

import org.junit.Test;

public class SmsTest extends GatewayCase {

    /**
     * Three phones joined by commas; the tests split this same string to get the expected phone
     * for each response index.
     */
    private static final String PHONES = "13800000001,13800000002,13800000003";

    @Test
    public void submitIsAnsweredWithAnIdForEachPhone() throws Exception {
        CtcppChannel chan = channel("secret", true, 16, 60000, 3, 0);
        assertEquals(0, chan.start());
        SubmitMsg msg = sms(PHONES);
        assertTrue(chan.submit(msg));

        // The recorder must hand back this same object, so the fields checked below are the ones
        // set on msg.
        assertSame(msg, next(recorder.submitted));
        assertEquals(0, msg.getResult());
        assertFalse(msg.getMsgId().isEmpty());
        assertEquals(3, msg.countResp());
        String[] phones = PHONES.split(",");
        for (int i = 0; i < 3; i++)
            assertEquals(phones[i], msg.getRespPhone(i));
    }

    @Test
    public void startFailsForAWrongPasswordOrNoGateway() throws Exception {
        CtcppChannel chan = channel("wrong", true, 16, 60000, 3, 0);
        // A refused login gives a negative start result, leaves the channel unconnected and makes
        // submit return false.
        assertTrue(chan.start() < 0);
        assertFalse(chan.isConnected());
        assertFalse(chan.submit(sms(PHONES)));

        // Once the gateway is closed, even the right password must fail to start.
        gateway.close();
        assertTrue(channel("secret", true, 16, 60000, 3, 0).start() < 0);
    }

    @Test
    public void reportsCarryTheIdsAndPhonesOfTheSubmit() throws Exception {
        CtcppChannel chan = channel("secret", true, 16, 60000, 3, 0);
        assertEquals(0, chan.start());
        SubmitMsg msg = sms(PHONES);
        chan.submit(msg);
        next(recorder.submitted);

        // Comparing maps keeps the check independent of the order in which the three reports
        // arrive.
        Map<String, String> expected = new HashMap<>();
        Map<String, String> reported = new HashMap<>();
        for (int i = 0; i < 3; i++) {
            expected.put(msg.getRespMsgId(i), msg.getRespPhone(i));
            ReportMsg report = (ReportMsg) next(recorder.reports);
            assertEquals(0, report.getResult());
            reported.put(report.getMsgid(), report.getPhone());
        }
        assertEquals(expected, reported);
    }

    @Test
    public void deliveryArrivesWholeAndIsAnswered() throws Exception {
        assertEquals(0, channel("secret", true, 16, 60000, 3, 0).start());
        // The text after the two numbers keeps its space and its = and & signs, and it must reach
        // the DeliverMsg unchanged.
        gateway.command("deliver 13800000009 123 你好 a=b&c");

        DeliverMsg msg = (DeliverMsg) next(recorder.delivered);
        assertEquals("13800000009", msg.getFrom());
        assertEquals("123", msg.getTo());
        assertEquals("你好 a=b&c", msg.getMsg());
        // The gateway's printed lines are polled until exactly one deliver response has been
        // matched to its PT_Deliver request.
        await(() -> gateway.count("PT_DeliverResp answers PT_Deliver") == 1);
    }

    @Test
    public void queryBringsTheReportOfAKnownIdOnly() throws Exception {
        Ctcpp ctcpp = link();
        assertEquals(0, ctcpp.startSMS());
        SubmitMsg msg = sms("13800000001");
        // No report is asked for at submit, so the only report recorded later comes from the
        // query.
        msg.setNeedreport(0);
        ctcpp.onSubmitSMS(msg);
        next(recorder.submitted);

        // A query for an id that was never issued still returns true, but it must produce no
        // report.
        assertTrue(ctcpp.queryReport("unknown"));
        assertTrue(ctcpp.queryReport(msg.getMsgId()));
        ReportMsg report = (ReportMsg) next(recorder.reports);
        assertEquals(msg.getMsgId(), report.getMsgid());
        assertEquals("13800000001", report.getPhone());
        await(() -> gateway.count("PT_ReportResp answers PT_Report") == 1);
        // Only the one expected report was recorded, which shows that the unknown id gave none.
        assertTrue(recorder.reports.isEmpty());
    }
}
