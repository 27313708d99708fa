// Stand-in for the shop's PHP backend: the calls the app makes, each reply computed
// from the form fields, the data file (stubs/data/shop.json) and the state kept in memory.
package normerex.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.Set;

final class Shop {
    private static final int PAGE = 16;
    private final JsonObject data;
    private final List<JsonObject> stores = new ArrayList<>();
    private final List<JsonObject> products = new ArrayList<>();
    private final Map<String, JsonObject> storeOfProduct = new HashMap<>();
    private final Map<String, JsonObject> users = new LinkedHashMap<>();
    private final Map<String, String> codes = new HashMap<>();
    private final Map<String, Set<String>> favourites = new HashMap<>();
    private final Map<String, JsonObject> pending = new HashMap<>();
    private final List<JsonObject> invoices = new ArrayList<>();
    private final Map<String, byte[]> proofs = new HashMap<>();
    private final List<String> notifications = new ArrayList<>();
    private final Random random = new Random();
    private int nextUser = 1, nextInvoice = 1001;

    Shop(InputStream in) {
        data = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
        for (JsonElement s : data.getAsJsonArray("stores")) {
            stores.add(s.getAsJsonObject());
            for (JsonElement p : s.getAsJsonObject().getAsJsonArray("products")) {
                products.add(p.getAsJsonObject());
                storeOfProduct.put(str(p, "id"), s.getAsJsonObject());
            }
        }
        for (JsonElement u : data.getAsJsonArray("users")) {
            users.put(str(u, "user_id"), u.getAsJsonObject());
            nextUser = Math.max(nextUser, Integer.parseInt(str(u, "user_id")) + 1);
        }
    }

    synchronized String lastCode(String phone) {
        return codes.get(phone);
    }

    synchronized List<String> notifications() {
        return new ArrayList<>(notifications);
    }

    /** host: the request's host; call: the last path segment; null when there is no such call. */
    synchronized String call(String host, String call, Map<String, String> f, Map<String, byte[]> files) {
        String[] labels = host.split("\\.");
        String label = labels.length <= 2 || labels[0].equals("www") ? null : labels[0];
        List<JsonObject> scope = new ArrayList<>();
        for (JsonObject s : stores) if (label == null || label.equalsIgnoreCase(str(s, "store"))) scope.add(s);
        JsonObject r;
        switch (call) {
            case "signup_try.php": r = sendCode(get(f, "phone")); break;
            case "signup_try_check.php": r = checkCode(get(f, "phone"), get(f, "otp")); break;
            case "login.php": r = login(get(f, "email_id"), get(f, "password")); break;
            case "signup.php": r = signUp(f); break;
            case "give_seller_list_by_city.php":
                r = sellers(inCity(get(f, "city"), 0), "No stores in " + get(f, "city")); break;
            case "give_seller_list_by_category.php":
                r = sellers(inCity(get(f, "city"), num(get(f, "category_id"))), "No stores of this category in " + get(f, "city")); break;
            case "give_product_list_by_category.php":
            case "give_product_list_by_category_next_16.php":
                r = page(productsOf(inCity(get(f, "city"), num(get(f, "category_id")))), f.get("last_product_id")); break;
            case "randome_product_slider.php": r = page(productsOf(inCity(get(f, "city"), 0)), null, Integer.MAX_VALUE); break;
            case "seller_slider_images.php": r = sliders(label, scope); break;
            case "category1.php": r = categories(scope); break;
            case "lovelyproduct.php":
            case "lovelyproduct1.php": r = page(inPath(productsOf(scope), f), f.get("id")); break;
            case "productdetail.php": r = detail(get(f, "id")); break;
            case "view_favorite_store.php": r = favourites(get(f, "user_id")); break;
            case "add_favorite_store.php": r = addFavourite(get(f, "user_id"), get(f, "seller_email")); break;
            case "contactus.php": r = contact(label, scope); break;
            case "order.php": r = order(f); break;
            case "cod.php": r = confirm(get(f, "user_id"), get(f, "cod"), scope); break;
            case "cod1.php": r = paid(get(f, "user_id"), get(f, "status")); break;
            case "seller_payment_info.php": r = payInfo(get(f, "seller_email")); break;
            case "proof_image_upload.php": r = proof(get(f, "cus_uid"), get(f, "invidd"), files.get("doc1")); break;
            case "oh.php": r = history(get(f, "uid")); break;
            case "ohd.php": r = historyDetail(get(f, "oid")); break;
            case "order_notification.php":
                notifications.add("order notification from " + host + " at " + java.time.LocalDateTime.now());
                r = reply("1", "message", "Notification sent"); break;
            default:
                if (!call.matches("view_ad_by_city_image[1-6]\\.php")) return null;
                r = ad(get(f, "city"), call.charAt(21) - '1');
        }
        return r.toString();
    }

    // ---- sign-in and users

    private JsonObject sendCode(String phone) {
        if (phone.isEmpty()) return reply("0", "user", "Please enter your mobile number");
        String code = String.valueOf(1000 + random.nextInt(9000));
        codes.put(phone, code);
        System.out.println("SMS to " + phone + ": your code is " + code);
        return reply("1", "message", "Code sent to " + phone);
    }

    private JsonObject checkCode(String phone, String otp) {
        String code = codes.get(phone);
        if (code == null) return reply("0", "message", "No code was sent to " + phone);
        if (!code.equals(otp)) return reply("0", "message", "The code does not match");
        JsonObject user = null;
        for (JsonObject u : users.values()) if (phone.equals(str(u, "phone"))) user = u;
        if (user == null) user = newUser("", "", "", phone);
        return withUser(reply("1", "message", "Signed in"), user);
    }

    private JsonObject login(String email, String password) {
        for (JsonObject u : users.values()) {
            if (!email.isEmpty() && email.equalsIgnoreCase(str(u, "email_id")) && password.equals(str(u, "password"))) {
                return withUser(reply("1", "message", "Logged in"), u);
            }
        }
        return reply("0", "user", "Incorrect email address or password");
    }

    private JsonObject signUp(Map<String, String> f) {
        String email = get(f, "email_id");
        if (email.isEmpty() || get(f, "password").isEmpty()) return reply("0", "user", "E-mail and password are required");
        for (JsonObject u : users.values()) {
            if (email.equalsIgnoreCase(str(u, "email_id"))) return reply("0", "user", "This e-mail is already registered");
        }
        JsonObject u = newUser(get(f, "name"), email, get(f, "password"), get(f, "phone"));
        return withUser(reply("1", "message", "Signed up"), u);
    }

    private JsonObject newUser(String name, String email, String password, String phone) {
        JsonObject u = new JsonObject();
        u.addProperty("user_id", String.valueOf(nextUser++));
        u.addProperty("name", name);
        u.addProperty("email_id", email);
        u.addProperty("password", password);
        u.addProperty("phone", phone);
        users.put(str(u, "user_id"), u);
        return u;
    }

    private static JsonObject withUser(JsonObject r, JsonObject u) {
        JsonObject shown = u.deepCopy();
        shown.remove("password");
        JsonArray list = new JsonArray();
        list.add(shown);
        r.add("user", list);
        return r;
    }

    // ---- stores and products

    /** Stores of that city ("All Stores", "AllStores" or empty: every city), of that category unless 0. */
    private List<JsonObject> inCity(String city, int category) {
        String c = norm(city);
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject s : stores) {
            if ((c.isEmpty() || c.equals("allstores") || c.equals(norm(str(s, "city"))))
                    && (category == 0 || category == s.get("category").getAsInt())) list.add(s);
        }
        return list;
    }

    private JsonObject sellers(List<JsonObject> list, String none) {
        JsonObject r = reply(list.isEmpty() ? "0" : "1", "message", list.isEmpty() ? none : "Stores found");
        r.addProperty("total_seller", String.valueOf(list.size()));
        if (list.isEmpty()) return r;
        JsonArray items = new JsonArray();
        for (JsonObject s : list) {
            JsonObject o = new JsonObject();
            o.addProperty("seller_id", s.get("seller_id").getAsInt());
            o.addProperty("seller_email", str(s, "email"));
            o.addProperty("seller_sec_store", str(s, "name"));
            o.addProperty("seller_store", str(s, "store"));
            o.addProperty("home_slider_app_img", str(s, "logo"));
            o.addProperty("total_product", s.getAsJsonArray("products").size());
            o.addProperty("loc", str(s, "address"));
            items.add(o);
        }
        r.add("seller_list", items);
        return r;
    }

    private List<JsonObject> productsOf(List<JsonObject> list) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject p : products) if (list.contains(storeOfProduct.get(str(p, "id")))) out.add(p);
        return out;
    }

    /** Products under cat1/cat2/cat3 (empty parts match all); category narrows only when it names a top category. */
    private List<JsonObject> inPath(List<JsonObject> list, Map<String, String> f) {
        String category = get(f, "category");
        boolean named = false;
        for (JsonObject p : list) named |= category.equalsIgnoreCase(str(p, "cat").split("/")[0]);
        String[] want = {named && get(f, "cat1").isEmpty() ? category : get(f, "cat1"), get(f, "cat2"), get(f, "cat3")};
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject p : list) {
            String[] cat = str(p, "cat").split("/");
            boolean ok = true;
            for (int i = 0; i < 3; i++) ok &= want[i].isEmpty() || want[i].equalsIgnoreCase(cat[i]);
            if (ok) out.add(p);
        }
        return out;
    }

    private JsonObject page(List<JsonObject> list, String afterId) {
        return page(list, afterId, PAGE);
    }

    /** The page of list after product afterId (from the start when null), with the list's total. */
    private JsonObject page(List<JsonObject> list, String afterId, int size) {
        int from = 0;
        if (afterId != null) {
            from = list.size();
            for (int i = 0; i < list.size(); i++) if (afterId.equals(str(list.get(i), "id"))) from = i + 1;
        }
        List<JsonObject> sub = list.subList(from, Math.min(list.size(), from + Math.min(size, list.size())));
        JsonObject r = sub.isEmpty() ? reply("0", "message", afterId == null ? "No products available" : "No more products")
                : reply("1", "message", sub.size() + " of " + list.size() + " products");
        r.addProperty("total", String.valueOf(list.size()));
        if (sub.isEmpty()) return r;
        JsonArray items = new JsonArray();
        for (JsonObject p : sub) {
            JsonObject s = storeOfProduct.get(str(p, "id")), o = new JsonObject();
            o.addProperty("product_id", str(p, "id"));
            o.addProperty("product_name", str(p, "name"));
            o.addProperty("category_name", str(p, "cat").split("/")[0]);
            o.addProperty("price", str(p, "price"));
            o.addProperty("mrp", mrp(p));
            o.addProperty("image1", p.getAsJsonArray("images").get(0).getAsString());
            o.addProperty("seller_email", str(s, "email"));
            o.addProperty("store", str(s, "store"));
            o.addProperty("store_name", str(s, "name"));
            items.add(o);
        }
        r.add("product", items);
        return r;
    }

    private JsonObject detail(String id) {
        JsonObject s = storeOfProduct.get(id);
        if (s == null) return reply("0", "message", "No such product");
        JsonObject p = null;
        for (JsonObject q : products) if (id.equals(str(q, "id"))) p = q;
        JsonObject o = new JsonObject();
        o.addProperty("product_id", id);
        o.addProperty("product_name", str(p, "name"));
        o.addProperty("price", str(p, "price"));
        o.addProperty("mrp", mrp(p));
        o.addProperty("product_description", str(p, "desc"));
        JsonArray images = p.getAsJsonArray("images"), sizes = p.getAsJsonArray("sizes"), colours = p.getAsJsonArray("colours");
        for (int i = 0; i < 3; i++) o.addProperty("image" + (i + 1), i < images.size() ? images.get(i).getAsString() : "");
        for (int i = 0; i < 8; i++) o.addProperty("size" + (i + 1), i < sizes.size() ? sizes.get(i).getAsString() : "");
        for (int i = 4; i <= 5; i++) {
            o.addProperty("variant_type" + i, i <= sizes.size() ? "Size" : "");
            o.addProperty("variant_value" + i, i <= sizes.size() ? sizes.get(i - 1).getAsString() : "");
        }
        for (int i = 0; i < 5; i++) o.addProperty("color" + (i + 1), i < colours.size() ? colours.get(i).getAsString() : "");
        o.addProperty("seller_email", str(s, "email"));
        JsonArray list = new JsonArray();
        list.add(o);
        JsonObject r = reply("1", "message", "Product found");
        r.add("detail", list);
        return r;
    }

    private JsonObject sliders(String label, List<JsonObject> scope) {
        JsonArray urls;
        if (label == null) urls = data.getAsJsonObject("shop").getAsJsonArray("sliders");
        else if (scope.isEmpty()) return reply("0", "message", "No such store");
        else urls = scope.get(0).getAsJsonArray("sliders");
        JsonObject r = reply("1", "message", "Sliders");
        for (int i = 0; i < 6; i++) r.addProperty("android_slider_" + (i + 1), i < urls.size() ? urls.get(i).getAsString() : "");
        return r;
    }

    /** The category tree of the host's store, or the union of every store's for the whole shop. */
    private JsonObject categories(List<JsonObject> scope) {
        Map<String, Map<String, Set<String>>> tree = new LinkedHashMap<>();
        for (JsonObject s : scope) {
            for (Map.Entry<String, JsonElement> top : s.getAsJsonObject("categories").entrySet()) {
                Map<String, Set<String>> subs = tree.computeIfAbsent(top.getKey(), k -> new LinkedHashMap<>());
                for (Map.Entry<String, JsonElement> sub : top.getValue().getAsJsonObject().entrySet()) {
                    for (JsonElement child : sub.getValue().getAsJsonArray()) {
                        subs.computeIfAbsent(sub.getKey(), k -> new LinkedHashSet<>()).add(child.getAsString());
                    }
                }
            }
        }
        if (tree.isEmpty()) return reply("0", "message", "No categories");
        JsonArray tops = new JsonArray();
        for (Map.Entry<String, Map<String, Set<String>>> top : tree.entrySet()) {
            JsonArray subs = new JsonArray();
            for (Map.Entry<String, Set<String>> sub : top.getValue().entrySet()) {
                JsonArray children = new JsonArray();
                for (String child : sub.getValue()) {
                    JsonObject c = new JsonObject();
                    c.addProperty("pacat2", child);
                    children.add(c);
                }
                JsonObject o = new JsonObject();
                o.addProperty("pcat11", sub.getKey());
                o.add("child_cat", children);
                subs.add(o);
            }
            JsonObject o = new JsonObject();
            o.addProperty("pcat", top.getKey());
            o.add("sub_cat", subs);
            tops.add(o);
        }
        JsonObject r = reply("1", "message", "Categories");
        r.add("data", tops);
        return r;
    }

    private JsonObject contact(String label, List<JsonObject> scope) {
        if (label != null && scope.isEmpty()) return reply("0", "message", "No such store");
        JsonObject from = label == null ? data.getAsJsonObject("shop") : scope.get(0), c = from.getAsJsonObject("contact");
        JsonObject o = new JsonObject();
        o.addProperty("store", str(from, "name"));
        o.addProperty("name", str(c, "name"));
        o.addProperty("email", str(c, "email"));
        o.addProperty("phone", str(c, "phone"));
        o.addProperty("address", label == null ? str(c, "address") : str(from, "address"));
        JsonArray list = new JsonArray();
        list.add(o);
        JsonObject r = reply("1", "message", "Contact");
        r.add("user", list);
        return r;
    }

    private JsonObject ad(String city, int index) {
        String c = norm(city);
        List<String> ads = new ArrayList<>();
        for (JsonElement e : data.getAsJsonArray("cities")) {
            if (c.isEmpty() || c.equals("allstores") || c.equals(norm(str(e, "name")))) {
                for (JsonElement a : e.getAsJsonObject().getAsJsonArray("ads")) ads.add(a.getAsString());
            }
        }
        if (index >= ads.size()) return reply("0", "message", "No ad");
        return reply("1", "image", ads.get(index));
    }

    // ---- favourites

    private JsonObject favourites(String userId) {
        List<JsonObject> list = new ArrayList<>();
        for (String email : favourites.getOrDefault(userId, Collections.emptySet())) list.add(storeByEmail(email));
        return sellers(list, "No favourite stores yet");
    }

    private JsonObject addFavourite(String userId, String email) {
        if (!users.containsKey(userId)) return reply("0", "user", "Please sign in first");
        if (storeByEmail(email) == null) return reply("0", "user", "No such store");
        boolean added = favourites.computeIfAbsent(userId, k -> new LinkedHashSet<>()).add(email);
        return reply("1", "user", added ? "Added to favourites" : "Already in your favourites");
    }

    // ---- orders, invoices, payments

    private JsonObject order(Map<String, String> f) {
        if (!users.containsKey(get(f, "user_id"))) return reply("0", "message", "Please sign in first");
        JsonArray items = array(get(f, "order_info"));
        if (items.size() == 0) return reply("0", "message", "The order is empty");
        JsonObject o = new JsonObject();
        o.add("items", items);
        o.add("billing", array(get(f, "billing_array")));
        o.add("delivery", array(get(f, "delivery_array")));
        o.addProperty("total", get(f, "total"));
        pending.put(get(f, "user_id"), o);
        return reply("1", "message", "Order received");
    }

    /** The pending order becomes an invoice; cod "1" is cash on delivery (oid "0": nothing to pay now). */
    private JsonObject confirm(String userId, String cod, List<JsonObject> scope) {
        JsonObject o = pending.remove(userId);
        if (o == null) return reply("0", "message", "No order to confirm");
        JsonObject seller = storeOfProduct.get(str(o.getAsJsonArray("items").get(0), "pid"));
        if (seller == null && scope.size() == 1) seller = scope.get(0);
        String id = String.valueOf(nextInvoice++);
        o.addProperty("invoice_id", id);
        o.addProperty("user_id", userId);
        o.addProperty("date", LocalDate.now().toString());
        o.addProperty("status", "1".equals(cod) ? "Cash on Delivery" : "Awaiting payment");
        o.addProperty("seller_email", seller == null ? "" : str(seller, "email"));
        invoices.add(o);
        JsonObject r = reply("1", "message", "Order placed");
        r.addProperty("oid", "1".equals(cod) ? "0" : id);
        r.addProperty("seller_email", str(o, "seller_email"));
        r.addProperty("invidd", id);
        return r;
    }

    private JsonObject paid(String userId, String status) {
        JsonObject latest = null;
        for (JsonObject i : invoices) if (userId.equals(str(i, "user_id"))) latest = i;
        if (latest == null) return reply("0", "message", "No order to pay");
        latest.addProperty("status", "Paid");
        latest.addProperty("payment", status);
        JsonObject r = reply("1", "message", "Payment recorded");
        r.addProperty("invidd", str(latest, "invoice_id"));
        return r;
    }

    private JsonObject payInfo(String email) {
        JsonObject s = storeByEmail(email);
        if (s == null) return reply("0", "message", "No such seller");
        JsonObject r = reply("1", "message", "Payment details");
        for (Map.Entry<String, JsonElement> e : s.getAsJsonObject("bank").entrySet()) r.add(e.getKey(), e.getValue());
        for (Map.Entry<String, JsonElement> e : s.getAsJsonObject("wallets").entrySet()) r.add(e.getKey(), e.getValue());
        return r;
    }

    private JsonObject proof(String userId, String invoiceId, byte[] file) {
        if (file == null || file.length == 0) return reply("0", "message", "Please attach the payment proof");
        JsonObject invoice = invoice(invoiceId);
        if (invoice == null || !userId.equals(str(invoice, "user_id"))) return reply("0", "message", "No such invoice");
        proofs.put(invoiceId, file);
        invoice.addProperty("status", "Proof received");
        return reply("1", "message", "Payment proof received, the seller will confirm your order");
    }

    private JsonObject history(String userId) {
        JsonArray list = new JsonArray();
        for (int i = invoices.size() - 1; i >= 0; i--) {
            JsonObject inv = invoices.get(i);
            if (!userId.equals(str(inv, "user_id"))) continue;
            JsonObject o = new JsonObject();
            for (String key : new String[]{"invoice_id", "date", "total", "status"}) o.add(key, inv.get(key));
            list.add(o);
        }
        if (list.size() == 0) return reply("0", "message", "No orders yet");
        JsonObject r = reply("1", "message", "Orders found");
        r.add("invoice", list);
        return r;
    }

    private JsonObject historyDetail(String invoiceId) {
        JsonObject inv = invoice(invoiceId);
        if (inv == null) return reply("0", "message", "No such order");
        JsonArray list = new JsonArray();
        for (JsonElement item : inv.getAsJsonArray("items")) {
            JsonObject o = new JsonObject();
            o.addProperty("name", str(item, "pn"));
            o.addProperty("price", String.valueOf(num(str(item, "pr"))));
            o.addProperty("image", str(item, "img"));
            o.addProperty("qty", str(item, "qt"));
            list.add(o);
        }
        JsonObject r = reply("1", "message", "Order " + invoiceId);
        r.add("product", list);
        return r;
    }

    private JsonObject invoice(String id) {
        for (JsonObject i : invoices) if (id.equals(str(i, "invoice_id"))) return i;
        return null;
    }

    private JsonObject storeByEmail(String email) {
        for (JsonObject s : stores) if (str(s, "email").equalsIgnoreCase(email)) return s;
        return null;
    }

    // ---- helpers

    private static JsonObject reply(String status, String key, String text) {
        JsonObject r = new JsonObject();
        r.addProperty("status", status);
        r.addProperty(key, text);
        return r;
    }

    private static String mrp(JsonObject p) {
        return p.get("mrp").getAsInt() > 0 ? str(p, "mrp") : "";
    }

    private static JsonArray array(String text) {
        try {
            JsonElement e = JsonParser.parseString(text);
            return e.isJsonArray() ? e.getAsJsonArray() : new JsonArray();
        } catch (RuntimeException e) {
            return new JsonArray();
        }
    }

    private static String str(JsonElement o, String key) {
        JsonElement e = o.getAsJsonObject().get(key);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    private static String get(Map<String, String> f, String key) {
        String v = f.get(key);
        return v == null ? "" : v.trim();
    }

    private static int num(String s) {
        try {
            return (int) Double.parseDouble(s);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static String norm(String s) {
        return s.replaceAll("[^A-Za-z]", "").toLowerCase(Locale.ROOT);
    }
}
