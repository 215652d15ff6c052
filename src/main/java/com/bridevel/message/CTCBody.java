package com.bridevel.message;

import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Base of the CTCPP packet bodies. A body is name=value pairs joined by '&', each value
 * URL-encoded as UTF-8, so the packed text is plain ASCII: Chinese text, '&', '=' and line breaks
 * pass through the GBK bytes on the wire unchanged. A field that is
 * null is left out, and reads back as null.
 */
public abstract class CTCBody {

    protected CTCHead head;

    public void setHead(CTCHead head) {
        this.head = head;
    }

    /**
     * Puts the body's fields by name; a body without fields puts none.
     */
    protected void write(Map<String, String> fields) {
    }

    /**
     * Takes the body's fields by name from what unPack read.
     */
    protected void read(Map<String, String> fields) {
    }

    public String pack() {
        Map<String, String> fields = new LinkedHashMap<>();
        write(fields);
        StringBuilder body = new StringBuilder();
        for (Map.Entry<String, String> field : fields.entrySet()) {
            if (field.getValue() == null)
                continue;
            if (body.length() > 0)
                body.append('&');
            body.append(field.getKey()).append('=').append(URLEncoder.encode(field.getValue(), StandardCharsets.UTF_8));
        }
        return body.toString();
    }

    /**
     * Returns false when the text is not name=value pairs or a number field holds no number.
     */
    public boolean unPack(String body) {
        Map<String, String> fields = new HashMap<>();
        try {
            for (String pair : body.split("&")) {
                if (pair.isEmpty())
                    continue;
                int eq = pair.indexOf('=');
                if (eq < 0)
                    return false;
                fields.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
            read(fields);
        } catch (IllegalArgumentException ex) {
            return false;
        }
        return true;
    }

    protected static int toInt(String value) {
        return value == null ? 0 : Integer.parseInt(value);
    }
}
