/*
 * Cuts the inbound byte stream into length-prefixed frames and turns each one into a C2SRequestVO.
 * Header ints are little-endian, so each is passed through intConverter. A ping frame becomes a VO
 * with message id -1000, and a proto frame is parsed from its UTF-8 payload. Any other type closes
 * the session but still emits a VO whose fields are left at their defaults.
 */
package com.brivatec.snowball.mina;

import org.apache.mina.core.buffer.IoBuffer;
import org.apache.mina.core.session.IoSession;
import org.apache.mina.filter.codec.CumulativeProtocolDecoder;
import org.apache.mina.filter.codec.ProtocolDecoderOutput;

public class C2SResponseDecoder extends CumulativeProtocolDecoder {

    private final static String SIGN = "d216d672";

    private final static int TYPE_TCP_PROTO = 2;

    private final static int TYPE_TCP_PING = 1;


    @Override
    protected boolean doDecode(IoSession session, IoBuffer in, ProtocolDecoderOutput out) throws Exception {
        int beginIndex = in.position();
        // The length is read with an absolute getInt, so the position does not move, and returning
        // false lets CumulativeProtocolDecoder wait for more bytes with nothing consumed.
        if (in.remaining() < 4) {
            return false;
        }
        int allDataLength = in.getInt(beginIndex);
        allDataLength = JMGSInputBuffer.intConverter(allDataLength);
        if (allDataLength < 8) {
            in.position(in.limit());
            session.close(true);
            return false;
        }
        int remaining = in.remaining();
        // allDataLength counts the bytes after the length field, so a value of 32 needs at least
        // 36 bytes remaining.
        boolean prefixedDataAvailable = remaining - 4 >= allDataLength;
        if (!prefixedDataAvailable) {
            return false;
        }
        C2SRequestVO vo = new C2SRequestVO();
        // skip the length field
        in.getInt();
        //Process each type TCP
        int sTcpType = JMGSInputBuffer.intConverter(in.getInt());
        // content length, not used
        JMGSInputBuffer.intConverter(in.getInt());
        // The type and content-length ints already account for 8 of allDataLength, so the rest is
        // read as the payload.
        byte[] arrPayLoad = new byte[allDataLength - 8];
        in.get(arrPayLoad);
        String sPayLoad = new String(arrPayLoad, "UTF-8");

        switch (sTcpType) {
            case TYPE_TCP_PING:
                vo.setMessageId(-1000);
                break;
            case TYPE_TCP_PROTO:
                vo.decode(sPayLoad);
                break;
            default:
                session.close(false);
                break;
        }

        out.write(vo);
        return true;
    }

}
