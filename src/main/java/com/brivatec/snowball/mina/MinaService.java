/*
 * A started service that keeps trying to open the socket connection on a background thread named
 * "mina" until a connect succeeds. The thread is created and started in onCreate. Its run loop
 * calls ConnectionManager.connect and waits 3000 ms after each failure. onDestroy stops the loop,
 * closes the SessionManager session and disconnects the manager.
 */
package com.brivatec.snowball.mina;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.brivatec.snowball.net.NetURL;

/**
 * Keeps the socket connection open while started: connects on a background thread to
 * NetURL.SOCKET_HOST:SOCKET_PORT and retries every few seconds until it succeeds.
 */
public class MinaService extends Service {
    private ConnectionThread thread;

    @Override
    public void onCreate() {
        super.onCreate();
        thread = new ConnectionThread();
        thread.start();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // disConnect ends the retry loop and closes both the session and the connection, so no
        // thread keeps reconnecting after the service is gone.
        thread.disConnect();
        thread = null;
    }

    @Override
    public IBinder onBind(Intent intent) {
        // A null binder means the service can only be started, not bound.
        return null;
    }

    private class ConnectionThread extends Thread {
        private volatile boolean connecting = true;
        private ConnectionManager manager;

        ConnectionThread() {
            super("mina");
            ConnectionConfig config = new ConnectionConfig.Builder(getApplicationContext())
                    .setIp(NetURL.INSTANCE.getSOCKET_HOST())
                    .setPort(NetURL.INSTANCE.getSOCKET_PORT())
                    .setReadBufferSize(10240)
                    .setConnectionTimeout(10000)
                    .build();
            manager = new ConnectionManager(config);
        }

        @Override
        public void run() {
            while (connecting) {
                // A true result ends the thread for good; later drops are not retried by this
                // loop.
                if (manager.connect()) {
                    break;
                }
                try {
                    Thread.sleep(3000);
                } catch (InterruptedException e) {
                    // The interrupt from disConnect lands here and ends the loop without waiting
                    // out the 3000 ms.
                    break;
                }
            }
        }

        void disConnect() {
            // The flag is cleared before the interrupt. A loop that is between connect and sleep
            // then stops at its next check, or its sleep throws at once.
            connecting = false;
            interrupt();
            SessionManager.getInstance().closeSession();
            manager.disConnect();
        }
    }
}
