package aztec.reader;

import aztecdetector.Detector;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.FormatException;
import com.google.zxing.NotFoundException;
import com.google.zxing.Reader;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.ResultMetadataType;
import com.google.zxing.ResultPoint;
import com.google.zxing.ResultPointCallback;
import com.google.zxing.aztec.decoder.Decoder;

import java.util.List;
import java.util.Map;

import zxingcommon.DecoderResult;

public final class AztecReader implements Reader {
    // Throws any exception, checked or not, without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable e) throws T {
        throw (T) e;
    }

    /**
     * Tries normal detection first, then the alternate mode; result points go to the hint callback
     * before the Result is built.
     */
    @Override
    public final Result decode(BinaryBitmap binaryBitmap, Map map) {
        try {
            Detector detector = new Detector(binaryBitmap.getBlackMatrix());
            NotFoundException notFoundException = null;
            FormatException formatException = null;
            DecoderResult decoderResult = null;
            ResultPoint[] points = null;
            try {
                // A failure here is only recorded, so the second pass still runs.
                AztecDetectorResult aztecDetectorResult = detector.detect(false);
                points = aztecDetectorResult.points;
                decoderResult = new Decoder().decode(aztecDetectorResult);
            }
            catch (NotFoundException notFound) {
                notFoundException = notFound;
            }
            catch (FormatException format) {
                formatException = format;
            }
            // Second attempt in the alternate detection mode; the first failure wins if both fail.
            if (decoderResult == null) {
                try {
                    AztecDetectorResult aztecDetectorResult = detector.detect(true);
                    points = aztecDetectorResult.points;
                    decoderResult = new Decoder().decode(aztecDetectorResult);
                }
                catch (NotFoundException | FormatException exception) {
                    // When both passes fail, the first pass's exception is thrown, not the
                    // second's.
                    ReaderException readerException = exception;
                    if (notFoundException != null) {
                        throw notFoundException;
                    }
                    if (formatException != null) {
                        throw formatException;
                    }
                    throw readerException;
                }
            }
            if (map != null) {
                ResultPointCallback callback = (ResultPointCallback) map.get(DecodeHintType.NEED_RESULT_POINT_CALLBACK);
                if (callback != null) {
                    // Points are never null here: they are set by whichever detect call produced
                    // decoderResult.
                    int n = points.length;
                    for (int i = 0; i < n; ++i) {
                        callback.foundPossibleResultPoint(points[i]);
                    }
                }
            }
            String text = decoderResult.text;
            byte[] rawBytes = decoderResult.rawBytes;
            BarcodeFormat format = BarcodeFormat.AZTEC;
            long timestamp = System.currentTimeMillis();
            // The timestamp passed to Result is the decode time.
            Result result = new Result(text, rawBytes, points, format, timestamp);
            List byteSegments = decoderResult.byteSegments;
            if (byteSegments != null) {
                result.putMetadata(ResultMetadataType.BYTE_SEGMENTS, byteSegments);
            }
            String errorCorrectionLevel = decoderResult.errorCorrectionLevel;
            if (errorCorrectionLevel != null) {
                result.putMetadata(ResultMetadataType.ERROR_CORRECTION_LEVEL, errorCorrectionLevel);
            }
            return result;
        } catch (Throwable thrown) {
            // Rethrows NotFoundException and FormatException unchanged, even though decode
            // declares no checked exceptions.
            throw rethrow(thrown);
        }
    }

    @Override
    public final void reset() {
    }
}
