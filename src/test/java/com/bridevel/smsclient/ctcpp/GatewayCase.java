/*
 * Base for the link and MMS tests. Before each test it starts a CtcppGateway with one account, and
 * the helpers build channels and links against its port. After each test it runs every recorded
 * stop in the order added, then closes the gateway. Recorder collects whatever the client passes
 * to the SMS and MMS callbacks in three queues. next and await give each check a five-second limit
 * instead of blocking forever.
 */
package com.bridevel.smsclient.ctcpp;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;

import com.bridevel.message.IDeliverMsg;
import com.bridevel.message.IReportMsg;
import com.bridevel.message.ISubmitMsg;
import com.bridevel.slidewindow.MMSCallback;
import com.bridevel.slidewindow.SMSCallback;
import com.bridevel.smsclient.message.SubmitMsg;

import gateway.CtcppGateway;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;

/**
 * Starts the gateway stand-in with the account user:secret on a free port, and stops what a test
 * started on it.
 */
public abstract class GatewayCase {

    protected CtcppGateway gateway;
    protected final Recorder recorder = new Recorder();
    private final List<Runnable> stops = new ArrayList<>();

    @Before
    public void startGateway() throws Exception {
        gateway = new CtcppGateway(0, "user:secret");
    }

    @After
    public void stopAll() throws Exception {
        // The client side stops before the gateway closes.
        stops.forEach(Runnable::run);
        gateway.close();
    }

    /** A channel as the samples make it: two links when twoLinks, else one. */
    protected CtcppChannel channel(String passwd, boolean twoLinks, int wndSize, int timeout, int trys, int speed) {
        // The twoLinks form passes one extra trailing argument of 1; all other arguments are the
        // same in both forms.
        CtcppChannel chan = twoLinks
                ? new CtcppChannel("127.0.0.1", gateway.getPort(), "user", passwd, 1, wndSize, timeout, trys, speed, recorder, 1, 1, 1, 1)
                : new CtcppChannel("127.0.0.1", gateway.getPort(), "user", passwd, 1, wndSize, timeout, trys, speed, recorder, 1, 1, 1);
        stops.add(chan::stop);
        return chan;
    }

    protected Ctcpp link() {
        Ctcpp ctcpp = new Ctcpp("127.0.0.1", gateway.getPort(), "user", "secret", "", "", "", 2, 1, 16, 60000, 3, 0, 0, recorder);
        // Registers stopSMS so the link is stopped after the test.
        stops.add(ctcpp::stopSMS);
        return ctcpp;
    }

    protected static SubmitMsg sms(String to) {
        SubmitMsg msg = new SubmitMsg();
        msg.setFrom("123");
        msg.setTo(to);
        msg.setMsg("测试");
        return msg;
    }

    protected static <T> T next(BlockingQueue<T> queue) throws InterruptedException {
        // poll waits at most five seconds and returns null on timeout, which the assert turns into
        // a failure.
        T item = queue.poll(5, TimeUnit.SECONDS);
        assertNotNull("nothing came", item);
        return item;
    }

    protected static void await(BooleanSupplier condition) throws InterruptedException {
        // Checks the condition every 10 ms; if it is still false once more than 5000 ms have
        // passed, the test fails.
        for (long end = System.currentTimeMillis() + 5000; !condition.getAsBoolean(); Thread.sleep(10)) {
            if (System.currentTimeMillis() > end)
                fail("not seen in 5 s");
        }
    }

    /** Keeps what the channel hands to its callbacks, SMS and MMS alike. */
    protected static class Recorder implements SMSCallback, MMSCallback {
        /**
         * LinkedBlockingQueue is unbounded and thread-safe, so add always returns true to the
         * callback's caller while the test thread waits on the queue with next.
         */
        final BlockingQueue<ISubmitMsg> submitted = new LinkedBlockingQueue<>();
        final BlockingQueue<IReportMsg> reports = new LinkedBlockingQueue<>();
        /**
         * SMS and MMS callbacks share these queues, so a test that expects one kind casts what
         * next returns.
         */
        final BlockingQueue<IDeliverMsg> delivered = new LinkedBlockingQueue<>();

        @Override
        public boolean onDeliverSMS(IDeliverMsg deliver) {
            return delivered.add(deliver);
        }

        @Override
        public boolean onMTReportSMS(IReportMsg report) {
            return reports.add(report);
        }

        @Override
        public boolean onSubmitedSMS(ISubmitMsg submit) {
            return submitted.add(submit);
        }

        @Override
        public boolean onDeliverMMS(IDeliverMsg deliver) {
            return delivered.add(deliver);
        }

        @Override
        public boolean onMTReportMMS(IReportMsg report) {
            return reports.add(report);
        }

        @Override
        public boolean onSubmitedMMS(ISubmitMsg submit) {
            return submitted.add(submit);
        }
    }
}
