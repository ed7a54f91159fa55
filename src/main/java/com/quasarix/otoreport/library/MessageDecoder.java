/*
 * Decodes with the DEFAULT flag; android.util.Base64 throws IllegalArgumentException on malformed
 * input instead of returning null.
 */
package com.quasarix.otoreport.library;

import android.util.Base64;

/**
 * Turns the server's Base64 texts (notice titles, messages, button labels) back into bytes.
 */
public class MessageDecoder {
    /**
     * Every caller passes "" as the second argument; the text alone decides the result.
     */
    public byte[] decode(String text, String extra) {
        return Base64.decode(text, Base64.DEFAULT);
    }
}
