/*
 * Never produces a message: doDecode always returns false, which tells CumulativeProtocolDecoder
 * to keep the received bytes and wait, so input accumulates undecoded.
 */
package com.brivatec.snowball.mina;

import org.apache.mina.core.buffer.IoBuffer;
import org.apache.mina.core.session.IoSession;
import org.apache.mina.filter.codec.CumulativeProtocolDecoder;
import org.apache.mina.filter.codec.ProtocolDecoderOutput;

public class S2CRequestDecoder extends CumulativeProtocolDecoder {

    @Override
    protected boolean doDecode(IoSession session, IoBuffer buffer, ProtocolDecoderOutput out)
            throws Exception {
        return false;
    }

}
