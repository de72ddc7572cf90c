/*
 * Frames the UTF-8 bytes of an S2CResponseVO's toString() behind four little-endian ints: payload
 * length plus 12, then 0, then 2, then payload length. Any exception, including a failed cast, is
 * printed and nothing is written for that message.
 */
package com.brivatec.snowball.mina;

import org.apache.mina.core.buffer.IoBuffer;
import org.apache.mina.core.session.IoSession;
import org.apache.mina.filter.codec.ProtocolEncoderAdapter;
import org.apache.mina.filter.codec.ProtocolEncoderOutput;

public class S2CRequestEncoder extends ProtocolEncoderAdapter {


	@Override
	public void encode(IoSession session, Object message, ProtocolEncoderOutput out) throws Exception {
		try {
			S2CResponseVO vo = (S2CResponseVO) message;
			byte[] arr = JMGSOutputBuffer.stringConvert(vo.toString());
			
			JMGSOutputBuffer dataBuf = new JMGSOutputBuffer();
		    dataBuf.WriteInt(arr.length+12);
		    dataBuf.WriteInt(0);
		    dataBuf.WriteInt(2);
		    dataBuf.WriteInt(arr.length);
		    dataBuf.Write(arr);
	
		    IoBuffer buffer = IoBuffer.allocate(dataBuf.Size()).setAutoExpand(true);
			
		    buffer.put(dataBuf.ToByteArray());
		    buffer.flip();
		    out.write(buffer);
			
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
