/*
 * Packs the ctcpp packet classes to bytes and parses them back without any network. A head, text
 * bodies and GBK Chinese bodies for submits and reports must come back unchanged, and a submit
 * answer must yield one entry per phone. Bodies that are not name=value pairs must be refused.
 * Each test builds its own objects, so the tests share no state and can run in any order.
 */
package com.bridevel.smsclient.ctcpp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.bridevel.message.CTCSubmitSMSResp;
import com.bridevel.message.SingleSubmitResp;
import com.bridevel.slidewindow.ISMSHead.PackageType;
import com.bridevel.smsclient.message.MMSSubmitMsg;
import com.bridevel.smsclient.message.SubmitMsg;

import org.junit.Test;

public class CodecTest {

    @Test
    public void headPacksToItsSizeAndParsesBack() {
        Head head = new Head();
        head.setPackageType(PackageType.PT_SubmitMMSResp);
        // Integer.MAX_VALUE checks that the largest positive seq id comes back through the head's
        // encoding without wrapping.
        head.setSeqId(2147483647);
        head.setBodySize(789);
        byte[] bytes = head.getHeadBytes();
        // The packed length must equal getHeadSize, the fixed size the interface declares for a
        // head.
        assertEquals(head.getHeadSize(), bytes.length);

        Head back = new Head();
        assertTrue(back.parseHead(bytes));
        assertEquals(PackageType.PT_SubmitMMSResp, back.getPackageType());
        assertEquals(2147483647, back.getSeqId());
        assertEquals(789, back.getBodySize());
    }

    @Test
    public void submitTextReadsBackWhole() {
        SubmitMsg msg = new SubmitMsg();
        msg.setFrom("123");
        msg.setTo("13800000001,13800000002");
        // The text mixes Chinese, '=', '&', a newline and '%', which a body of name=value pairs
        // joined by '&' has to carry without splitting or mangling them.
        msg.setMsg("市东汇报：a=b&c=d\n第二行 100%");
        msg.setLinkid("123456");
        Submit sent = new Submit(msg);

        Submit received = new Submit(new SubmitMsg());
        assertTrue(received.parsePackage(sent.getBytes()));
        assertEquals(msg.getMsg(), received.mStub.getMsg());
        // Comparing the two repacked strings checks that every field came back, not only the text.
        assertEquals(sent.mStub.pack(), received.mStub.pack());
    }

    @Test
    public void gbkTextReadsBackInReportsAndSubmits() throws Exception {
        // The body is built by hand as GBK bytes, so parsing has to decode GBK rather than the
        // platform default to get the Chinese back.
        byte[] report = "msgid=m1&errdesc=号码不存在".getBytes("GBK");
        Report sms = new Report();
        assertTrue(sms.parsePackage(report));
        assertEquals("号码不存在", sms.mStub.getErrdesc());
        // The same bytes go to the MMS report, whose parsing must give the same error text.
        ReportMMS mms = new ReportMMS();
        assertTrue(mms.parsePackage(report));
        assertEquals("号码不存在", mms.mStub.getErrdesc());

        Submit submit = new Submit(new SubmitMsg());
        assertTrue(submit.parsePackage("msg=你好".getBytes("GBK")));
        assertEquals("你好", submit.mStub.getMsg());
        SubmitMMS submitMMS = new SubmitMMS(new MMSSubmitMsg());
        assertTrue(submitMMS.parsePackage("subject=彩信".getBytes("GBK")));
        assertEquals("彩信", submitMMS.mStub.getSubject());
    }

    @Test
    public void submitRespParsesOneAnswerAPhone() throws Exception {
        // The answer is built with the message library's own stub and packed to GBK, the form
        // SubmitResp parses.
        CTCSubmitSMSResp body = new CTCSubmitSMSResp();
        body.setMsgid("m1");
        body.setTo("13800000001,13800000002,13800000003");
        for (int i = 1; i <= 3; i++) {
            SingleSubmitResp single = new SingleSubmitResp();
            single.setTo("1380000000" + i);
            single.setMsgid("m" + i);
            // Results 0, 1 and 2 give each phone a different value, so entries read back in the
            // wrong order would fail.
            single.setResult(i - 1);
            body.getRespList().add(single);
        }

        SubmitResp resp = new SubmitResp();
        assertTrue(resp.parsePackage(body.pack().getBytes("GBK")));
        assertEquals("m1", resp.getMsgId());
        // getSuccPhones gives back the body's to field as it is, here all three numbers.
        assertEquals(body.getTo(), resp.getSuccPhones());
        assertEquals(3, resp.mStub.getRespList().size());
        for (int i = 0; i < 3; i++) {
            SingleSubmitResp single = resp.mStub.getRespList().get(i);
            assertEquals("1380000000" + (i + 1), single.getTo());
            assertEquals("m" + (i + 1), single.getMsgid());
            assertEquals(i, single.getResult());
        }
    }

    @Test
    public void bodiesThatAreNotNameValuePairsAreRefused() {
        // A pair with no '=' is refused.
        assertFalse(new LoginResp().parsePackage("result".getBytes()));
        // A result that is not a number is refused.
        assertFalse(new LoginResp().parsePackage("result=x".getBytes()));
        // '%zz' is not a valid percent escape, so parsing the head fails.
        assertFalse(new Head().parseHead("len=1&seqId=%zz".getBytes()));
    }
}
