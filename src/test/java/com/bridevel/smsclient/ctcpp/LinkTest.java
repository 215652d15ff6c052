/*
 * Drives a CtcppChannel against the gateway to check link upkeep and the sliding window. It covers
 * active tests both ways, reconnection after a logout and after a dropped socket, a final stop,
 * resends of an unanswered submit, a full window holding a submit back, and the speed limit. The
 * gateway's command and count calls steer it and read what it logged. Checks wait with await
 * wherever they can, rather than with a fixed sleep.
 */
package com.bridevel.smsclient.ctcpp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.bridevel.smsclient.message.SubmitMsg;

import java.util.concurrent.TimeUnit;

import org.junit.Test;

public class LinkTest extends GatewayCase {

    /**
     * A short timeout in ms keeps the resend and wait tests quick.
     */
    private static final int TIMEOUT = 300;

    @Test
    public void activeTestsAreAnsweredBothWays() throws Exception {
        // start returns 0 once the channel is up.
        assertEquals(0, channel("secret", false, 16, TIMEOUT, 3, 0).start());
        gateway.command("activetest");
        await(() -> gateway.count("PT_ActiveTestResp answers PT_ActiveTest") == 1);
        // the link stays quiet now, so the client tests it itself
        await(() -> gateway.count("PT_ActiveTest from user answered") > 0);
    }

    @Test
    public void droppedLinkComesBackAndCarriesSubmits() throws Exception {
        CtcppChannel chan = channel("secret", false, 16, TIMEOUT, 3, 0);
        assertEquals(0, chan.start());
        gateway.command("logout");
        // After the logout the client logs in again, which makes a second accepted connection;
        // after the drop comes a third.
        await(() -> gateway.count("PT_LogoutResp answers PT_Logout") == 1);
        await(() -> gateway.count("accepted") == 2);
        gateway.command("drop");
        await(() -> gateway.count("accepted") == 3);
        await(chan::isConnected);

        SubmitMsg msg = sms("13800000001");
        assertTrue(chan.submit(msg));
        // Once the answer comes, the callback receives a message equal to the one submitted.
        assertEquals(msg, next(recorder.submitted));
    }

    @Test
    public void stopClosesTheLinkForGood() throws Exception {
        CtcppChannel chan = channel("secret", true, 16, TIMEOUT, 3, 0);
        assertEquals(0, chan.start());
        chan.stop();
        assertFalse(chan.isConnected());
        // After stop both links close; waiting three timeouts with still only two accepted
        // connections shows that no reconnect is tried.
        await(() -> gateway.count("closed") == 2);
        Thread.sleep(3 * TIMEOUT);
        assertEquals(2, gateway.count("accepted"));
    }

    @Test
    public void unansweredSubmitIsSentTrysTimesMoreThenDropped() throws Exception {
        // Window 4 and trys 2, so the submit is sent once and then twice more.
        CtcppChannel chan = channel("secret", false, 4, TIMEOUT, 2, 0);
        assertEquals(0, chan.start());
        gateway.command("silent on");
        assertTrue(chan.submit(sms("13800000001")));
        // The sent submit holds one of the four slots until it is dropped.
        assertEquals(3, chan.getFreespace());

        await(() -> chan.getFreespace() == 4);
        // Three unanswered sends are the first send plus trys 2, and the dropped message never
        // reaches onSubmitedSMS.
        assertEquals(3, gateway.count("left unanswered"));
        assertTrue(recorder.submitted.isEmpty());
    }

    @Test
    public void fullWindowHoldsTheNextSubmitUntilASlotIsFree() throws Exception {
        // A window of two, a 1000 ms timeout and no resends, so each slot frees one timeout after
        // its send.
        CtcppChannel chan = channel("secret", false, 2, 1000, 0, 0);
        assertEquals(0, chan.start());
        gateway.command("silent on");
        long start = System.nanoTime();
        chan.submit(sms("13800000001"));
        chan.submit(sms("13800000002"));
        assertEquals(0, chan.getFreespace());
        // With no free slot, hasActiveMtChannel is false.
        assertFalse(chan.hasActiveMtChannel());

        // waits until the first two are dropped, one timeout after they were sent
        assertTrue(chan.submit(sms("13800000003")));
        // At least 1000 ms passed before the third submit returned, so it waited for a slot.
        assertTrue(System.nanoTime() - start >= TimeUnit.MILLISECONDS.toNanos(1000));
        // All three sends go unanswered, the third one too.
        await(() -> gateway.count("left unanswered") == 3);
    }

    @Test
    public void speedBoundsTheSubmitRate() throws Exception {
        // Speed 5 with a long timeout, so only the rate limit can slow the six submits.
        CtcppChannel chan = channel("secret", false, 16, 60000, 3, 5);
        assertEquals(0, chan.start());
        long start = System.nanoTime();
        for (int i = 0; i < 6; i++)
            chan.submit(sms("13800000001"));
        // six submits at five a second: the sixth leaves a second after the first
        assertTrue(System.nanoTime() - start >= TimeUnit.MILLISECONDS.toNanos(990));
    }
}
