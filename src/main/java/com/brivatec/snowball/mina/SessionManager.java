package com.brivatec.snowball.mina;

import org.apache.mina.core.session.IoSession;

/**
 * Holds the open socket session and writes messages to it.
 */
public class SessionManager {
    private static SessionManager instance;
    private IoSession session;

    public static synchronized SessionManager getInstance() {
        if (instance == null) {
            instance = new SessionManager();
        }
        return instance;
    }

    private SessionManager() {
    }

    public void setSession(IoSession session) {
        this.session = session;
    }

    /** Sends the message when a session is open; without one the message is dropped. */
    public void writeToServer(Object msg) {
        if (session != null && session.isConnected()) {
            session.write(msg);
        }
    }

    public void closeSession() {
        if (session != null) {
            session.closeOnFlush();
        }
        session = null;
    }
}
