/*
 * Packs and reads the result number that the answer bodies built on it start with.
 */
package com.bridevel.message;

import java.util.Map;

/**
 * An answer body that carries a result, 0 for success.
 */
public class CTCResp extends CTCBody {

    private int result;

    public int getResult() {
        return result;
    }

    public void setResult(int result) {
        this.result = result;
    }

    @Override
    protected void write(Map<String, String> fields) {
        fields.put("result", String.valueOf(result));
    }

    @Override
    protected void read(Map<String, String> fields) {
        // A body without a result reads as 0, the same value as success.
        result = toInt(fields.get("result"));
    }
}
