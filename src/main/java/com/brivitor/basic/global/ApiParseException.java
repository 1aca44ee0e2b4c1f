package com.brivitor.basic.global;

/**
 * Thrown by the JSON helpers when a reply lacks the key a parser needs.
 */
public class ApiParseException extends Exception {

    /**
     * Checked, so every caller of a parsing helper must handle or declare it.
     */
    public ApiParseException(String message) {
        super(message);
    }
}
