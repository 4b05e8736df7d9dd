/*
 * Reads numbers and raw bytes from a wrapped stream, building multi-byte integers in a byte order
 * that callers can switch, and counts the bytes consumed. Every read method adds its width to
 * mPosition, so callers can track the stream offset without seeking. readInt, readShort,
 * readUnsignedShort and readLong build their values from single bytes in mByteOrder, and readFloat
 * and readDouble reuse them. readChar and readUTF go through DataInputStream, so they stay
 * big-endian whatever the order. Mark, reset and skipBytes throw, so skipFully is the only way to
 * jump forward.
 */
package app.exif;

import android.util.Log;

import util.StringHelper;

import java.io.ByteArrayInputStream;
import java.io.DataInput;
import java.io.DataInputStream;
import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteOrder;

public class ByteOrderedDataInputStream extends InputStream implements DataInput {
    public static final ByteOrder LITTLE_ENDIAN = ByteOrder.LITTLE_ENDIAN;
    public static final ByteOrder BIG_ENDIAN = ByteOrder.BIG_ENDIAN;
    /**
     * Underlying reader; every method here delegates to it, so mPosition matches it only while no
     * one reads it directly.
     */
    public final DataInputStream mDataInputStream;
    /**
     * Bytes consumed so far, counted from zero at construction.
     */
    public int mPosition;
    /**
     * Public and mutable, so callers can switch the order mid-stream, for example after reading a
     * header that names it.
     */
    public ByteOrder mByteOrder = ByteOrder.BIG_ENDIAN;
    /**
     * Scratch space for skipFully, allocated on first use and then reused.
     */
    public byte[] mSkipBuffer;

    public ByteOrderedDataInputStream(byte[] bytes) {
        this(new ByteArrayInputStream(bytes), ByteOrder.BIG_ENDIAN);
    }

    public ByteOrderedDataInputStream(InputStream in) {
        this(in, ByteOrder.BIG_ENDIAN);
    }

    public ByteOrderedDataInputStream(InputStream in, ByteOrder byteOrder) {
        mDataInputStream = new DataInputStream(in);
        // Marks the wrapped stream with a read limit of 0.
        mDataInputStream.mark(0);
        mPosition = 0;
        mByteOrder = byteOrder;
    }

    /**
     * Loops because skip may move fewer bytes than asked. When skip returns 0 or less, it reads
     * into the scratch buffer instead, at most 8192 bytes per pass. Skipping 10000 bytes that way
     * reads 8192, then 1808. A read of -1 throws EOFException. mPosition grows only once, by the
     * full total, after the loop ends.
     */
    public final void skipFully(int bytesToSkip) throws IOException {
        int totalSkipped = 0;
        while (totalSkipped < bytesToSkip) {
            int skipped = (int) mDataInputStream.skip((long) (bytesToSkip - totalSkipped));
            if (skipped <= 0) {
                if (mSkipBuffer == null) {
                    mSkipBuffer = new byte[8192];
                }
                if ((bytesToSkip - totalSkipped) <= mSkipBuffer.length) {
                    skipped = mDataInputStream.read(mSkipBuffer, 0, bytesToSkip - totalSkipped);
                } else {
                    skipped = mDataInputStream.read(mSkipBuffer, 0, mSkipBuffer.length);
                }
                if (skipped == -1) {
                    throw new EOFException(StringHelper.concat("Reached EOF while skipping ", String.valueOf(bytesToSkip), " bytes."));
                }
            }
            totalSkipped += skipped;
        }
        mPosition += totalSkipped;
    }

    @Override
    public final int read(byte[] buffer, int offset, int length) throws IOException {
        // Adds whatever the wrapped read returns to mPosition, so the count follows the actual
        // bytes, not the requested length.
        int bytesRead = mDataInputStream.read(buffer, offset, length);
        mPosition += bytesRead;
        return bytesRead;
    }

    @Override
    public final int read() throws IOException {
        // The count grows before the read, so it grows even when read returns -1 at the end of the
        // stream.
        mPosition++;
        return mDataInputStream.read();
    }

    @Override
    public final int readUnsignedByte() throws IOException {
        mPosition++;
        return mDataInputStream.readUnsignedByte();
    }

    @Override
    public final int available() throws IOException {
        return mDataInputStream.available();
    }

    @Override
    public final void mark(int readlimit) {
        throw new UnsupportedOperationException("Mark is currently unsupported");
    }

    @Override
    public final void reset() {
        throw new UnsupportedOperationException("Reset is currently unsupported");
    }

    @Override
    public final void readFully(byte[] buffer) throws IOException {
        // Adds the whole buffer length up front; readFully either fills the buffer or throws
        // EOFException.
        mPosition += buffer.length;
        mDataInputStream.readFully(buffer);
    }

    @Override
    public final void readFully(byte[] buffer, int offset, int length) throws IOException {
        mPosition += length;
        mDataInputStream.readFully(buffer, offset, length);
    }

    @Override
    public final int skipBytes(int bytesToSkip) {
        throw new UnsupportedOperationException("skipBytes is currently unsupported");
    }

    @Override
    public final boolean readBoolean() throws IOException {
        mPosition++;
        return mDataInputStream.readBoolean();
    }

    @Override
    public final byte readByte() throws IOException {
        mPosition++;
        // Reads a raw byte and turns -1 into EOFException rather than returning a sign-extended
        // value.
        int ch = mDataInputStream.read();
        if (ch >= 0) {
            return (byte) ch;
        }
        throw new EOFException();
    }

    @Override
    public final char readChar() throws IOException {
        mPosition += 2;
        return mDataInputStream.readChar();
    }

    @Override
    public final String readLine() {
        Log.d("ExifInterface", "Currently unsupported");
        return null;
    }

    @Override
    public final String readUTF() throws IOException {
        // Counts only the 2-byte length prefix, not the string bytes that readUTF consumes after
        // it.
        mPosition += 2;
        return mDataInputStream.readUTF();
    }

    @Override
    public final double readDouble() throws IOException {
        return Double.longBitsToDouble(readLong());
    }

    @Override
    public final float readFloat() throws IOException {
        return Float.intBitsToFloat(readInt());
    }

    /**
     * Four single-byte reads return -1 at the end, so OR-ing them is negative if any hit the end.
     * Bytes 01 02 03 04 give 0x04030201 little-endian and 0x01020304 big-endian. The final
     * IOException runs only when mByteOrder is neither constant, which for ByteOrder means null.
     */
    @Override
    public final int readInt() throws IOException {
        mPosition += 4;
        InputStream dataInputStream = mDataInputStream;
        int ch1 = dataInputStream.read();
        int ch2 = dataInputStream.read();
        int ch3 = dataInputStream.read();
        int ch4 = dataInputStream.read();
        if ((ch1 | ch2 | ch3 | ch4) < 0) {
            throw new EOFException();
        } else if (mByteOrder == LITTLE_ENDIAN) {
            return (ch4 << 24) + ((ch3 << 16) + ((ch2 << 8) + ch1));
        } else {
            if (mByteOrder == BIG_ENDIAN) {
                return (ch1 << 24) + ((ch2 << 16) + ((ch3 << 8) + ch4));
            }
            throw new IOException("Invalid byte order: " + mByteOrder);
        }
    }

    @Override
    public final int readUnsignedShort() throws IOException {
        mPosition += 2;
        InputStream dataInputStream = mDataInputStream;
        int ch1 = dataInputStream.read();
        int ch2 = dataInputStream.read();
        if ((ch1 | ch2) < 0) {
            throw new EOFException();
        } else if (mByteOrder == LITTLE_ENDIAN) {
            return (ch2 << 8) + ch1;
        } else {
            if (mByteOrder == BIG_ENDIAN) {
                return (ch1 << 8) + ch2;
            }
            throw new IOException("Invalid byte order: " + mByteOrder);
        }
    }

    @Override
    public final short readShort() throws IOException {
        mPosition += 2;
        InputStream dataInputStream = mDataInputStream;
        int ch1 = dataInputStream.read();
        int ch2 = dataInputStream.read();
        if ((ch1 | ch2) < 0) {
            throw new EOFException();
        } else if (mByteOrder == LITTLE_ENDIAN) {
            return (short) ((ch2 << 8) + ch1);
        } else {
            if (mByteOrder == BIG_ENDIAN) {
                return (short) ((ch1 << 8) + ch2);
            }
            throw new IOException("Invalid byte order: " + mByteOrder);
        }
    }

    @Override
    public final long readLong() throws IOException {
        mPosition += 8;
        InputStream dataInputStream = mDataInputStream;
        int ch1 = dataInputStream.read();
        int ch2 = dataInputStream.read();
        int ch3 = dataInputStream.read();
        int ch4 = dataInputStream.read();
        int ch5 = dataInputStream.read();
        int ch6 = dataInputStream.read();
        int ch7 = dataInputStream.read();
        int ch8 = dataInputStream.read();
        if ((ch1 | ch2 | ch3 | ch4 | ch5 | ch6 | ch7 | ch8) < 0) {
            throw new EOFException();
        } else if (mByteOrder == LITTLE_ENDIAN) {
            return ((long) ch8 << 56) + ((long) ch7 << 48) + ((long) ch6 << 40) + ((long) ch5 << 32)
                    + ((long) ch4 << 24) + ((long) ch3 << 16) + ((long) ch2 << 8) + ch1;
        } else {
            if (mByteOrder == BIG_ENDIAN) {
                return ((long) ch1 << 56) + ((long) ch2 << 48) + ((long) ch3 << 40) + ((long) ch4 << 32)
                        + ((long) ch5 << 24) + ((long) ch6 << 16) + ((long) ch7 << 8) + ch8;
            }
            throw new IOException("Invalid byte order: " + mByteOrder);
        }
    }
}
