/*
 * Carries one MMS as a packet body. The setters fill the fields, write() hands them to
 * CTCBody.pack() in a fixed order, and read() takes them back from what CTCBody.unPack() parsed.
 * The attachment is held as Base64 text in mmscontent, and postAttach() decodes it into the file
 * at attachPath. The number and flag fields always go into the body, so a receiver can't tell an
 * unset field from 0 or false.
 */
package com.bridevel.message;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Base64;
import java.util.Map;

/**
 * An MMS: the phones it goes from and to, its subject, channel and service, and its attachment.
 * The attachment's bytes travel Base64-encoded in mmscontent; attachPath names the file and
 * attachsize counts its bytes.
 */
public class CTCDeliverMMS extends CTCBody {

    private String to;
    private String from;
    private int chanId;
    private int svrId;
    private String subject;
    /**
     * Base64 text of the attachment's bytes. URL-encoding in pack() turns each '+', '/' and '=' in
     * it into three characters.
     */
    private String mmscontent;
    private String attachPath;
    /**
     * Byte count as the sender gave it. postAttach() writes whatever mmscontent decodes to and
     * does not compare the two.
     */
    private int attachsize;
    private String moId;
    private boolean transferAttachment;

    public String getTo() {
        return to;
    }

    public void setTo(String to) {
        this.to = to;
    }

    public String getFrom() {
        return from;
    }

    public void setFrom(String from) {
        this.from = from;
    }

    public int getChanId() {
        return chanId;
    }

    public void setChanId(int chanId) {
        this.chanId = chanId;
    }

    public int getSvrId() {
        return svrId;
    }

    public void setSvrId(int svrId) {
        this.svrId = svrId;
    }

    public String getSubject() {
        return subject;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public String getMmscontent() {
        return mmscontent;
    }

    public void setMmscontent(String mmscontent) {
        this.mmscontent = mmscontent;
    }

    public String getAttachPath() {
        return attachPath;
    }

    public void setAttachPath(String attachPath) {
        this.attachPath = attachPath;
    }

    public int getAttachsize() {
        return attachsize;
    }

    public void setAttachsize(int attachsize) {
        this.attachsize = attachsize;
    }

    public String getMoId() {
        return moId;
    }

    public void setMoId(String moId) {
        this.moId = moId;
    }

    public boolean isTransferAttachment() {
        return transferAttachment;
    }

    public void setTransferAttachment(boolean transferAttachment) {
        this.transferAttachment = transferAttachment;
    }

    /**
     * Writes the attachment that mmscontent carries to the file that attachPath names. Returns
     * false when there is none or it can't be written.
     */
    public boolean postAttach() {
        // Both the path and the content are needed; if either is null, nothing touches the disk.
        if (attachPath == null || mmscontent == null)
            return false;
        try {
            // Files.write creates the file or replaces its content. A missing parent folder throws
            // an IOException and bad Base64 throws an IllegalArgumentException; both become false.
            Files.write(Paths.get(attachPath), Base64.getDecoder().decode(mmscontent));
        } catch (IOException | IllegalArgumentException ex) {
            return false;
        }
        return true;
    }

    @Override
    protected void write(Map<String, String> fields) {
        fields.put("to", to);
        fields.put("from", from);
        fields.put("chanId", String.valueOf(chanId));
        fields.put("svrId", String.valueOf(svrId));
        fields.put("subject", subject);
        fields.put("mmscontent", mmscontent);
        fields.put("attachPath", attachPath);
        fields.put("attachsize", String.valueOf(attachsize));
        fields.put("moId", moId);
        fields.put("transferAttachment", String.valueOf(transferAttachment));
    }

    @Override
    protected void read(Map<String, String> fields) {
        to = fields.get("to");
        from = fields.get("from");
        // toInt() turns a missing number into 0 and throws NumberFormatException on other text.
        // CTCBody.unPack() catches that as an IllegalArgumentException and returns false.
        chanId = toInt(fields.get("chanId"));
        svrId = toInt(fields.get("svrId"));
        subject = fields.get("subject");
        mmscontent = fields.get("mmscontent");
        attachPath = fields.get("attachPath");
        attachsize = toInt(fields.get("attachsize"));
        moId = fields.get("moId");
        // Only the text "true", in any case, gives true; a missing field or any other text reads
        // as false.
        transferAttachment = Boolean.parseBoolean(fields.get("transferAttachment"));
    }
}
