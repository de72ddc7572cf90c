/*
 * Builds an outgoing frame in memory. Ints, shorts and chars are byte-swapped before
 * DataOutputStream writes them big-endian, so they land little-endian, while WriteLong stays
 * big-endian. Size() and ToByteArray() read the backing ByteArrayOutputStream, which already holds
 * every byte written because DataOutputStream does not buffer.
 */
package com.brivatec.snowball.mina;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;

public class JMGSOutputBuffer
{
    
    private ByteArrayOutputStream iOutByteBuf = new ByteArrayOutputStream();

    private DataOutputStream iOutBuf = new DataOutputStream(iOutByteBuf);

    public int Size()
    {
        return iOutByteBuf.size();
    }

    public byte[] ToByteArray()
    {
        return iOutByteBuf.toByteArray();
    }

    public void Reset()
    {
        iOutByteBuf.reset();
    }

    public void Write(byte[] b)
            throws IOException
    {
        iOutBuf.write(b);
    }

    public void Write(byte[] b, int offset, int len)
            throws IOException
    {
        iOutBuf.write(b, offset, len);
    }

    public void WriteLong(long value)
            throws IOException
    {
        iOutBuf.writeLong(value);
    }

    public void WriteInt(int value)
            throws IOException
    {
        // Example: 32 becomes 0x20000000, which is written as bytes 20 00 00 00.
        int  tmp = ((value << 24)) | ((value << 8) & 0x00ff0000) | ((value >> 8) & 0x0000ff00) | ((value >> 24) & 0x000000ff );
        iOutBuf.writeInt(tmp);
    }

    public void WriteUInt32(long value)
            throws IOException
    {
        // 0xFF000000 is an int literal and sign-extends when widened, but the cast to int keeps
        // only the low 32 bits, so the swapped value is still what gets written.
        long tmp = ((value << 24) & 0xFF000000) | ((value << 8) & 0x00ff0000) | ((value >> 8) & 0x0000ff00) | ((value >> 24) & 0x000000ff);
        iOutBuf.writeInt((int) tmp);
    }

    public void WriteShort(int value)
            throws IOException
    {
        int  tmp = ((value << 8)) & 0x0000ff00 | ((value >> 8) & 0x000000ff);
        iOutBuf.writeShort(tmp);
    }

    public void WriteChar(char value)
            throws IOException
    {
        int  tmp = ((value << 8)) & 0x0000ff00 | ((value >> 8) & 0x000000ff);
        iOutBuf.writeShort(tmp);
    }

    /**
     * Mirrors ReadStr: a length prefix, two bytes per char, and one '\0' pad when the length is
     * odd.
     */
    public void WriteStr(String value)
            throws IOException
    {
        int len = value.length();
        WriteInt(len);
        for (int i = 0; i < len; i++)
            WriteChar(value.charAt(i));
        if ((len & 1) != 0)
            WriteChar('\0');
    }

    /**
     * null writes -1 and "" writes 0 with no bytes following, and ReadUTF8 maps these back to null
     * and "".
     */
    public void WriteUTF8(String value)
            throws IOException
    {
        if ((value != null) && (value.length() > 0))
        {
            byte[] buf = value.getBytes("UTF-8");
            WriteInt(buf.length);
            iOutBuf.write(buf);
        }
        else if (value != null)
        {
            WriteInt(0);
        }
        else
        {
            WriteInt(-1);
        }
    }

    public static byte[] stringConvert(String value)
            throws IOException
    {
        return value.getBytes("UTF-8");
    }
    public void close()
    {
        try
        {
            iOutByteBuf.close();
            iOutBuf.close();
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }
}
