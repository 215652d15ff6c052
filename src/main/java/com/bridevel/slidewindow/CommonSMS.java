/*
 * Runs one client link to a gateway whose packet format a subclass supplies through the create*
 * factories. startSMS() logs in on the caller's thread, then starts a reader and a keeper. The
 * reader reads packets in turn and logs in again after any read error. It passes submit answers to
 * onSubmitResp/onSubmitMMSResp and messages and reports to the callbacks, answering each with its
 * own sequence id. The keeper sends ActiveTest on a quiet link and resends unanswered window
 * entries. Submitters wait for a window slot and register under a new id; releaseWndData frees the
 * slot.
 */
package com.bridevel.slidewindow;

import com.bridevel.message.IDeliverMsg;
import com.bridevel.message.IMMSDeliverMsg;
import com.bridevel.message.IReportMsg;
import com.bridevel.message.ISubmitMsg;
import com.bridevel.slidewindow.ISMSHead.PackageType;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.DataInputStream;
import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import org.apache.log4j.Logger;

/**
 * One link to a gateway, over a sliding window. startSMS() connects and logs in; then a reader
 * hands every packet from the gateway to its factory and callback and answers the gateway's
 * requests with their sequence id, while a keeper sends ActiveTest on a quiet link and sends again
 * what stays unanswered. A link that drops is connected and logged in again until stopSMS().
 * A subclass supplies the protocol's packets.
 */
public abstract class CommonSMS {
    private static Logger log = Logger.getLogger(CommonSMS.class);

    protected String host;
    protected int port;
    protected String user;
    protected String passwd;
    /** 0 carries outgoing messages, 1 incoming ones, 2 both. */
    protected int loginMode;
    protected int connId;
    /** At most this many sent messages wait for their answer. */
    protected int wndSize;
    /** ms to wait for an answer, and for traffic before an ActiveTest is sent. */
    protected int timeout;
    /** How often an unanswered message is sent again before it is dropped. */
    protected int trys;
    /** At most this many messages a second; 0 for no limit. */
    protected int speed;
    protected SMSCallback msgCallback;
    protected MMSCallback mmsCallback;
    /** Which link of a channel this is. */
    public int subConnectionId = 0;

    /**
     * When null, received attachments are not written anywhere and keep the path the gateway sent.
     */
    private String attachFolder;
    /**
     * Sent messages waiting for an answer, keyed by sequence id in send order. Every access holds
     * its monitor, which also wakes submitters waiting for a slot.
     */
    private final Map<Integer, WND_DATA> window = new LinkedHashMap<>();
    /**
     * Starts at 0, so the first id handed out is 1.
     */
    private final AtomicInteger seqId = new AtomicInteger();
    /**
     * Keeps the head and body of one packet together on the stream when several threads send at
     * once.
     */
    private final Object sendLock = new Object();
    /**
     * Guards nextSubmit and makes paced submitters go out one at a time.
     */
    private final Object speedLock = new Object();
    /**
     * Earliest System.nanoTime() at which the next paced submit may be sent.
     */
    private long nextSubmit = System.nanoTime();
    private volatile boolean running;
    private volatile boolean connected;
    /**
     * Time of the last whole packet read, or of the last ActiveTest sent.
     */
    private volatile long lastTraffic;
    /**
     * Replaced at each login; close() and send() read it once into a local so a change midway
     * can't split their work.
     */
    private volatile Socket socket;
    private volatile DataInputStream in;
    private volatile OutputStream out;
    private Thread reader;
    private Thread keeper;

    /**
     * corpId, spNum, spNode and listenport are not used by this engine.
     */
    public CommonSMS(String host,int port,String user,String passwd,String corpId,String spNum,String spNode,int loginMode,int connId,int wndSize,int timeout,int trys,int listenport,int speed,SMSCallback msgCallback){
        this.host = host;
        this.port = port;
        this.user = user;
        this.passwd = passwd;
        this.loginMode = loginMode;
        this.connId = connId;
        this.wndSize = wndSize;
        this.timeout = timeout;
        this.trys = trys;
        this.speed = speed;
        // mmsCallback is not a constructor argument. Until setMmsCallback() is called, MMS
        // deliveries and reports reach no callback but are still answered.
        this.msgCallback = msgCallback;
    }

    protected abstract ISMSHead createSMSHead();
    protected abstract ISMSPackage createLoginPackage();
    protected abstract IRespPackage createLoginRespPackage();
    protected abstract IRespPackage createLogoutRespPackage();
    protected abstract ISMSPackage createActiveTestPackage();
    protected abstract IRespPackage createActiveTestRespPackage();
    protected abstract ISMSPackage createSubmitPackage(ISubmitMsg submit);
    protected abstract ISubmitRespPackage createSubmitRespPackage();
    protected abstract ISMSPackage createMMSSubmitPackage(ISubmitMsg submit);
    protected abstract ISubmitRespPackage createMMSSubmitRespPackage();
    protected abstract IDeliverPackage createDeliverPackage();
    protected abstract IRespPackage createDeliverRespPackage(IDeliverPackage smsPackage);
    protected abstract IDeliverPackage createReportPackage();
    protected abstract IRespPackage createReportRespPackage(IDeliverPackage smsPackage);
    protected abstract IDeliverPackage createMMSDeliverPackage();
    protected abstract IRespPackage createMMSDeliverRespPackage(IDeliverPackage smsPackage);
    protected abstract IDeliverPackage createMMSReportPackage();
    protected abstract IRespPackage createMMSReportRespPackage(IDeliverPackage smsPackage);
    protected abstract ISMSPackage createQueryReportPackage(String inMsgs);
    protected abstract IRespPackage createQueryReportRespPackage();

    /**
     * Takes the answer to the message sent with seqid; releaseWndData frees its slot.
     */
    protected abstract boolean onSubmitResp(int seqid,ISubmitRespPackage respPackage);
    protected abstract boolean onSubmitMMSResp(int seqid,ISubmitRespPackage respPackage);

    /**
     * Dumps a packet's body; called for each packet sent and received when debug logging is on.
     */
    protected abstract void logDataPacket(String description,byte[] pack);

    /**
     * For example user "a", link 2, host "h" and port 9000 give "a#2@h:9000", which prefixes log
     * lines and thread names.
     */
    protected String getDesc(){
        return user+"#"+subConnectionId+"@"+host+":"+port;
    }

    /**
     * Connects and logs in. Returns 0 when logged in, -1 when the gateway can't be reached and
     * -2 when it refuses the login.
     */
    public synchronized int startSMS(){
        // A second call starts no more threads; it only reports whether the running link is logged
        // in now.
        if(running)
            return connected ? 0 : -1;
        // The first login runs here, before any thread exists. A failure leaves nothing running,
        // and the caller may simply call again.
        int _nRet = login();
        if(_nRet == 0){
            running = true;
            reader = new Thread(this::readLink, getDesc()+"reader");
            keeper = new Thread(this::keepLink, getDesc()+"keeper");
            reader.start();
            keeper.start();
        }
        return _nRet;
    }

    /**
     * Closes the link; nothing connects it again.
     */
    public synchronized void stopSMS(){
        // running goes false first so that every loop, and every submitter woken below, sees the
        // stop.
        running = false;
        // Closing the socket ends a reader blocked in readFully with an IOException; interrupt()
        // only cuts short the sleeps in pause().
        close();
        if(reader != null){
            reader.interrupt();
            keeper.interrupt();
        }
        // Submitters waiting for a slot wake, see running false and return false. Entries still in
        // the window stay there.
        synchronized(window){
            window.notifyAll();
        }
    }

    public boolean isConnected(){
        return connected;
    }

    public boolean isBusy(){
        return getFreespace() <= 0;
    }

    public int getFreespace(){
        synchronized(window){
            // submit() adds only while the size is below wndSize, so with a positive wndSize this
            // stays between 0 and wndSize.
            return wndSize - window.size();
        }
    }

    public boolean onSubmitSMS(ISubmitMsg msg){
        // Blocks the caller while the speed limit or a full window holds it back.
        return submit(msg, PackageType.PT_Submit, createSubmitPackage(msg));
    }

    public boolean onSubmitMMS(ISubmitMsg msg){
        return submit(msg, PackageType.PT_SubmitMMS, createMMSSubmitPackage(msg));
    }

    /**
     * Asks for the status reports of the comma-separated message ids; they come as Report packets.
     */
    public boolean queryReport(String inMsgs){
        // The query goes outside the window: it gets no slot, no speed wait and no resend.
        return connected && send(PackageType.PT_Query, nextSeqId(), createQueryReportPackage(inMsgs));
    }

    /**
     * The folder that received MMS attachments are written into.
     */
    public void setAttachFolder(String inPath){
        this.attachFolder = inPath;
    }

    public void setMmsCallback(MMSCallback mmsCallback){
        this.mmsCallback = mmsCallback;
    }

    /**
     * Frees the window slot of seqid; returns its entry, or null when there is none.
     */
    protected WND_DATA releaseWndData(int seqid){
        synchronized(window){
            // For a seqid with no entry, such as a late answer to a dropped message, this returns
            // null and changes nothing.
            WND_DATA _data = window.remove(seqid);
            window.notifyAll();
            return _data;
        }
    }

    /**
     * Waits for the speed limit and for a free slot, then sends. Returns false when the link is
     * stopped meanwhile.
     */
    private boolean submit(ISubmitMsg msg, PackageType type, ISMSPackage pack){
        WND_DATA _data = new WND_DATA();
        _data.submit = msg;
        _data.type = type;
        _data.pack = pack;
        try{
            // Pacing happens before the window lock is taken, so a paced caller doesn't hold up
            // the reader's releaseWndData.
            keepSpeed();
            synchronized(window){
                // This is a loop because notifyAll wakes every waiting submitter and another one
                // may take the freed slot first.
                while(running && window.size() >= wndSize)
                    window.wait();
                if(!running)
                    return false;
                // The id is taken and the entry put in before the write, so an answer that comes
                // back at once already finds its slot.
                _data.seqId = nextSeqId();
                // tries counts this first send; resendUnanswered() raises it at each resend.
                _data.tries = 1;
                _data.sendTime = System.currentTimeMillis();
                window.put(_data.seqId, _data);
            }
        }catch(InterruptedException ex){
            Thread.currentThread().interrupt();
            return false;
        }
        // A failed write is only logged and the entry stays for resendUnanswered(), so true here
        // means queued, not written.
        send(type, _data.seqId, pack);
        return true;
    }

    private void keepSpeed() throws InterruptedException{
        if(speed <= 0)
            return;
        synchronized(speedLock){
            // A time already past gives a zero or negative wait, from which sleep() returns at
            // once.
            TimeUnit.NANOSECONDS.sleep(nextSubmit - System.nanoTime());
            // Spacing is 1e9/speed ns, so speed 50 puts the next submit 20 ms later. max() with
            // the current time keeps an idle spell from saving up a burst.
            nextSubmit = Math.max(nextSubmit, System.nanoTime()) + TimeUnit.SECONDS.toNanos(1) / speed;
        }
    }

    private int nextSeqId(){
        // Wraps from Integer.MAX_VALUE back to 1, so ids stay positive and 0 is never handed out.
        return seqId.updateAndGet(s -> s == Integer.MAX_VALUE ? 1 : s + 1);
    }

    private int login(){
        Socket _socket = new Socket();
        // The socket is stored before connect() so that close() from stopSMS() can abort a connect
        // or login still in progress.
        socket = _socket;
        try{
            _socket.connect(new InetSocketAddress(host, port), timeout);
            // The read timeout bounds the wait for the login answer; a silent gateway gives a
            // SocketTimeoutException and -1.
            _socket.setSoTimeout(timeout);
            in = new DataInputStream(new BufferedInputStream(_socket.getInputStream()));
            out = new BufferedOutputStream(_socket.getOutputStream());
            // A failed write is not checked here; the read below then times out or fails, and
            // login returns -1.
            send(PackageType.PT_Login, nextSeqId(), createLoginPackage());
            ISMSHead _head = createSMSHead();
            // The answer is read directly here. On the first login no reader thread exists yet,
            // and a re-login runs on the reader thread itself, so nothing else reads the stream
            // meanwhile.
            byte[] _body = read(_head);
            IRespPackage _resp = createLoginRespPackage();
            // Any other first packet, a body that doesn't parse or a non-zero result counts as
            // refused.
            if(_head.getPackageType() == PackageType.PT_LoginResp && parse(_resp, _head, _body) && _resp.getResult() == 0){
                // From here reads block without limit; on a quiet link the keeper's ActiveTest
                // brings traffic instead.
                _socket.setSoTimeout(0);
                connected = true;
                log.info(getDesc()+"logged in, mode "+loginMode);
                return 0;
            }
            log.error(getDesc()+"login refused: "+_head.getPackageType()+" result="+_resp.getResult());
            close();
            return -2;
        }catch(IOException ex){
            log.error(getDesc()+"cannot log in: "+ex.getMessage());
            close();
            return -1;
        }
    }

    private void close(){
        // connected drops first, so the keeper stops sending ActiveTest and the reader logs in
        // again on its next turn.
        connected = false;
        Socket _socket = socket;
        if(_socket != null){
            try{
                _socket.close();
            }catch(IOException ex){
                log.warn(getDesc()+"close: "+ex.getMessage());
            }
        }
    }

    private void pause(long ms){
        try{
            Thread.sleep(ms);
        }catch(InterruptedException ex){
            // stopSMS() wakes the link's threads; their loops see that it stopped
        }
    }

    private boolean send(PackageType type, int seqid, ISMSPackage pack){
        ISMSHead _head = createSMSHead();
        _head.setPackageType(type);
        _head.setSeqId(seqid);
        pack.setHead(_head);
        // The body is built before the head's size is set, since the head must carry that size
        // when getHeadBytes() runs.
        byte[] _body = pack.getBytes();
        _head.setBodySize(_body.length);
        try{
            synchronized(sendLock){
                // out is read once under the lock, so head and body go to the same stream even if
                // a re-login replaces it.
                OutputStream _out = out;
                _out.write(_head.getHeadBytes());
                _out.write(_body);
                _out.flush();
            }
        }catch(IOException ex){
            log.warn(getDesc()+"cannot send "+type+" seq="+seqid+": "+ex.getMessage());
            // Only queryReport() passes this result on; the other callers ignore it, and submits
            // rely on the window resend.
            return false;
        }
        if(log.isDebugEnabled())
            logDataPacket("sent "+type+" seq="+seqid+": ", _body);
        return true;
    }

    private byte[] read(ISMSHead head) throws IOException{
        byte[] _headBytes = new byte[head.getHeadSize()];
        in.readFully(_headBytes);
        // A negative size is rejected here, before new byte[] would throw
        // NegativeArraySizeException.
        if(!head.parseHead(_headBytes) || head.getBodySize() < 0)
            throw new IOException("bad packet head");
        byte[] _body = new byte[head.getBodySize()];
        in.readFully(_body);
        // Set only after a whole packet, so a half-read packet doesn't hold off the next
        // ActiveTest.
        lastTraffic = System.currentTimeMillis();
        if(log.isDebugEnabled())
            logDataPacket("received "+head.getPackageType()+" seq="+head.getSeqId()+": ", _body);
        return _body;
    }

    private boolean parse(ISMSPackage pack, ISMSHead head, byte[] body){
        pack.setHead(head);
        if(pack.parsePackage(body))
            return true;
        log.error(getDesc()+"bad body of "+head.getPackageType()+" seq="+head.getSeqId());
        return false;
    }

    private void readLink(){
        while(running){
            if(!connected){
                // Only this thread logs in again, waiting timeout ms between failed tries while
                // the gateway stays away.
                if(login() != 0)
                    pause(timeout);
                continue;
            }
            try{
                ISMSHead _head = createSMSHead();
                byte[] _body = read(_head);
                dispatch(_head, _body);
            }catch(IOException ex){
                if(running)
                    log.warn(getDesc()+"link lost: "+ex);
                // Any read error, including the peer closing the stream or a bad head, drops the
                // link; the next turn logs in again.
                close();
            }
        }
        // Closes a link whose login finished after stopSMS() cleared running.
        close();
    }

    private void keepLink(){
        // The tick is a tenth of timeout, capped at 100 ms and at least 1 ms. For example, timeout
        // 30000 gives 100 ms, 500 gives 50 ms and 5 gives 1 ms.
        long _tick = Math.max(1, Math.min(timeout, 1000) / 10);
        while(running){
            long _now = System.currentTimeMillis();
            // Login's read of its answer sets lastTraffic, so a fresh link gets its first
            // ActiveTest only after timeout quiet ms.
            if(connected && _now - lastTraffic >= timeout){
                // Moving lastTraffic on sending means at most one ActiveTest per timeout on a
                // quiet link, not one per tick.
                lastTraffic = _now;
                // The ActiveTest takes no window slot, so it is neither resent nor matched; its
                // answer only counts as traffic.
                send(PackageType.PT_ActiveTest, nextSeqId(), createActiveTestPackage());
            }
            // This runs while the link is down too; those resends fail to write but still count as
            // tries.
            resendUnanswered(_now);
            pause(_tick);
        }
    }

    /**
     * Sends again what is unanswered after timeout ms; drops what was sent trys times more.
     */
    private void resendUnanswered(long now){
        List<WND_DATA> _due = new ArrayList<>();
        synchronized(window){
            for(Iterator<WND_DATA> it = window.values().iterator(); it.hasNext();){
                WND_DATA _data = it.next();
                if(now - _data.sendTime < timeout)
                    continue;
                // With trys 3 and timeout 10 s, a message goes out at 0, 10, 20 and 30 s (tries 1
                // to 4) and is dropped at 40 s, so trys+1 sends in all. Its ISubmitMsg gets no
                // answer; only the log records the drop.
                if(_data.tries > trys){
                    it.remove();
                    window.notifyAll();
                    log.error(getDesc()+_data.type+" seq="+_data.seqId+" unanswered after "+_data.tries+" sends, dropped");
                }else{
                    _data.tries++;
                    // Each resend restarts the timeout and keeps the same seqId, so an answer to
                    // any copy frees the slot.
                    _data.sendTime = now;
                    _due.add(_data);
                }
            }
        }
        // Writes happen after the lock is released, so a slow socket does not hold the window.
        for(WND_DATA _data : _due)
            send(_data.type, _data.seqId, _data.pack);
    }

    private void dispatch(ISMSHead head, byte[] body){
        int _seqId = head.getSeqId();
        try{
            switch(head.getPackageType()){
            case PT_ActiveTest:
                // Requests from the gateway are answered with their own sequence id.
                send(PackageType.PT_ActiveTestResp, _seqId, createActiveTestRespPackage());
                break;
            case PT_ActiveTestResp:
                break;
            case PT_Logout:
                send(PackageType.PT_LogoutResp, _seqId, createLogoutRespPackage());
                break;
            case PT_SubmitResp:
                ISubmitRespPackage _resp = createSubmitRespPackage();
                // Freeing the slot is left to onSubmitResp through releaseWndData; the switch
                // itself removes no window entry.
                if(parse(_resp, head, body))
                    onSubmitResp(_seqId, _resp);
                break;
            case PT_SubmitMMSResp:
                ISubmitRespPackage _mmsResp = createMMSSubmitRespPackage();
                if(parse(_mmsResp, head, body))
                    onSubmitMMSResp(_seqId, _mmsResp);
                break;
            case PT_QueryResp:
                IRespPackage _queryResp = createQueryReportRespPackage();
                // The queried reports themselves arrive later as Report packets.
                if(parse(_queryResp, head, body))
                    log.info(getDesc()+"report query answered: result="+_queryResp.getResult());
                break;
            case PT_Deliver:
                deliver(createDeliverPackage(), head, body, false);
                break;
            case PT_Report:
                deliver(createReportPackage(), head, body, false);
                break;
            case PT_DeliverMMS:
                deliver(createMMSDeliverPackage(), head, body, true);
                break;
            case PT_ReportMMS:
                deliver(createMMSReportPackage(), head, body, true);
                break;
            default:
                log.warn(getDesc()+"unexpected "+head.getPackageType()+" seq="+_seqId);
            }
        }catch(RuntimeException ex){
            log.error(getDesc()+"cannot handle "+head.getPackageType()+" seq="+_seqId, ex);
        }
    }

    /**
     * Hands a delivered message or status report to its callback, then answers it.
     */
    private void deliver(IDeliverPackage pack, ISMSHead head, byte[] body, boolean mms){
        if(!parse(pack, head, body))
            return;
        IRespPackage _answer;
        PackageType _answerType;
        // The parsed body decides between message and report; the packet type that led here only
        // picks SMS or MMS.
        if(pack.isReport()){
            IReportMsg _report = pack.getReportMsg();
            // Callbacks run on the reader thread, so while one runs no packet is read, submit
            // answers included.
            if(mms && mmsCallback != null)
                mmsCallback.onMTReportMMS(_report);
            if(!mms && msgCallback != null)
                msgCallback.onMTReportSMS(_report);
            _answer = mms ? createMMSReportRespPackage(pack) : createReportRespPackage(pack);
            _answerType = mms ? PackageType.PT_ReportMMSResp : PackageType.PT_ReportResp;
        }else{
            IDeliverMsg _msg = pack.getDeliverMsg();
            if(mms){
                // The attachment is saved before the callback, so the callback sees the local
                // path.
                saveAttachment((IMMSDeliverMsg)_msg);
                if(mmsCallback != null)
                    mmsCallback.onDeliverMMS(_msg);
            }else if(msgCallback != null){
                msgCallback.onDeliverSMS(_msg);
            }
            _answer = mms ? createMMSDeliverRespPackage(pack) : createDeliverRespPackage(pack);
            _answerType = mms ? PackageType.PT_DeliverMMSResp : PackageType.PT_DeliverResp;
        }
        // The answer goes out only after the callback returns; a callback that throws leaves the
        // packet unanswered.
        send(_answerType, head.getSeqId(), _answer);
    }

    /**
     * Writes a received MMS's attachment into the attach folder, under the name it came with, and
     * points the message at the written file.
     */
    private void saveAttachment(IMMSDeliverMsg msg){
        if(attachFolder == null || msg.getAttachPath() == null)
            return;
        // Only the file name of the gateway's path is kept: folder /data and path a/b/pic.jpg give
        // /data/pic.jpg.
        msg.setAttachPath(new File(attachFolder, new File(msg.getAttachPath()).getName()).getPath());
        // A failed write is only logged, and the message still goes to the callback pointing at a
        // file that wasn't written.
        if(!msg.postAttach())
            log.error(getDesc()+"cannot write attachment "+msg.getAttachPath());
    }
}
