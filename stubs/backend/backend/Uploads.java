// The backend stand-in (stubs/backend, see BackendServer): the images the app uploads as HTML forms.
package backend;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.LuminanceSource;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.NotFoundException;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.multi.GenericMultipleBarcodeReader;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.EnumMap;
import java.util.Map;

import javax.imageio.ImageIO;

/**
 * A multipart form POSTed to an {@code .ashx} handler ({@code mprogram_uploadIMG.ashx}: the
 * seller's {@code id}, a {@code timestamp} and the {@code file}) is kept in "files" and answered
 * {@code {Code, Message, Data: [{allpath, path, domain}]}} (HtmlFormUploadImageResponse); the
 * kept files are served at their path. The OCR handler ({@code mprogram_uploadIMGWithOCR1.ashx})
 * answers {@code Data: [{Result: {allpath, ..., ocr_result: {IMEI1, IMEI2, MEID, SN}}}]}
 * (HtmlFormUploadSerialImageResponse): the serial numbers are read from the barcodes on the
 * photographed label (zxing), 15 digits an IMEI, 14 hex digits an MEID, anything else the SN.
 */
final class Uploads {

    static final String PATH = "/upload/";

    private Uploads() {
    }

    static void register(Actions actions) {
        actions.action("UploadAction", "seller_add_logo", Uploads::sellerPicture);
        actions.operation("SignboardUpload", Uploads::signboard);
    }

    /**
     * The shop's signboard {seller_id, papername, paperdata (the picture as base64)}: kept in
     * "files", its address the seller's paper_img.
     */
    static Object signboard(Call call, Store store) throws Exception {
        JSONObject seller = store.seller(call.need("seller_id", "用户不存在"));
        byte[] bytes;
        try {
            bytes = Base64.getDecoder().decode(call.need("paperdata", "数据错误"));
        } catch (IllegalArgumentException e) {
            throw new Refusal("数据错误");
        }
        if (bytes.length == 0) {
            throw new Refusal("数据错误");
        }
        seller.put("paper_img", System.getProperty("backend.url") + keep(store, seller.optString("seller_id"), bytes, "jpg"));
        return "";
    }

    /**
     * Elvelin's picture upload {UploadAction seller_add_logo, seller_id, imgstr (the file as
     * base64; the annual meeting's logo sends it as logofile)}: kept in "files" like a form upload; Data is the address it is served at.
     */
    static Object sellerPicture(Call call, Store store) throws Exception {
        String seller = call.need("seller_id", "用户不存在");
        store.seller(seller);
        byte[] bytes;
        try {
            bytes = Base64.getDecoder().decode(call.str("imgstr", "logofile"));
        } catch (IllegalArgumentException e) {
            throw new Refusal("文件有误");
        }
        if (bytes.length == 0) {
            throw new Refusal("没有文件");
        }
        return System.getProperty("backend.url") + keep(store, seller, bytes, "jpg");
    }

    /** A file the seller uploaded, kept in "files" and served at the path this returns. */
    static String keep(Store store, String seller, byte[] bytes, String suffix) throws JSONException {
        String path = PATH + seller + "/" + store.nextId("file") + "." + suffix;
        store.list("files").put(new JSONObject().put("path", path).put("seller_id", seller)
                .put("data", Base64.getEncoder().encodeToString(bytes)));
        return path;
    }

    /** The JSON reply to an upload; body is the request read as ISO-8859-1, byte for byte. */
    static String upload(String handler, String body, String host, Store store) throws IOException {
        try {
            return kept(handler, body, host, store);
        } catch (JSONException e) {
            throw new IOException(e);
        }
    }

    private static String kept(String handler, String body, String host, Store store) throws JSONException, IOException {
        Map<String, String> form = ChatActions.form(body);
        String file = form.get("file");
        String seller = new String(form.getOrDefault("id", "").getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8);
        if (file == null || file.isEmpty() || store.find("sellers", "seller_id", seller) == null) {
            return new JSONObject().put("Code", "9999").put("Message", file == null ? "没有文件" : "用户不存在").toString();
        }
        byte[] bytes = file.getBytes(StandardCharsets.ISO_8859_1);
        String path = keep(store, seller, bytes, "jpg");
        store.save();
        String domain = "http://" + host;
        JSONObject kept = new JSONObject().put("allpath", domain + path).put("path", path.substring(1)).put("domain", domain + "/");
        JSONObject item = kept;
        if (handler.contains("OCR")) {
            item = new JSONObject().put("Result", kept.put("ocr_result", ocr(bytes)));
        }
        return new JSONObject().put("Code", "0000").put("Message", "成功").put("Data", new JSONArray().put(item)).toString();
    }

    /** A kept file's bytes, else null. */
    static byte[] file(String path, Store store) throws IOException {
        JSONObject file;
        try {
            file = store.find("files", "path", path);
        } catch (JSONException e) {
            throw new IOException(e);
        }
        return file == null ? null : Base64.getDecoder().decode(file.optString("data"));
    }

    private static JSONObject ocr(byte[] bytes) throws JSONException, IOException {
        JSONObject ocr = new JSONObject();
        BufferedImage image = ImageIO.read(new ByteArrayInputStream(bytes));
        if (image == null) {
            return ocr;
        }
        int[] pixels = image.getRGB(0, 0, image.getWidth(), image.getHeight(), null, 0, image.getWidth());
        LuminanceSource source = new RGBLuminanceSource(image.getWidth(), image.getHeight(), pixels);
        Map<DecodeHintType, Object> hints = new EnumMap<>(DecodeHintType.class);
        hints.put(DecodeHintType.TRY_HARDER, Boolean.TRUE);
        Result[] codes;
        try {
            codes = new GenericMultipleBarcodeReader(new MultiFormatReader())
                    .decodeMultiple(new BinaryBitmap(new HybridBinarizer(source)), hints);
        } catch (NotFoundException e) {
            return ocr;
        }
        // top to bottom, as the label lists them
        java.util.Arrays.sort(codes, (a, b) -> Float.compare(top(a), top(b)));
        for (Result code : codes) {
            String text = code.getText().trim();
            if (text.matches("\\d{15}")) {
                ocr.put(ocr.has("IMEI1") ? "IMEI2" : "IMEI1", text);
            } else if (text.matches("[0-9A-Fa-f]{14}")) {
                ocr.put("MEID", text.toUpperCase());
            } else if (!text.isEmpty()) {
                ocr.put("SN", text);
            }
        }
        return ocr;
    }

    private static float top(Result code) {
        float top = Float.MAX_VALUE;
        for (com.google.zxing.ResultPoint point : code.getResultPoints() == null ? new com.google.zxing.ResultPoint[0] : code.getResultPoints()) {
            top = Math.min(top, point.getY());
        }
        return top;
    }
}
