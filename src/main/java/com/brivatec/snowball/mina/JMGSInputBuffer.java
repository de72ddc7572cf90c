/*
 * Reads values from a byte array through a DataInputStream and undoes the byte order that
 * JMGSOutputBuffer writes. 32-bit and 16-bit numbers are little-endian on the wire, while ReadLong
 * stays big-endian. SetBuf must run before any read, since both streams start null. Strings arrive
 * either as length-prefixed UTF-16 code units with padding or as length-prefixed UTF-8.
 */
package com.brivatec.snowball.mina;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.IOException;

public class JMGSInputBuffer
{
    
    ByteArrayInputStream iByteBuf = null;
    
    DataInputStream iInBuf = null;
    
    public JMGSInputBuffer()
    {
        iByteBuf = null;
        iInBuf = null;
    }
    
    public void SetBuf(byte[] data)
    {
        iByteBuf = new ByteArrayInputStream(data);
        iInBuf = new DataInputStream(iByteBuf);
    }
    
    public void Reset()
            throws IOException
    {
        if (iInBuf != null)
            iInBuf.reset();
    }
    
    public int ReadByte()
            throws IOException
    {
        return iInBuf.read();
    }
    
    public void ReadData(byte[] data)
            throws IOException
    {
        iInBuf.read(data);
    }
    
    public int ReadInt()
            throws IOException
    {
        int value = iInBuf.readInt();
        // DataInputStream reads big-endian, so swapping the bytes yields the little-endian value:
        // bytes 20 00 00 00 give 32. The value << 24 term needs no mask because the shift discards
        // the other bytes.
        int tmp = ((value << 24)) | ((value << 8) & 0x00ff0000) | ((value >> 8) & 0x0000ff00) | ((value >> 24) & 0x000000ff);
        return tmp;
    }
    
    public long ReadUInt32()
            throws IOException
    {
        long value = iInBuf.readInt();
        // Same swap, but on a sign-extended long with every term masked, so the result is
        // unsigned: bytes FF FF FF FF give 4294967295 rather than -1.
        long tmp = ((value << 24) & 0xff000000L) | ((value << 8) & 0x00ff0000) | ((value >> 8) & 0x0000ff00) | ((value >> 24) & 0x000000ff);
        return tmp;
    }
    
    public long ReadLong()
            throws IOException
    {
        return iInBuf.readLong();
    }
    
    public int ReadChar()
            throws IOException
    {
        int value = iInBuf.readChar();
        int tmp = ((value << 8)) & 0x0000ff00 | ((value >> 8) & 0x000000ff);
        return tmp;
    }
    
    public short ReadShort()
            throws IOException
    {
        short value = iInBuf.readShort();
        short tmp = (short) ((short)((value << 8)) & 0x0000ff00 | ((value >> 8) & 0x000000ff));
        return tmp;
    }
    
    /**
     * The length counts chars, each char is two little-endian bytes, and an odd count is followed
     * by one padding char, so the section stays a multiple of four bytes.
     */
    public String ReadStr()
            throws IOException
    {
        int len = ReadInt();
        char[] txt = new char[len];
        for (int i = 0; i < len; i++)
            txt[i] = (char) ReadChar();
        if ((len & 1) != 0)
            ReadChar();
        return new String(txt);
    }
    
    /**
     * A negative length maps to null and zero maps to "", matching the -1 and 0 that WriteUTF8
     * writes.
     */
    public String ReadUTF8()
            throws IOException
    {
        int len = ReadInt();
        if (len > 0)
        {
            byte[] buf = new byte[len];
            iInBuf.read(buf);
            return new String(buf, "UTF-8");
        }
        else if (len == 0)
            return "";
        else
            return null;
    }
    
    public void close()
    {
        try
        {
            iInBuf.close();
            iByteBuf.close();
        }
        catch (IOException e)
        {
            e.printStackTrace();
        }
    }
    
    // Reverses the byte order of a 32-bit value
    public static int intConverter(int value)
    {
        return (value << 24) | ((value << 8) & 0x00ff0000) | ((value >> 8) & 0x0000ff00) | ((value >> 24) & 0x000000ff);
    }
}
