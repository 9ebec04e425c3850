package stubserver;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;
import javax.imageio.ImageIO;

/**
 * The files the server hands out by url, made when asked: placeholder pictures (/img/, one solid
 * colour per name, so that pictures tell apart), media clips (/media/), live streams and replays
 * (/live/, /replay/: a finished HLS playlist), web pages (/web/, /shop/, /liveEvent/) and the share
 * pages (/share/...). A share page or live-event page with an id (or code) names the article, fact
 * post or invitation it names and answers 404 for an id that names none; each visit of a share page
 * is kept in table "shareVisits" (path, id). Nothing here is decoded or played by the server.
 */
final class Placeholder {
    private Placeholder() {
    }

    /** Whether the path is one of the placeholder files' folders. */
    static boolean serves(String path) {
        return path.matches("/(img|media|live|replay|web|shop|liveEvent|share)/.+");
    }

    /** The file at path (query: the url's parameters), or null when there is none. */
    static byte[] file(StubServer s, String path, Map<String, Object> query) throws IOException {
        String name = path.substring(path.lastIndexOf('/') + 1);
        if (path.startsWith("/img/")) {
            return png(path.substring(5));
        }
        if (path.startsWith("/media/")) {
            return ("placeholder clip " + name).getBytes(StandardCharsets.UTF_8);
        }
        if (path.startsWith("/live/") || path.startsWith("/replay/")) {
            return "#EXTM3U\n#EXT-X-VERSION:3\n#EXT-X-TARGETDURATION:10\n#EXT-X-ENDLIST\n".getBytes(StandardCharsets.UTF_8);
        }
        if (path.startsWith("/share/") || path.startsWith("/liveEvent/")) {
            String id = String.valueOf(query.getOrDefault("id", query.getOrDefault("code", "")));
            String title = id.isEmpty() ? name : title(s, id);
            if (title == null) {
                return null;
            }
            if (path.startsWith("/share/")) {
                Map<String, Object> visit = new LinkedHashMap<>();
                visit.put("path", path);
                visit.put("id", id);
                s.table("shareVisits").add(visit);
            }
            return html(title);
        }
        return html(name.replaceAll("\\.html$", ""));
    }

    /** The title of the article, fact post or invitation code the id names, or null. */
    private static String title(StubServer s, String id) {
        Map<String, Object> article = HomeApi.article(s, id);
        if (article != null) {
            return String.valueOf(article.get("title"));
        }
        for (Map<String, Object> post : s.table("factPosts")) {
            if (id.equals(post.get("personalnewsId"))) {
                return String.valueOf(post.get("info"));
            }
        }
        for (Map<String, Object> user : s.table("users")) {
            if (id.equals(user.get("userInvitation"))) {
                return "邀请码 " + id;
            }
        }
        return null;
    }

    private static byte[] html(String title) {
        return ("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + title + "</title></head><body><h1>" + title
                + "</h1></body></html>").getBytes(StandardCharsets.UTF_8);
    }

    static byte[] png(String name) throws IOException {
        BufferedImage img = new BufferedImage(64, 40, BufferedImage.TYPE_INT_RGB);
        float hue = (name.hashCode() & 0xffff) / 65536f;
        int rgb = Color.HSBtoRGB(hue, 0.55f, 0.85f);
        for (int y = 0; y < img.getHeight(); y++) {
            for (int x = 0; x < img.getWidth(); x++) img.setRGB(x, y, rgb);
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, "png", out);
        return out.toByteArray();
    }

    /** The content type of a placeholder file by its name. */
    static String type(String path) {
        if (path.endsWith(".png")) return "image/png";
        if (path.endsWith(".m3u8")) return "application/vnd.apple.mpegurl";
        if (path.endsWith(".mp4")) return "video/mp4";
        if (path.endsWith(".mp3")) return "audio/mpeg";
        return path.startsWith("/media/") ? "application/octet-stream" : "text/html;charset=utf-8";
    }
}
