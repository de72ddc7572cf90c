/*
 * Turns a C2SRequestVO into one outgoing frame: the UTF-8 bytes of its encode() text, placed after
 * four little-endian ints, which are the payload length plus 12, the type 2, the payload length
 * and 0. Any other message type fails the cast with ClassCastException.
 */
package com.brivatec.snowball.mina;

import android.util.Log;

import org.apache.mina.core.buffer.IoBuffer;
import org.apache.mina.core.session.IoSession;
import org.apache.mina.filter.codec.ProtocolEncoderAdapter;
import org.apache.mina.filter.codec.ProtocolEncoderOutput;

public class C2SRequestEncoder extends ProtocolEncoderAdapter {

    @Override
    public void encode(IoSession session, Object message, ProtocolEncoderOutput out) throws Exception {
        C2SRequestVO vo = (C2SRequestVO) message;

        Log.e("mani-log", vo.encode());
        String content = vo.encode();
        byte[] arr = JMGSOutputBuffer.stringConvert(content);
        JMGSOutputBuffer dataBuf = new JMGSOutputBuffer();
        // Example: a 20-byte payload gives 32 here, written as bytes 20 00 00 00, and the whole
        // frame is 16 + 20 = 36 bytes.
        dataBuf.WriteInt(arr.length + 12);
        dataBuf.WriteInt(2);
        dataBuf.WriteInt(arr.length);
        dataBuf.WriteInt(0);
        dataBuf.Write(arr);
        IoBuffer buffer = IoBuffer.allocate(dataBuf.Size()).setAutoExpand(true);

        buffer.put(dataBuf.ToByteArray());
        buffer.flip();
        out.write(buffer);

    }
}
