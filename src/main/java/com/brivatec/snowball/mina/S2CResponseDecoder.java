/*
 * Splits a MINA byte stream into frames made of a 4-byte length word plus that many bytes: crc32,
 * type and tid words, then a body. Frames whose converted type is 2 are parsed from UTF-8 JSON
 * with Gson into S2CResponseVO and passed on to the next filter. Frames of any other type are
 * consumed and dropped.
 */
package com.brivatec.snowball.mina;

import android.util.Log;

import com.google.gson.Gson;

import org.apache.mina.core.buffer.IoBuffer;
import org.apache.mina.core.session.IoSession;
import org.apache.mina.filter.codec.CumulativeProtocolDecoder;
import org.apache.mina.filter.codec.ProtocolDecoderException;
import org.apache.mina.filter.codec.ProtocolDecoderOutput;

/**
 * 数据解码器
 */
public class S2CResponseDecoder extends CumulativeProtocolDecoder {

    private final static int TYPE_TCP_PROTO = 2;// 数据帧类型为proto
    private final static int TYPE_TCP_PING = 1;

    private static final String SIGN = "d216d672";

    @Override
    protected boolean doDecode(IoSession session, IoBuffer in, ProtocolDecoderOutput out) throws Exception {
        int crpIndex = in.position();
        if (in.remaining() < 4) {
            return false;
        } else {
            final int position = crpIndex; // 当前索引

            // 读取数据总长度（不移动读取位置）
            int allDataLength = in.getInt(position);

            allDataLength = JMGSInputBuffer.intConverter(allDataLength);

            // 长度至少包含crc32、type、tid
            if (allDataLength < 4 * 3) {
                throw new ProtocolDecoderException("Invalid frame length: " + allDataLength);
            }

            // 不足一个数据包大小
            boolean dataAvailable = (in.remaining() - 4) >= allDataLength;
            if (!dataAvailable) {
                return false;
            }

            // 读取sign
            int sign = in.getInt();

            // 读取crc32
            int crc32t = in.getInt();

            // 读取type
            int type = in.getInt();
            type = JMGSInputBuffer.intConverter(type);

            int tid = in.getInt();

            // 读取数据包内容，并交付数据包给下一个filter
            byte[] fileNameArray = new byte[allDataLength - 4 * 3];// 消息给出了总的字节size，减去之前的那些
            in.get(fileNameArray);

            // 解码proto数据帧
            if(type == TYPE_TCP_PROTO){
                try {
                    String decodeStr = new String(fileNameArray, "UTF-8");
                    Log.e("minastring",decodeStr);

                    Gson gson = new Gson();
                    S2CResponseVO s2CResponseVO = gson.fromJson(decodeStr,S2CResponseVO.class);
                    out.write(s2CResponseVO);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        // True makes the cumulative decoder call again while bytes remain.
        return true;
    }


}
