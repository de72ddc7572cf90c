/*
 * Connection settings made through the nested Builder: setters chain, build takes the current
 * values, and the config exposes them through getters only.
 */
package com.brivatec.snowball.mina;

import android.content.Context;

/**
 * Where the socket client connects and how it reads.
 */
public class ConnectionConfig {
    /**
     * The Context is held for the config's life, whatever kind the caller passed.
     */
    private final Context context;
    private final String ip;
    private final int port;
    private final int readBufferSize;
    private final long connectionTimeout;

    private ConnectionConfig(Builder builder) {
        context = builder.context;
        ip = builder.ip;
        port = builder.port;
        readBufferSize = builder.readBufferSize;
        connectionTimeout = builder.connectionTimeout;
    }

    public Context getContext() {
        return context;
    }

    public String getIp() {
        return ip;
    }

    public int getPort() {
        return port;
    }

    public int getReadBufferSize() {
        return readBufferSize;
    }

    public long getConnectionTimeout() {
        return connectionTimeout;
    }

    public static class Builder {
        private final Context context;
        /**
         * ip stays null and port 0 unless set; build performs no check.
         */
        private String ip;
        private int port;
        /**
         * Defaults used when the setter is not called: 10240 for the read buffer and 10000 for the
         * timeout.
         */
        private int readBufferSize = 10240;
        private long connectionTimeout = 10000;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setIp(String ip) {
            this.ip = ip;
            return this;
        }

        public Builder setPort(int port) {
            this.port = port;
            return this;
        }

        public Builder setReadBufferSize(int readBufferSize) {
            this.readBufferSize = readBufferSize;
            return this;
        }

        public Builder setConnectionTimeout(long connectionTimeout) {
            this.connectionTimeout = connectionTimeout;
            return this;
        }

        /**
         * Each build takes the builder's current fields, so one builder can yield several configs
         * and later setter calls do not change earlier ones.
         */
        public ConnectionConfig build() {
            return new ConnectionConfig(this);
        }
    }
}
