// The backend stand-in (stubs/backend): the app's backend can't be had, so this small HTTP server
// on this machine answers the app's requests in its place. It is no part of the app; the tests and
// the README's start command run it.
package backend;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONObject;

import java.io.File;
import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

/**
 * Answers the selberix SOAP calls (a POST to any {@code /<Service>.asmx}, the operation element in
 * the body, the JSON in {@code jsonStr}) and elvelin's calls through HttpClient2 and
 * AsyncHttpUtils (the same envelope, POSTed to the service URL) with
 * {@code <OperationResult>} holding {@code {"Code":"0000","Message":"成功","Data":...}}. Each call
 * goes to the action its JSON names, else to its operation ({@link Actions}); what the app sends is
 * kept in the {@link Store}.
 * <p>
 * Tests call {@link #start()}; the README's start command runs {@link #main}. System properties:
 * {@code backend.port} (default: a free port), {@code backend.seed} (default
 * {@code stubs/backend/seed.json}), {@code backend.data} (a JSON file the kept data is loaded from
 * and saved to; unset, it is kept in memory only).
 */
public final class BackendServer {

    private static BackendServer running;

    public final Store store;
    private final Actions actions = new Actions();
    private final HttpServer http;
    /** The exchanges being answered, and when one last began or ended (System.nanoTime). */
    private int open;
    private long lastChange = System.nanoTime();

    private BackendServer(int port) throws IOException {
        String data = System.getProperty("backend.data");
        store = new Store(new File(System.getProperty("backend.seed", "stubs/backend/seed.json")),
                data == null ? null : new File(data));
        AccountActions.register(actions);
        AuthActions.register(actions);
        ShopActions.register(actions);
        MessageActions.register(actions);
        CustomerActions.register(actions);
        RetailActions.register(actions);
        CashierActions.register(actions);
        CollectActions.register(actions);
        PayActions.register(actions);
        CoUserActions.register(actions);
        MallOrderActions.register(actions);
        MomentsActions.register(actions);
        PageActions.register(actions);
        ArticleActions.register(actions);
        PurchaseOrderActions.register(actions);
        ShopOrderActions.register(actions);
        IncomeActions.register(actions);
        CartActions.register(actions);
        ShareEarnActions.register(actions);
        StartActions.register(actions);
        DataShareActions.register(actions);
        ChatActions.register(actions);
        HomeActions.register(actions);
        StoreActions.register(actions);
        GoodsActions.register(actions);
        AddressActions.register(actions);
        PurchaseSubmitActions.register(actions);
        PickShoppingActions.register(actions);
        ShopGoodsActions.register(actions);
        ShopHomeActions.register(actions);
        ShopCustomerActions.register(actions);
        GrouponActions.register(actions);
        MySelfActions.register(actions);
        TaskActions.register(actions);
        SellerStoreActions.register(actions);
        WalletActions.register(actions);
        PersonActions.register(actions);
        LargeEntriesActions.register(actions);
        PunchActions.register(actions);
        RewardAppActions.register(actions);
        CouponActions.register(actions);
        PrizeActions.register(actions);
        RedPacketActions.register(actions);
        RedCompetitionActions.register(actions);
        RedEnvelopeActions.register(actions);
        LuckyDrawActions.register(actions);
        ShakeActions.register(actions);
        VirtualActions.register(actions);
        MicroArmsActions.register(actions);
        GoldStampActions.register(actions);
        ThemeStreetActions.register(actions);
        MainPageActions.register(actions);
        GuideActions.register(actions);
        Uploads.register(actions);
        RealnameActions.register(actions);
        CardActions.register(actions);
        WorkerActions.register(actions);
        PlayToEarnActions.register(actions);
        GiftShowActions.register(actions);
        EvaluationActions.register(actions);
        RechargeActions.register(actions);
        VipActions.register(actions);
        AiBaoActions.register(actions);
        CashierShopActions.register(actions);
        CardRechargeActions.register(actions);
        PayoffOrderActions.register(actions);
        ScoreShopActions.register(actions);
        SquareActions.register(actions);
        BountyActions.register(actions);
        WithdrawActions.register(actions);
        WindowActions.register(actions);
        ThirdLoginActions.register(actions);
        OrderPayActions.register(actions);
        InstallmentActions.register(actions);
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        http.createContext("/", this::handle);
        http.start();
    }

    /**
     * Starts the stand-in once (per class loader, so once per Robolectric sandbox), points the app
     * at it (system property {@code backend.url}) and returns its URL, e.g.
     * {@code http://127.0.0.1:41234}.
     */
    public static synchronized String start() {
        if (running == null) {
            try {
                running = new BackendServer(Integer.getInteger("backend.port", 0));
            } catch (IOException e) {
                throw new IllegalStateException("backend stand-in: " + e, e);
            }
        }
        String url = "http://127.0.0.1:" + running.http.getAddress().getPort();
        System.setProperty("backend.url", url);
        return url;
    }

    /** The data of the started stand-in (e.g. {@code store().smsCode(mobile)}). */
    public static synchronized Store store() {
        start();
        return running.store;
    }

    /**
     * Waits until the started stand-in has answered every request it was answering and has had none
     * for {@code quietMillis} (at most 20 s in all), so that a test's client has had its answers:
     * what the tests before a test left running is answered before that test starts.
     */
    public static void settle(long quietMillis) throws InterruptedException {
        BackendServer server;
        synchronized (BackendServer.class) {
            server = running;
        }
        if (server == null) {
            return;
        }
        long begin = System.nanoTime();
        long quiet = quietMillis * 1_000_000L;
        synchronized (server) {
            while (System.nanoTime() - begin < 20_000_000_000L) {
                long now = System.nanoTime();
                long left = Math.max(begin, server.lastChange) + quiet - now;
                if (server.open == 0 && left <= 0) {
                    return;
                }
                server.wait(server.open > 0 ? quietMillis : left / 1_000_000L + 1);
            }
        }
    }

    private synchronized void opened(int change) {
        open += change;
        lastChange = System.nanoTime();
        notifyAll();
    }

    public static void main(String[] args) {
        System.out.println("backend stand-in at " + start());
    }

    private void handle(HttpExchange exchange) throws IOException {
        opened(1);
        try {
            String path = exchange.getRequestURI().getPath();
            String service = path.substring(path.lastIndexOf('/') + 1);
            int status = 200;
            String type = "text/xml; charset=utf-8";
            String reply;
            byte[] file;
            synchronized (store) {
                file = path.startsWith(Uploads.PATH) ? Uploads.file(path, store) : null;
            }
            if (file == null && "GET".equals(exchange.getRequestMethod()) && path.matches("(?i).*\\.(jpe?g|png|gif|bmp|webp)")) {
                file = picture(path);
            }
            if (file != null) {
                exchange.getResponseHeaders().set("Content-Type", "image/*");
                exchange.sendResponseHeaders(200, file.length);
                exchange.getResponseBody().write(file);
                return;
            }
            if ("POST".equals(exchange.getRequestMethod()) && service.endsWith(".ashx")) {
                type = "application/json; charset=utf-8";
                String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.ISO_8859_1);
                synchronized (store) {
                    reply = Uploads.upload(service, body, exchange.getRequestHeaders().getFirst("Host"), store);
                }
            } else if ("POST".equals(exchange.getRequestMethod()) && path.equals(ShopActions.GEOCODER_PATH)) {
                type = "text/plain; charset=utf-8";
                reply = ShopActions.geocode(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
            } else if ("POST".equals(exchange.getRequestMethod()) && path.equals(ChatActions.SEND_PATH)) {
                type = "application/json; charset=utf-8";
                String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
                synchronized (store) {
                    try {
                        reply = ChatActions.send(ChatActions.form(body), store).toString();
                    } catch (org.json.JSONException e) {
                        throw new IOException(e);
                    }
                }
            } else if ("POST".equals(exchange.getRequestMethod())) {
                Call call = Call.parse(service.replaceFirst("\\.asmx$", ""),
                        new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
                if (call == null) {
                    status = 400;
                    reply = "no SOAP operation in the body";
                } else {
                    reply = envelope(call.operation, answer(call));
                }
            } else if (path.equals(GoodsActions.DETAIL_PATH)) {
                type = "application/json; charset=utf-8";
                synchronized (store) {
                    try {
                        reply = GoodsActions.detail(exchange.getRequestURI().getRawQuery(), store);
                    } catch (Exception e) {
                        throw new IOException(e);
                    }
                }
            } else if (SignInServices.serves(path)) {
                type = SignInServices.type(path);
                synchronized (store) {
                    try {
                        reply = SignInServices.answer(path, exchange.getRequestURI().getRawQuery(), store);
                    } catch (Exception e) {
                        throw new IOException(e);
                    }
                }
            } else if (!path.equals("/")) {
                // a page the app's web views open (H5 pages, logistics, rules): the stand-in has
                // none of their content, so it answers a page that names what was asked for
                type = "text/html; charset=utf-8";
                String query = exchange.getRequestURI().getRawQuery();
                String asked = (path + (query == null ? "" : "?" + query)).replace("&", "&amp;").replace("<", "&lt;");
                reply = "<html><head><title>" + service + "</title></head><body><h1>" + asked + "</h1></body></html>";
            } else {
                status = 404;
                reply = "not found: " + path;
            }
            // the pictures it names are at its own address, where it serves them (picture)
            reply = reply.replaceAll("https?:(\\\\?/){2}[\\w.-]+(?=\\\\?/[^\"'\\s]*\\.(?i:jpe?g|png|gif|bmp|webp)[\"'\\\\?])",
                    "http://" + exchange.getRequestHeaders().getFirst("Host"));
            byte[] bytes = reply.getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", type);
            exchange.sendResponseHeaders(status, bytes.length);
            exchange.getResponseBody().write(bytes);
        } finally {
            exchange.close();
            opened(-1);
        }
    }

    /**
     * A picture the backend's image hosts would serve (goods, banners, avatars): the stand-in has none
     * of them, so it answers a plain one, a square of a light colour that the path picks.
     */
    static byte[] picture(String path) throws IOException {
        java.awt.image.BufferedImage picture = new java.awt.image.BufferedImage(240, 240, java.awt.image.BufferedImage.TYPE_INT_RGB);
        java.awt.Graphics2D g = picture.createGraphics();
        g.setColor(java.awt.Color.getHSBColor(Math.floorMod(path.hashCode(), 360) / 360f, 0.35f, 0.9f));
        g.fillRect(0, 0, 240, 240);
        g.dispose();
        java.io.ByteArrayOutputStream png = new java.io.ByteArrayOutputStream();
        javax.imageio.ImageIO.write(picture, "png", png);
        return png.toByteArray();
    }

    /** The JSON reply to a call: its action's Data (or Fields) with Code "0000", or its refusal. */
    String answer(Call call) {
        JSONObject reply = new JSONObject();
        synchronized (store) {
            try {
                try {
                    Object data = actions.find(call).handle(call, store);
                    if (data instanceof Actions.Bare || data instanceof Actions.Text) {
                        store.save();
                        return data.toString();
                    }
                    reply.put("Code", "0000").put("Message", "成功");
                    if (data instanceof Actions.Fields) {
                        for (java.util.Iterator<String> keys = ((JSONObject) data).keys(); keys.hasNext(); ) {
                            String key = keys.next();
                            reply.put(key, ((JSONObject) data).get(key));
                        }
                    } else {
                        reply.put("Data", data == null ? JSONObject.NULL : data);
                    }
                    store.save();
                } catch (Refusal refusal) {
                    reply.put("Code", refusal.code).put("Message", refusal.getMessage()).put("Data", refusal.data);
                } catch (Exception e) {
                    e.printStackTrace();
                    reply.put("Code", "9999").put("Message", "服务器错误: " + e).put("Data", JSONObject.NULL);
                }
            } catch (org.json.JSONException e) {
                throw new IllegalStateException(e);
            }
        }
        return reply.toString();
    }

    static String envelope(String operation, String json) {
        return "<?xml version=\"1.0\" encoding=\"utf-8\"?>"
                + "<soap:Envelope xmlns:soap=\"http://schemas.xmlsoap.org/soap/envelope/\""
                + " xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\" xmlns:xsd=\"http://www.w3.org/2001/XMLSchema\">"
                + "<soap:Body><" + operation + "Response xmlns=\"http://tempuri.org/\">"
                + "<" + operation + "Result>" + json.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;")
                + "</" + operation + "Result></" + operation + "Response></soap:Body></soap:Envelope>";
    }
}
