/*
 * Opens and holds one MINA TCP client connection and turns decoded server messages into app
 * events. The constructor builds a NioSocketConnector from ConnectionConfig with a logging filter
 * and the CSCodeFactory codec, and connect() then blocks until the attempt ends. When the session
 * opens, DefaultHandler registers it with SessionManager, starts location refresh and sends any
 * pending delayFun. Each later message is matched by id and posted to a named LiveEventBus
 * channel, and some SOS replies also reset SnowApp's SOS state.
 */
package com.brivatec.snowball.mina;

import android.content.Context;
import android.util.Log;

import com.jeremyliao.liveeventbus.LiveEventBus;
import com.brivatec.snowball.SnowApp;
import com.brivatec.snowball.location.LocationMan;

import java.lang.ref.WeakReference;
import java.net.InetSocketAddress;

import org.apache.mina.core.future.ConnectFuture;
import org.apache.mina.core.service.IoHandlerAdapter;
import org.apache.mina.core.session.IoSession;
import org.apache.mina.filter.codec.ProtocolCodecFilter;
import org.apache.mina.filter.logging.LoggingFilter;
import org.apache.mina.transport.socket.nio.NioSocketConnector;

public class ConnectionManager {
    /**
     * Weak reference to the config's Context. init() hands its current referent to DefaultHandler,
     * which keeps it strongly, and messageReceived ignores everything if that referent was already
     * null.
     */
    private WeakReference<Context> context;
    private ConnectionConfig config;
    /**
     * Built once in init(). disConnect() disposes it and sets it to null, so a later connect()
     * hits a NullPointerException inside its try block and returns false.
     */
    private NioSocketConnector connection;
    private IoSession session;
    private InetSocketAddress address;

    public ConnectionManager(ConnectionConfig config) {
        this.config = config;
        this.context = new WeakReference<>(config.getContext());
        init();
    }

    private void init() {
        address = new InetSocketAddress(config.getIp(), config.getPort());
        connection = new NioSocketConnector();
        connection.setDefaultRemoteAddress(address);
        connection.getSessionConfig().setReadBufferSize(config.getReadBufferSize());
        // MINA runs filters head to tail on reads and tail to head on writes. With the logger
        // ahead of the codec, it sees raw bytes both before decoding and after encoding.
        connection.getFilterChain().addLast("logger", new LoggingFilter());
        // messageReceived casts each decoded object to S2CResponseVO, so the decoder from
        // CSCodeFactory has to emit that type or the cast throws.
        connection.getFilterChain().addLast("codec", new ProtocolCodecFilter(new CSCodeFactory(false)));
        connection.setHandler(new DefaultHandler(context.get()));
    }


    /**
     * Blocks the caller until the attempt finishes. It returns true only when a session came back,
     * and false for a null session or any exception.
     */
    public boolean connect() {
        boolean result = false;
        try {
            ConnectFuture future = connection.connect();
            future.awaitUninterruptibly();// 等待连接创建成功  
            session = future.getSession();// 获取会话  
            if (session == null) {
                result = false;

            } else {
                result = true;
            }
        } catch (Exception e) {
            result = false;
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Leaves the manager unusable: every field is nulled after dispose(), so a second call throws
     * NullPointerException.
     */
    public void disConnect() {
        connection.dispose();
        connection = null;
        session = null;
        address = null;
        context = null;
    }

    private static class DefaultHandler extends IoHandlerAdapter {
        private Context context;

        public DefaultHandler(Context context) {
            this.context = context;
        }


        /**
         * setSession runs before location refresh starts and before writeToServer sends delayFun.
         * delayFun is not cleared here, so while it stays non-null it is sent again each time a
         * session opens.
         */
        @Override
        public void sessionOpened(IoSession session) throws Exception {
            SessionManager.getInstance().setSession(session);
            SnowApp.mInstance.startRefreshLocation();
            if (SnowApp.mInstance.delayFun != null) {
                SessionManager.getInstance().writeToServer(SnowApp.mInstance.delayFun);
            }
        }

        /**
         * Routes by message id through an if/else chain. Every compared id is distinct
         * (10000–10014, 20001–20009), so branch order never decides the outcome, and an id with no
         * branch produces no event.
         */
        @Override
        public void messageReceived(IoSession session, Object message) throws Exception {
            if (context == null) {
                return;
            }
            S2CResponseVO vo = (S2CResponseVO) message;
            Log.e("mani-log", vo.toString());
            if (vo.getMessageId() == MessageType.C2S.C2S_User_Share_Loc) {
                LiveEventBus.get().with("minashareaction", S2CResponseVO.class).postValue(vo);
            } else if (vo.getMessageId() == MessageType.C2S.C2S_User_Share_Loc_Invite) {
                LiveEventBus.get().with("minashareinvite", S2CResponseVO.class).postValue(vo);
            } else if (vo.getMessageId() == MessageType.C2S.C2S_User_Share_Loc_Action) {
                // Error 400 posts an empty string on mina_share_400, the same channel the
                // share-finish branch feeds with vo.getExInfo(), so that channel carries Strings
                // rather than VOs.
                if (vo.getError() == 400) {
                    LiveEventBus.get().with("mina_share_400").postValue("");
                } else {
                    LiveEventBus.get().with("minashareaddorexit", S2CResponseVO.class).postValue(vo);
                }
            } else if (vo.getMessageId() == MessageType.S2C.C2S_SHARE_FINISH) {
                // 对方停止共享
                if (vo.getError() == MessageType.HANDLE_FLAG_SUCCESS) {
                    LiveEventBus.get().with("mina_share_400").postValue(vo.getExInfo());
                }
            } else if (vo.getMessageId() == MessageType.C2S.C2S_User_Location) {
                SnowApp.mInstance.setCheckTime(System.currentTimeMillis());
                LiveEventBus.get().with("minaupdatelocation", S2CResponseVO.class).postValue(vo);
            } else if (vo.getMessageId() == MessageType.S2C.C2S_Share_Loc_Invite) { // 接受组队邀请
                LiveEventBus.get().with("minasharerecinvite", S2CResponseVO.class).postValue(vo);
            } else if (vo.getMessageId() == MessageType.C2S.C2S_User_SOS_Answer) {
                LiveEventBus.get().with("minasosanswer", S2CResponseVO.class).postValue(vo);
            } else if (vo.getMessageId() == MessageType.C2S.C2S_User_SOS_Center) {
                LiveEventBus.get().with("minasoscenter", S2CResponseVO.class).postValue(vo);
            } else if (vo.getMessageId() == MessageType.S2C.C2S_Share_SOS_Rec) {
                // Only a successful SOS receipt sets the SOS id to 0 and the state to 2 and
                // refreshes location through the application context. The event is posted whatever
                // the error code.
                if (vo.getError() == MessageType.HANDLE_FLAG_SUCCESS) { // 被求助方

                    SnowApp.Companion.getInstance().setSosId(0);
                    SnowApp.Companion.getInstance().setSosState(2);
                    LocationMan.newInstance().refreshLocation(context.getApplicationContext());
                }
                LiveEventBus.get().with("minasosrec", S2CResponseVO.class).postValue(vo);
            } else if (vo.getMessageId() == MessageType.C2S.C2S_User_SOS_CANCEL) {
                if (vo.getError() == MessageType.HANDLE_FLAG_SUCCESS) { // 被求助方
                    SnowApp.Companion.getInstance().setSosId(0);
                    SnowApp.Companion.getInstance().setSosState(2);
                    LocationMan.newInstance().refreshLocation(context.getApplicationContext());
                }
                LiveEventBus.get().with("minasoscancel", S2CResponseVO.class).postValue(vo);
            } else if (vo.getMessageId() == MessageType.C2S.C2S_User_SOS_CANCEL2) {
                if (vo.getError() == MessageType.HANDLE_FLAG_SUCCESS) { // 被求助方
                    SnowApp.Companion.getInstance().setSosId(0);
                    SnowApp.Companion.getInstance().setSosState(2);
                    LocationMan.newInstance().refreshLocation(context.getApplicationContext());
                }
                // Both cancel ids, 10007 and 20007, run the same reset and post on minasoscancel,
                // so observers must read getMessageId() to tell them apart.
                LiveEventBus.get().with("minasoscancel", S2CResponseVO.class).postValue(vo);
            } else if (vo.getMessageId() == MessageType.C2S.S2C_User_SOS_Helper_Location) {
                SnowApp.mInstance.setCheckTime(System.currentTimeMillis());
                LiveEventBus.get().with("minasoshelperlocation", S2CResponseVO.class).postValue(vo);
            } else if (vo.getMessageId() == MessageType.C2S.C2S_User_SOS_Location) {
                SnowApp.mInstance.setCheckTime(System.currentTimeMillis());
                LiveEventBus.get().with("minasoslocation1", S2CResponseVO.class).postValue(vo);
            } else if (vo.getMessageId() == MessageType.C2S.C2S_User_SOS_Location2) {
                LiveEventBus.get().with("minasoslocation2", S2CResponseVO.class).postValue(vo);
            } else if (vo.getMessageId() == MessageType.S2C.C2S_Team_Out) {
                // These channels are untyped (with(key) without a class), unlike the
                // S2CResponseVO-typed ones above, but the VO itself is still what gets posted.
                LiveEventBus.get().with("minateamout").postValue(vo);
            } else if (vo.getMessageId() == MessageType.S2C.C2S_Team_Exit) {
                LiveEventBus.get().with("minateamexit").postValue(vo);
            } else if (vo.getMessageId() == MessageType.C2S.C2S_User_Team_Exit) {
                LiveEventBus.get().with("minateamexit_self").postValue(vo);
            } else if (vo.getMessageId() == MessageType.C2S.C2S_User_Team_Out) {
                LiveEventBus.get().with("minateamout_self").postValue(vo);
            } else if (vo.getMessageId() == MessageType.C2S.C2S_User_Team_Refresh) {
                LiveEventBus.get().with("minateamrefresh").postValue(vo);
            } else if (vo.getMessageId() == MessageType.C2S.C2S_User_Near_Peoples) {
                LiveEventBus.get().with("minanearpeople").postValue(vo);
            } else if (vo.getMessageId() == MessageType.S2C.C2S_Upload_finish) {
                LiveEventBus.get().with("minauploadfinish").postValue(vo);
            }
        }
    }

}
