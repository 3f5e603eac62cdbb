package aztec.reader;

import com.google.zxing.ResultPoint;

import zxingcommon.BitMatrix;

/**
 * Output of one detection pass: the sampled symbol bits, the corner points found, and the size
 * parameters the decoder reads.
 */
public final class AztecDetectorResult {
    public final BitMatrix bits;
    public final ResultPoint[] points;
    public final boolean compact;
    public final int dataBlocks;
    public final int layers;

    public AztecDetectorResult(BitMatrix bits, ResultPoint[] points, boolean compact, int dataBlocks, int layers) {
        this.bits = bits;
        this.points = points;
        this.compact = compact;
        this.dataBlocks = dataBlocks;
        this.layers = layers;
    }
}
