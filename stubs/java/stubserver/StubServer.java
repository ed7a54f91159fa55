/*
 * Stand-in for the app's server, not the real one: tests and the start command run it on this
 * machine. It keeps the members, slides and news of stubs/data.json in memory and answers the
 * app's form posts to /api (fields idmember, regid, funct, kdpos, kdprod, catg, subcatg, cid, lac,
 * mcc, mnc, key, version) with the JSON the app reads, and serves the pictures under
 * stubs/images/. Sign-in ("login") takes the PIN in the kdprod field; a purchase ("beli") is
 * described at buy().
 */
package stubserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.text.SimpleDateFormat;
import java.util.Base64;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.UUID;

public class StubServer {
    public static final int PAGE = 10;

    private final Path dir;
    private final JSONObject data;
    private final Map<String, JSONObject> members = new HashMap<>();
    private final Map<String, String> keys = new HashMap<>();
    private HttpServer server;
    public int minVersion;

    public StubServer(Path dir) throws IOException, JSONException {
        this.dir = dir;
        data = new JSONObject(new String(Files.readAllBytes(dir.resolve("data.json")), StandardCharsets.UTF_8));
        minVersion = data.getInt("minVersion");
        JSONArray list = data.getJSONArray("members");
        for (int i = 0; i < list.length(); i++) {
            members.put(list.getJSONObject(i).getString("idmem"), list.getJSONObject(i));
        }
    }

    /** Listens on the given port of this machine (0 takes a free one) and gives back its base URL. */
    public String start(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::handle);
        server.start();
        return "http://localhost:" + server.getAddress().getPort() + "/";
    }

    public void stop() {
        server.stop(0);
    }

    public JSONObject member(String id) {
        return members.get(id);
    }

    private void handle(HttpExchange exchange) throws IOException {
        byte[] body;
        String type = "application/json";
        int status = 200;
        String path = exchange.getRequestURI().getPath();
        try {
            if (path.equals("/api")) {
                String form = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
                body = answer(parse(form)).toString().getBytes(StandardCharsets.UTF_8);
            } else {
                Path file = dir.resolve(path.substring(1)).normalize();
                if (path.startsWith("/images/") && file.startsWith(dir.resolve("images")) && Files.isRegularFile(file)) {
                    body = Files.readAllBytes(file);
                    type = "image/png";
                } else {
                    body = new byte[0];
                    status = 404;
                }
            }
        } catch (JSONException e) {
            body = e.toString().getBytes(StandardCharsets.UTF_8);
            status = 500;
        }
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private static Map<String, String> parse(String form) {
        Map<String, String> fields = new HashMap<>();
        for (String pair : form.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                fields.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        return fields;
    }

    static String b64(String text) {
        return Base64.getEncoder().encodeToString(text.getBytes(StandardCharsets.UTF_8));
    }

    static int number(String text) {
        try {
            return Integer.parseInt(text);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    synchronized JSONObject answer(Map<String, String> f) throws JSONException {
        if (number(f.get("version")) < minVersion) {
            return new JSONObject().put("0101", b64("Versi baru tersedia"))
                    .put("0102", b64("Perbarui aplikasi untuk melanjutkan."))
                    .put("0103", b64("Perbarui"));
        }
        String funct = f.getOrDefault("funct", "");
        String id = f.getOrDefault("idmember", "");
        JSONObject member = members.get(id);
        if (funct.equals("login")) {
            return login(member, f.getOrDefault("kdprod", ""));
        }
        String key = f.getOrDefault("key", "");
        if (member == null || key.isEmpty() || !key.equals(keys.get(id))) {
            return new JSONObject().put("0001", "04").put("0101", b64("Sesi berakhir"))
                    .put("0102", b64("Akun Anda masuk di perangkat lain. Silakan masuk lagi."));
        }
        switch (funct) {
            case "sldr2":
                return slider(f.getOrDefault("catg", ""));
            case "nws":
                return news(member, number(f.get("kdpos")));
            case "kategori":
                return categories(f.getOrDefault("catg", ""), f.getOrDefault("subcatg", ""));
            case "produk":
                return products(f.getOrDefault("subcatg", ""));
            case "beli":
                return buy(member, f);
            default:
                String catg = f.getOrDefault("catg", "");
                String name = catg.isEmpty() ? funct : funct + "/" + catg;
                if (!data.getJSONObject("lists").has(name)) {
                    return failed("Permintaan tidak dikenal");
                }
                return list(member, name, number(f.get("kdpos")));
        }
    }

    /** The categories of jenis under parent ("0" for the top level). */
    private JSONObject categories(String jenis, String parent) throws JSONException {
        JSONArray all = data.getJSONObject("catalog").optJSONArray(jenis);
        JSONArray rows = new JSONArray();
        for (int i = 0; all != null && i < all.length(); i++) {
            if (all.getJSONObject(i).getString("parent").equals(parent)) {
                rows.put(all.getJSONObject(i));
            }
        }
        return page(rows, 0, rows.length(), "itemId", null);
    }

    private JSONObject products(String category) throws JSONException {
        JSONArray rows = data.getJSONObject("products").optJSONArray(category);
        rows = rows == null ? new JSONArray() : rows;
        return page(rows, 0, rows.length(), "itemId", null);
    }

    private static JSONObject result(String code, String... lines) throws JSONException {
        JSONObject rows = new JSONObject();
        for (int i = 0; i < lines.length; i += 2) {
            rows.put(lines[i], lines[i + 1]);
        }
        return new JSONObject().put("0001", code).put("0101", rows);
    }

    /**
     * A purchase: destination in kdpos, product code in kdprod (within category subcatg),
     * end-user number in catg, amount in subcatg for products sold by amount. The price (the
     * product's harga, plus the amount where there is one) comes off the member's saldo, and the
     * transaction goes first in the member's "trx" list.
     */
    private JSONObject buy(JSONObject member, Map<String, String> f) throws JSONException {
        String number = f.getOrDefault("kdpos", "");
        String code = f.getOrDefault("kdprod", "");
        String amount = f.getOrDefault("subcatg", "");
        if (number.isEmpty()) {
            return result("01", "Status", "Gagal", "Keterangan", "Nomor tujuan kosong");
        }
        JSONObject product = null;
        JSONObject all = data.getJSONObject("products");
        for (Iterator<String> names = all.keys(); names.hasNext() && product == null; ) {
            JSONArray list = all.getJSONArray(names.next());
            for (int i = 0; i < list.length(); i++) {
                if (list.getJSONObject(i).getString("kodeproduk").equals(code)) {
                    product = list.getJSONObject(i);
                }
            }
        }
        if (product == null) {
            return result("01", "Status", "Gagal", "Keterangan", "Produk tidak dikenal");
        }
        int price = product.getInt("harga");
        JSONArray amounts = product.getJSONArray("nominal");
        if (amounts.length() > 0) {
            boolean known = false;
            for (int i = 0; i < amounts.length(); i++) {
                known |= amounts.getString(i).equals(amount);
            }
            if (!known) {
                return result("01", "Status", "Gagal", "Keterangan", "Nominal tidak dikenal");
            }
            price += number(amount);
        }
        int saldo = number(member.getString("saldo"));
        if (price > saldo) {
            return result("01", "Status", "Gagal", "Keterangan", "Saldo tidak cukup");
        }
        member.put("saldo", Integer.toString(saldo - price));
        JSONArray trx = rows(member, "trx");
        JSONObject row = new JSONObject().put("idtrx", Integer.toString(2000 + trx.length()))
                .put("notujuan", number).put("notujuancp", code).put("waktu", new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date()))
                .put("keterangan", "Sukses").put("saldo", member.getString("saldo")).put("status", "20");
        JSONArray updated = new JSONArray().put(row);
        for (int i = 0; i < trx.length(); i++) {
            updated.put(trx.get(i));
        }
        data.getJSONObject("lists").getJSONObject("trx").getJSONObject("rows").put(member.getString("idmem"), updated);
        return result("00", "Status", "Sukses", "Tujuan", number, "Produk", code + (amount.isEmpty() ? "" : " " + amount),
                "Harga", Integer.toString(price), "Sisa Saldo", member.getString("saldo"));
    }

    /** The member's rows of one list of data.json, a page at a time where the list is paged. */
    JSONArray rows(JSONObject member, String name) throws JSONException {
        JSONObject byMember = data.getJSONObject("lists").getJSONObject(name).getJSONObject("rows");
        String id = member.getString("idmem");
        if (!byMember.has(id)) {
            byMember.put(id, new JSONArray());
        }
        return byMember.getJSONArray(id);
    }

    private JSONObject list(JSONObject member, String name, int from) throws JSONException {
        JSONObject spec = data.getJSONObject("lists").getJSONObject(name);
        JSONArray all = rows(member, name);
        if (name.equals("infoakun")) {
            JSONArray info = new JSONArray();
            String[][] lines = {{"idmem", "ID Member"}, {"nama", "Nama"}, {"saldo", "Saldo"}, {"komisi", "Komisi"}, {"poin", "Poin"}};
            for (String[] line : lines) {
                info.put(new JSONObject().put("iddata", line[0]).put("setkiri", line[1])
                        .put("setkanan", member.getString(line[0])).put("colortext", "-"));
            }
            for (int i = 0; i < all.length(); i++) {
                info.put(all.getJSONObject(i));
            }
            all = info;
        }
        return spec.getBoolean("paged")
                ? page(all, from, PAGE, spec.getString("id"), spec.getJSONObject("more"))
                : page(all, 0, all.length(), spec.getString("id"), null);
    }

    static JSONObject failed(String message) throws JSONException {
        return new JSONObject().put("0001", "01").put("0102", b64(message));
    }

    private JSONObject login(JSONObject member, String pin) throws JSONException {
        if (member == null || pin.isEmpty() || !pin.equals(member.getString("pin"))) {
            return failed("ID member atau PIN salah");
        }
        String key = UUID.randomUUID().toString();
        keys.put(member.getString("idmem"), key);
        JSONObject reply = new JSONObject().put("0001", "00").put("kunci", key);
        for (String name : new String[]{"idmem", "nama", "saldo", "komisi", "poin", "flashnews"}) {
            reply.put(name, member.getString(name));
        }
        return reply;
    }

    private JSONObject slider(String catg) throws JSONException {
        JSONArray all = data.getJSONArray("slider");
        JSONArray rows = new JSONArray();
        for (int i = 0; i < all.length(); i++) {
            if (all.getJSONObject(i).getString("catg").equals(catg)) {
                rows.put(all.getJSONObject(i));
            }
        }
        return new JSONObject().put("0001", "00").put("0101", rows).put("1001", rows.length());
    }

    /**
     * At most size rows of all from position from, then a row with idKey "showmore" (and the
     * other keys of showmore) while more remain. "1001" counts the rows in this reply, "0110" the
     * rows shown so far, "0111" all rows.
     */
    static JSONObject page(JSONArray all, int from, int size, String idKey, JSONObject showmore) throws JSONException {
        JSONArray rows = new JSONArray();
        int end = Math.min(all.length(), Math.max(from, 0) + size);
        for (int i = Math.max(from, 0); i < end; i++) {
            rows.put(all.getJSONObject(i));
        }
        if (end < all.length()) {
            JSONObject more = new JSONObject(showmore.toString()).put(idKey, "showmore");
            for (Iterator<String> names = all.getJSONObject(0).keys(); names.hasNext(); ) {
                String name = names.next();
                if (!more.has(name)) {
                    more.put(name, "");
                }
            }
            rows.put(more);
        }
        return new JSONObject().put("0001", "00").put("0101", rows).put("1001", rows.length())
                .put("0110", end).put("0111", all.length());
    }

    private JSONObject news(JSONObject member, int from) throws JSONException {
        JSONArray all = new JSONArray();
        JSONArray news = data.getJSONArray("news");
        for (int i = 0; i < news.length(); i++) {
            JSONObject row = new JSONObject(news.getJSONObject(i).toString());
            String text = row.getString("description").replaceAll("<[^>]*>", "");
            all.put(row.put("isicrop", text.length() > 60 ? text.substring(0, 60) + "..." : text));
        }
        JSONObject reply = page(all, from, PAGE, "id", new JSONObject().put("title", "Tampilkan lebih banyak"));
        for (String name : new String[]{"saldo", "komisi", "poin", "nama", "flashnews"}) {
            reply.put(name, member.getString(name));
        }
        return reply.put("1110", member.getString("idmem"));
    }
}
