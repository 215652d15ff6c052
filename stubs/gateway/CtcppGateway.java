/*
 * Runs a CTCPP server on the loopback address that reads each connection's packets on a daemon
 * thread and dispatches them by package type. A link not yet logged in is closed on any other
 * packet; a login passes when its password matches a user:password pair given at start, and only
 * then does the link join links. Submits get one message id per comma-separated phone from a
 * shared counter, kept in issued so reports and queries find phone and account later. Reports and
 * console deliveries go to the last-added link with a nonzero login type, and the server's own
 * requests are matched to their answers by sequence id in pending.
 */
package gateway;

import com.bridevel.message.CTCActiveTest;
import com.bridevel.message.CTCActiveTestResp;
import com.bridevel.message.CTCBody;
import com.bridevel.message.CTCDeliverMMS;
import com.bridevel.message.CTCDeliverSMS;
import com.bridevel.message.CTCLogin;
import com.bridevel.message.CTCLoginResp;
import com.bridevel.message.CTCLogout;
import com.bridevel.message.CTCQueryReport;
import com.bridevel.message.CTCQueryReportResp;
import com.bridevel.message.CTCReport;
import com.bridevel.message.CTCReportMMS;
import com.bridevel.message.CTCSubmitMMS;
import com.bridevel.message.CTCSubmitMMSResp;
import com.bridevel.message.CTCSubmitSMS;
import com.bridevel.message.CTCSubmitSMSResp;
import com.bridevel.message.SingleSubmitResp;
import com.bridevel.slidewindow.ISMSHead.PackageType;
import com.bridevel.smsclient.ctcpp.Head;

import java.io.BufferedReader;
import java.io.DataInputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Arrays;
import java.util.Base64;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicLong;

/**
 * Stand-in for the CTCPP SMS/MMS gateway, a server that can't be had here. It listens on loopback
 * and speaks CTCPP through the project's own Head and com.bridevel.message bodies: it logs in the
 * accounts given as user:password, answers ActiveTest, Submit, SubmitMMS and QueryReport, prints
 * each message it accepts with a message id of its own, and sends the status reports, and the
 * deliveries that its console asks for, on an account's incoming link (login type 1, or 2).
 *
 * <pre>
 * java gateway.CtcppGateway PORT USER:PASSWORD...
 * console lines: deliver FROM TO TEXT | delivermms FROM TO SUBJECT FILE | activetest | logout | drop
 *                | silent on (leave submits unanswered) | silent off
 * </pre>
 */
public class CtcppGateway {

    private final ServerSocket server;
    private final Map<String, String> accounts = new HashMap<>();
    private final List<Link> links = new CopyOnWriteArrayList<>();
    private final List<String> printed = new CopyOnWriteArrayList<>();
    /** Phone and account of each message id given out. */
    private final Map<String, String[]> issued = new ConcurrentHashMap<>();
    /** The attachments of the MMS received, by name. */
    public final Map<String, byte[]> attachments = new ConcurrentHashMap<>();
    private final AtomicLong msgIds = new AtomicLong();
    private final AtomicInteger seqIds = new AtomicInteger();
    private final AtomicInteger mmsCount = new AtomicInteger();
    private volatile boolean silent;

    public CtcppGateway(int port, String... accounts) throws IOException {
        for (String account : accounts) {
            int colon = account.indexOf(':');
            this.accounts.put(account.substring(0, colon), account.substring(colon + 1));
        }
        server = new ServerSocket(port, 50, InetAddress.getLoopbackAddress());
        new Thread(this::accept, "gateway").start();
    }

    public static void main(String[] args) throws IOException {
        CtcppGateway gateway = new CtcppGateway(Integer.parseInt(args[0]), Arrays.copyOfRange(args, 1, args.length));
        gateway.print("CTCPP gateway stand-in on 127.0.0.1:" + gateway.getPort());
        BufferedReader console = new BufferedReader(new InputStreamReader(System.in));
        for (String line; (line = console.readLine()) != null;) {
            try {
                if (!line.isBlank())
                    gateway.command(line);
            } catch (Exception ex) {
                gateway.print("cannot do '" + line + "': " + ex);
            }
        }
    }

    public int getPort() {
        return server.getLocalPort();
    }

    /** How many printed lines hold the text. */
    public int count(String text) {
        return (int) printed.stream().filter(line -> line.contains(text)).count();
    }

    public void close() throws IOException {
        server.close();
        command("drop");
    }

    public void command(String line) throws IOException {
        String[] words = line.trim().split(" +", 4);
        switch (words[0]) {
        case "deliver":
            CTCDeliverSMS sms = new CTCDeliverSMS();
            sms.setFrom(words[1]);
            sms.setTo(words[2]);
            sms.setMsg(words[3]);
            toIncoming(null, PackageType.PT_Deliver, sms);
            break;
        case "delivermms":
            String[] subjectAndFile = words[3].split(" ", 2);
            byte[] attach = Files.readAllBytes(Paths.get(subjectAndFile[1]));
            CTCDeliverMMS mms = new CTCDeliverMMS();
            mms.setFrom(words[1]);
            mms.setTo(words[2]);
            mms.setSubject(subjectAndFile[0]);
            mms.setAttachPath(new File(subjectAndFile[1]).getName());
            mms.setAttachsize(attach.length);
            mms.setMmscontent(Base64.getEncoder().encodeToString(attach));
            toIncoming(null, PackageType.PT_DeliverMMS, mms);
            break;
        case "activetest":
            for (Link link : links)
                link.ask(PackageType.PT_ActiveTest, new CTCActiveTest());
            break;
        case "logout":
            for (Link link : links)
                link.ask(PackageType.PT_Logout, new CTCLogout());
            break;
        case "drop":
            for (Link link : links)
                link.close();
            print("links dropped");
            break;
        case "silent":
            silent = "on".equals(words[1]);
            print(silent ? "silent: submits get no answer" : "submits are answered");
            break;
        default:
            print("unknown command: " + line);
        }
    }

    private void print(String line) {
        printed.add(line);
        System.out.println(line);
    }

    private void accept() {
        try {
            while (true) {
                Link link = new Link(server.accept());
                Thread thread = new Thread(link::read, "gateway link");
                thread.setDaemon(true);
                thread.start();
            }
        } catch (IOException ex) {
            print("gateway closed");
        }
    }

    /**
     * Sends on the newest incoming link of the account, or of any account when user is null.
     */
    private void toIncoming(String user, PackageType type, CTCBody body) throws IOException {
        Link newest = null;
        for (Link link : links) {
            if ((user == null || user.equals(link.user)) && link.loginType != 0)
                newest = link;
        }
        if (newest == null)
            print("no incoming link for " + type);
        else
            newest.ask(type, body);
    }

    private void handle(Link link, PackageType type, int seqId, String text) throws IOException {
        if (link.user == null && type != PackageType.PT_Login) {
            link.close();
            return;
        }
        switch (type) {
        case PT_Login:
            CTCLogin login = new CTCLogin();
            login.unPack(text);
            boolean accepted = login.getPass() != null && login.getPass().equals(accounts.get(login.getUser()));
            CTCLoginResp loginResp = new CTCLoginResp();
            loginResp.setResult(accepted ? 0 : 1);
            link.send(PackageType.PT_LoginResp, seqId, loginResp);
            print("login " + login.getUser() + " type " + login.getLogintype() + (accepted ? " accepted" : " refused"));
            if (!accepted) {
                link.close();
                return;
            }
            link.user = login.getUser();
            link.loginType = login.getLogintype();
            links.add(link);
            break;
        case PT_ActiveTest:
            link.send(PackageType.PT_ActiveTestResp, seqId, new CTCActiveTestResp());
            print("PT_ActiveTest from " + link.user + " answered");
            break;
        case PT_Submit:
            CTCSubmitSMS sms = new CTCSubmitSMS();
            sms.unPack(text);
            if (!silent) {
                answer(link, seqId, sms.getTo(), sms.getNeedreport(), new CTCSubmitSMSResp(),
                        "from " + sms.getFrom() + ": " + sms.getMsg());
            }
            print(type + " seq=" + seqId + (silent ? " left unanswered" : " answered"));
            break;
        case PT_SubmitMMS:
            CTCSubmitMMS mms = new CTCSubmitMMS();
            mms.unPack(text);
            byte[] attach = Base64.getDecoder().decode(mms.getMmscontent());
            String name = new File(mms.getAttachPath()).getName();
            attachments.put(name, attach);
            if (!silent) {
                answer(link, seqId, mms.getTo(), mms.getNeedreport(), new CTCSubmitMMSResp(),
                        "from " + mms.getFrom() + ": MMS #" + mmsCount.incrementAndGet() + " " + name + ", " + attach.length + " bytes");
            }
            print(type + " seq=" + seqId + (silent ? " left unanswered" : " answered"));
            break;
        case PT_Query:
            CTCQueryReport query = new CTCQueryReport();
            query.unPack(text);
            link.send(PackageType.PT_QueryResp, seqId, new CTCQueryReportResp());
            print("query " + query.getMsgs());
            for (String msgid : query.getMsgs().split(",")) {
                if (issued.containsKey(msgid))
                    report(msgid, new CTCReport());
            }
            break;
        default:
            PackageType asked = link.pending.remove(seqId);
            print(type + (asked == null ? " unasked" : " answers " + asked) + " seq=" + seqId + " from " + link.user);
            if (type == PackageType.PT_LogoutResp)
                link.close();
        }
    }

    /**
     * Gives each phone of To a message id, answers the submit with them, and sends their status
     * reports when the submit asked for them.
     */
    private void answer(Link link, int seqId, String to, int needreport, CTCSubmitMMSResp resp, String what) throws IOException {
        boolean mms = !(resp instanceof CTCSubmitSMSResp);
        for (String phone : to.split(",")) {
            String msgid = String.valueOf(msgIds.incrementAndGet());
            SingleSubmitResp single = new SingleSubmitResp();
            single.setTo(phone);
            single.setMsgid(msgid);
            resp.getRespList().add(single);
            if (resp.getMsgid() == null)
                resp.setMsgid(msgid);
            issued.put(msgid, new String[] { phone, link.user });
            print((mms ? "mms " : "sms ") + msgid + " to " + phone + " " + what);
        }
        if (mms) {
            link.send(PackageType.PT_SubmitMMSResp, seqId, resp);
        } else {
            ((CTCSubmitSMSResp) resp).setTo(to);
            link.send(PackageType.PT_SubmitResp, seqId, resp);
        }
        if (needreport == 1) {
            for (SingleSubmitResp single : resp.getRespList())
                report(single.getMsgid(), mms ? new CTCReportMMS() : new CTCReport());
        }
    }

    private void report(String msgid, CTCReport report) throws IOException {
        String[] phoneAndUser = issued.get(msgid);
        report.setMsgid(msgid);
        report.setPhone(phoneAndUser[0]);
        report.setResult(0);
        report.setErr("DELIVRD");
        toIncoming(phoneAndUser[1], report instanceof CTCReportMMS ? PackageType.PT_ReportMMS : PackageType.PT_Report, report);
    }

    private class Link {
        private final Socket socket;
        private final DataInputStream in;
        private final OutputStream out;
        private final Map<Integer, PackageType> pending = new ConcurrentHashMap<>();
        private volatile String user;
        private volatile int loginType;

        Link(Socket socket) throws IOException {
            this.socket = socket;
            in = new DataInputStream(socket.getInputStream());
            out = socket.getOutputStream();
        }

        void read() {
            try {
                while (true) {
                    Head head = new Head();
                    byte[] headBytes = new byte[head.getHeadSize()];
                    in.readFully(headBytes);
                    head.parseHead(headBytes);
                    byte[] body = new byte[head.getBodySize()];
                    in.readFully(body);
                    try {
                        handle(this, head.getPackageType(), head.getSeqId(), new String(body, "GBK"));
                    } catch (RuntimeException ex) {
                        print("cannot handle " + head.getPackageType() + " from " + user + ": " + ex);
                    }
                }
            } catch (IOException ex) {
                close();
            }
        }

        synchronized void send(PackageType type, int seqId, CTCBody body) throws IOException {
            byte[] bytes = body.pack().getBytes("GBK");
            Head head = new Head();
            head.setPackageType(type);
            head.setSeqId(seqId);
            head.setBodySize(bytes.length);
            out.write(head.getHeadBytes());
            out.write(bytes);
            out.flush();
        }

        /** Sends a request of the gateway's own; its answer is matched by the sequence id. */
        void ask(PackageType type, CTCBody body) throws IOException {
            int seqId = seqIds.incrementAndGet();
            pending.put(seqId, type);
            print("sent " + type + " seq=" + seqId + " to " + user + " type " + loginType);
            send(type, seqId, body);
        }

        void close() {
            if (links.remove(this))
                print("link of " + user + " type " + loginType + " closed");
            try {
                socket.close();
            } catch (IOException ex) {
                print("close: " + ex);
            }
        }
    }
}
