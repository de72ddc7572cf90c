package com.brivatec.snowball.mina;

import java.io.Serializable;

/**
 * Common base of the socket messages.
 */
public class MessageBase implements Serializable {
    private static final long serialVersionUID = 1L;
    /** The account the server message is about (read from the JSON reply). */
    private int accountId;

    public int getAccountId() {
        return accountId;
    }
}
