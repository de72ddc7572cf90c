/*
 * Builds one encoder and decoder pair at construction, chosen by the server flag, for MINA's
 * protocol codec filter.
 */
package com.brivatec.snowball.mina;

import org.apache.mina.core.session.IoSession;
import org.apache.mina.filter.codec.ProtocolCodecFactory;
import org.apache.mina.filter.codec.ProtocolDecoder;
import org.apache.mina.filter.codec.ProtocolEncoder;

/**
 * Codecs of the socket: the client encodes C2SRequestVO and decodes S2CResponseVO; the server
 * side the other way round.
 */
public class CSCodeFactory implements ProtocolCodecFactory {
    private final ProtocolEncoder encoder;
    private final ProtocolDecoder decoder;

    /**
     * The side is fixed for the factory's life; a factory cannot switch between server and client.
     */
    public CSCodeFactory(boolean server) {
        if (server) {
            encoder = new S2CRequestEncoder();
            decoder = new C2SResponseDecoder();
        } else {
            encoder = new C2SRequestEncoder();
            decoder = new S2CResponseDecoder();
        }
    }

    /**
     * Every session gets the same instances, so any state they keep is shared across sessions.
     */
    @Override
    public ProtocolEncoder getEncoder(IoSession session) {
        return encoder;
    }

    @Override
    public ProtocolDecoder getDecoder(IoSession session) {
        return decoder;
    }
}
