/*
 * Reads newline-terminated lines from a file stream through an 8192-byte buffer and decodes each
 * line with the one charset the constructor accepts. position and limit mark the unread bytes in
 * buffer; readLine consumes bytes up to and past the next '\n' and leaves the rest for the next
 * call. A line that spans refills is gathered in a byte stream. readLine and close both lock on
 * the input stream, and close sets buffer to null, which later readLine calls report as closed.
 */
package app.text;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.EOFException;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.nio.charset.Charset;

public final class LineReader implements Closeable {
    public final FileInputStream input;
    public byte[] buffer;
    public int position;
    public int limit;
    public final Charset charset;

    public LineReader(FileInputStream in, Charset encoding) {
        // A null encoding throws NullPointerException through throw null, and any charset other
        // than BundleUtils.CHARSET is rejected.
        if (encoding == null) {
            throw null;
        } else if (!encoding.equals(BundleUtils.CHARSET)) {
            throw new IllegalArgumentException("Unsupported encoding");
        } else {
            this.input = in;
            this.charset = encoding;
            this.buffer = new byte[8192];
        }
    }

    public final String readLine() throws IOException {
        synchronized (this.input) {
            if (this.buffer == null) {
                throw new IOException("LineReader is closed");
            } else {
                // The buffer is refilled only when it is used up; end of stream with nothing
                // buffered throws EOFException instead of returning null.
                if (this.position >= this.limit) {
                    int read = this.input.read(this.buffer, 0, this.buffer.length);
                    if (read == -1) {
                        throw new EOFException();
                    }
                    this.position = 0;
                    this.limit = read;
                }

                // Fast path for a line wholly inside the buffer. Example: bytes "ab\r\ncd" at
                // position 0 find '\n' at 3, byte 2 is '\r', so end is 2, "ab" is returned and
                // position becomes 4.
                for (int i = this.position; i != this.limit; ++i) {
                    if (this.buffer[i] == (byte) '\n') {
                        // drop a trailing '\r' of a "\r\n" line end
                        int end = (i != this.position && this.buffer[i - 1] == (byte) '\r') ? i - 1 : i;
                        String s = new String(this.buffer, this.position, end - this.position, this.charset.name());
                        this.position = i + 1;
                        return s;
                    }
                }

                // Slow path for a line with no '\n' left in the buffer; capacity is the leftover
                // bytes plus 80. toString drops one trailing '\r', because the '\r' of "\r\n" can
                // end up in an earlier chunk.
                ByteArrayOutputStream aout = new ByteArrayOutputStream(this.limit - this.position + 80) {
                    @Override
                    public final String toString() {
                        int count = this.count;
                        int length = (count > 0 && buf[count - 1] == (byte) '\r') ? count - 1 : count;
                        try {
                            return new String(buf, 0, length, charset.name());
                        } catch (UnsupportedEncodingException e) {
                            throw new AssertionError(e);
                        }
                    }
                };

                while (true) {
                    aout.write(this.buffer, this.position, this.limit - this.position);
                    // Marks the buffer as consumed before the refill, so if read throws, the next
                    // call sees position >= limit and refills instead of copying these bytes
                    // again.
                    this.limit = -1;
                    int read2 = this.input.read(this.buffer, 0, this.buffer.length);
                    // End of stream in mid-line discards the bytes gathered so far and throws, so
                    // a last line without '\n' is never returned.
                    if (read2 == -1) {
                        throw new EOFException();
                    }
                    this.position = 0;
                    this.limit = read2;

                    // With no '\n' in this chunk, the loop copies the whole chunk and reads again.
                    for (int i = 0; i != this.limit; ++i) {
                        if (this.buffer[i] == (byte) '\n') {
                            // position is 0 here, so the write is skipped only when '\n' is the
                            // first byte of the new chunk.
                            if (i != this.position) {
                                aout.write(this.buffer, this.position, i - this.position);
                            }

                            this.position = i + 1;
                            String line = aout.toString();
                            return line;
                        }
                    }
                }
            }
        }
    }

    @Override
    public final void close() throws IOException {
        synchronized (this.input) {
            // A second close does nothing, so the stream is closed only once.
            if (this.buffer != null) {
                this.buffer = null;
                this.input.close();
            }
        }
    }
}
