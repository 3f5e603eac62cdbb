package app.util;

import java.io.FilterOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * Counts bytes passed to the wrapped stream; the count is only bumped after the underlying write
 * returns without throwing.
 */
public final class CountingOutputStream extends FilterOutputStream {
    public long bytesWritten;

    public CountingOutputStream(OutputStream outputStream) {
        super(outputStream);
    }

    @Override
    public void close() throws IOException {
        // Closes the wrapped stream directly, with no flush before it.
        this.out.close();
    }

    @Override
    public void write(byte[] buffer, int offset, int length) throws IOException {
        // Writes the slice in one call rather than byte by byte, and counts length bytes, e.g.
        // write(buf, 4, 10) adds 10.
        this.out.write(buffer, offset, length);
        this.bytesWritten += (long) length;
    }

    @Override
    public void write(int oneByte) throws IOException {
        this.out.write(oneByte);
        this.bytesWritten++;
    }
}
