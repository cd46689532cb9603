/*
 * Stand-in for the Arena ad SDK (see BDArenaConnector): an error with its code and description.
 */
package com.bitdrome.bdarenaconnector.exception;

public class BDArenaError extends Exception {

    private final int code;
    private final String description;

    public BDArenaError(int code, String description) {
        super(description);
        this.code = code;
        this.description = description;
    }

    public int getCode() {
        return code;
    }

    public String getDescription() {
        return description;
    }
}
