/*
 * Serves an HTTP imitation of Pixabay search on the loopback address. handle sends /api/ and
 * /api/videos/ to search, which filters the fixed catalogue by image_type and each query word,
 * sorts by views, pages the matches and returns JSON hits whose URLs point back at this server.
 * findItem resolves media paths by the id in the file name and placeholder draws them as a solid
 * PNG; the mp4 path returns one bundled resource. Unknown paths get 404, and runtime errors such
 * as a bad number become 400.
 */
package standin.pixabay;

import com.google.gson.Gson;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import javax.imageio.ImageIO;

/**
 * Stand-in for the Pixabay stock photo and video search service, which can't be reached here. It
 * answers the paths and parameters that PixabayFeed needs (q, page, per_page, image_type) from its
 * own small catalogue, searching it by popularity and paging it, and serves its own
 * placeholder images, video thumbnails and videos (one solid colour each) on this machine only.
 *
 * Run: mvn -q compile exec:java -Dexec.mainClass=standin.pixabay.PixabayServer (port 8089; README),
 * then point AppConfig.pixabayUrl at http://127.0.0.1:8089/api/ and AppConfig.videoThumbnailUrl at
 * http://127.0.0.1:8089/video/.
 */
public class PixabayServer {

    /** One catalogue entry: an image or a video. */
    static class Item {
        final int id;
        final String type;
        final String tags;
        final int views;
        final Color color;

        Item(int id, String type, String tags, int views, Color color) {
            this.id = id;
            this.type = type;
            this.tags = tags;
            this.views = views;
            this.color = color;
        }
    }

    static final List<Item> IMAGES = Arrays.asList(
            new Item(101, "photo", "nature, lake, mountains", 9200, new Color(0x2E7D32)),
            new Item(102, "photo", "city, night, lights", 8700, new Color(0x283593)),
            new Item(103, "photo", "beach, sea, summer", 8100, new Color(0x0288D1)),
            new Item(104, "illustration", "flowers, spring, nature", 7600, new Color(0xC2185B)),
            new Item(105, "photo", "forest, trees, nature", 7000, new Color(0x1B5E20)),
            new Item(106, "photo", "desert, sand, sunset", 6400, new Color(0xEF6C00)),
            new Item(107, "vector", "abstract, shapes", 5900, new Color(0x6A1B9A)),
            new Item(108, "photo", "snow, winter, mountains", 5300, new Color(0x90A4AE)),
            new Item(109, "photo", "food, fruit", 4800, new Color(0xF9A825)),
            new Item(110, "photo", "dog, animal, pet", 4200, new Color(0x795548)));

    static final List<Item> VIDEOS = Arrays.asList(
            new Item(201, "film", "ocean, waves, sea", 6600, new Color(0x00838F)),
            new Item(202, "film", "clouds, sky, timelapse", 6100, new Color(0x42A5F5)),
            new Item(203, "film", "city, traffic, night", 5500, new Color(0x37474F)),
            new Item(204, "animation", "fire, flames", 4900, new Color(0xD84315)),
            new Item(205, "film", "nature, river, forest", 4300, new Color(0x388E3C)),
            new Item(206, "film", "rain, window", 3700, new Color(0x546E7A)));

    private final HttpServer server;
    private final Gson gson = new Gson();

    public PixabayServer(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::handle);
    }

    public void start() {
        server.start();
    }

    public void stop() {
        server.stop(0);
    }

    public int getPort() {
        return server.getAddress().getPort();
    }

    public static void main(String[] args) throws IOException {
        PixabayServer server = new PixabayServer(args.length > 0 ? Integer.parseInt(args[0]) : 8089);
        server.start();
        System.out.println("Pixabay stand-in on http://127.0.0.1:" + server.getPort() + "/api/");
    }

    private void handle(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getPath();
            Map<String, String> query = parseQuery(exchange.getRequestURI().getRawQuery());
            String base = "http://" + exchange.getRequestHeaders().getFirst("Host") + "/";
            if (path.equals("/api/") || path.equals("/api/videos/")) {
                search(exchange, query, base, path.equals("/api/videos/"));
            } else if (path.startsWith("/media/") && path.endsWith(".png")) {
                send(exchange, 200, "image/png", placeholder(findItem(path), 640, 426));
            } else if (path.startsWith("/video/") && path.endsWith("_295x166.jpg")) {
                send(exchange, 200, "image/png", placeholder(findItem(path), 295, 166));
            } else if (path.startsWith("/media/") && path.endsWith(".mp4") && findItem(path) != null) {
                try (InputStream video = PixabayServer.class.getResourceAsStream("placeholder.mp4")) {
                    send(exchange, 200, "video/mp4", video.readAllBytes());
                }
            } else {
                sendText(exchange, 404, "Not found");
            }
        } catch (RuntimeException e) {
            sendText(exchange, 400, "[ERROR 400] " + e.getMessage());
        }
    }

    /**
     * No key parameter is read here, while the real API rejects requests without a valid key.
     */
    private void search(HttpExchange exchange, Map<String, String> query, String base, boolean videos) throws IOException {
        String[] words = query.getOrDefault("q", "").toLowerCase(Locale.ROOT).split("[+\\s]+");
        String imageType = query.getOrDefault("image_type", "all");
        List<Item> matches = new ArrayList<>();
        for (Item item : videos ? VIDEOS : IMAGES) {
            boolean typeMatches = videos || imageType.equals("all") || imageType.equals(item.type);
            boolean wordsMatch = true;
            for (String word : words) {
                wordsMatch &= word.isEmpty() || item.tags.contains(word);
            }
            if (typeMatches && wordsMatch) {
                matches.add(item);
            }
        }
        matches.sort(Comparator.comparingInt((Item item) -> item.views).reversed());
        int page = Integer.parseInt(query.getOrDefault("page", "1"));
        // per_page is taken as given here; the real API accepts only 3 to 200.
        int perPage = Integer.parseInt(query.getOrDefault("per_page", "20"));
        int from = (page - 1) * perPage;
        if (page < 1 || (from >= matches.size() && page > 1)) {
            sendText(exchange, 400, "[ERROR 400] \"page\" is out of valid range.");
            return;
        }
        List<Map<String, Object>> hits = new ArrayList<>();
        for (Item item : matches.subList(from, Math.min(matches.size(), from + perPage))) {
            hits.add(videos ? videoHit(item, base) : imageHit(item, base));
        }
        Map<String, Object> body = new LinkedHashMap<>();
        body.put("total", matches.size());
        // totalHits always equals total here; the real API caps accessible hits, by default at
        // 500.
        body.put("totalHits", matches.size());
        body.put("hits", hits);
        send(exchange, 200, "application/json; charset=utf-8", gson.toJson(body).getBytes(StandardCharsets.UTF_8));
    }

    private static Map<String, Object> imageHit(Item item, String base) {
        Map<String, Object> hit = new LinkedHashMap<>();
        hit.put("id", item.id);
        hit.put("type", item.type);
        hit.put("tags", item.tags);
        hit.put("views", item.views);
        hit.put("previewURL", base + "media/" + item.id + ".png");
        hit.put("webformatURL", base + "media/" + item.id + ".png");
        hit.put("largeImageURL", base + "media/" + item.id + ".png");
        return hit;
    }

    private static Map<String, Object> videoHit(Item item, String base) {
        Map<String, Object> videos = new LinkedHashMap<>();
        for (String size : new String[]{"large", "medium", "small", "tiny"}) {
            Map<String, Object> file = new LinkedHashMap<>();
            file.put("url", base + "media/" + item.id + ".mp4");
            // Every size gets the same fixed 320 × 180 and size 0 here, where the real API reports
            // each file's own dimensions and byte size.
            file.put("width", 320);
            file.put("height", 180);
            file.put("size", 0);
            videos.put(size, file);
        }
        Map<String, Object> hit = new LinkedHashMap<>();
        hit.put("id", item.id);
        hit.put("type", item.type);
        hit.put("tags", item.tags);
        hit.put("views", item.views);
        hit.put("picture_id", String.valueOf(item.id));
        hit.put("videos", videos);
        return hit;
    }

    /** The catalogue item whose id starts the file name of the path, or null. */
    private static Item findItem(String path) {
        String name = path.substring(path.lastIndexOf('/') + 1).split("[._]")[0];
        for (List<Item> items : Arrays.asList(IMAGES, VIDEOS)) {
            for (Item item : items) {
                if (String.valueOf(item.id).equals(name)) {
                    return item;
                }
            }
        }
        return null;
    }

    /** A solid rectangle in the item's colour. */
    private static byte[] placeholder(Item item, int width, int height) throws IOException {
        if (item == null) {
            throw new IllegalArgumentException("no such media");
        }
        BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
        Graphics2D graphics = image.createGraphics();
        graphics.setColor(item.color);
        graphics.fillRect(0, 0, width, height);
        graphics.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return out.toByteArray();
    }

    private static Map<String, String> parseQuery(String rawQuery) {
        Map<String, String> query = new HashMap<>();
        if (rawQuery != null) {
            for (String pair : rawQuery.split("&")) {
                String[] parts = pair.split("=", 2);
                query.put(URLDecoder.decode(parts[0], StandardCharsets.UTF_8),
                        parts.length > 1 ? URLDecoder.decode(parts[1], StandardCharsets.UTF_8) : "");
            }
        }
        return query;
    }

    private static void sendText(HttpExchange exchange, int status, String text) throws IOException {
        send(exchange, status, "text/plain; charset=utf-8", text.getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange exchange, int status, String contentType, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", contentType);
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
