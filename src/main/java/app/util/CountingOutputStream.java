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
    public void write(byte[] bArr, int i, int i2) throws IOException {
        // Writes the slice in one call rather than byte by byte, and counts i2 bytes, e.g.
        // write(buf, 4, 10) adds 10.
        this.out.write(bArr, i, i2);
        this.bytesWritten += (long) i2;
    }

    @Override
    public void write(int i) throws IOException {
        this.out.write(i);
        this.bytesWritten++;
    }
}
