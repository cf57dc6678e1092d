// Stand-in for the app's backend server: placeholder images and sounds.
package stubs.backend;

import javax.imageio.ImageIO;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * GET /img/NAME.png -> a solid square whose colour comes from the name's hash; GET /audio/NAME.wav -> one second of
 * silence (the events' music and sound effects).
 */
final class Images {
    private static final Map<String, byte[]> CACHE = new ConcurrentHashMap<>();

    private Images() {
    }

    static void register(BackendServer server) {
        server.route("/img/*", r -> {
            String name = r.path.substring("/img/".length());
            if (!name.endsWith(".png") || name.length() <= 4) return Reply.json(404, Api.message("No such image: " + name));
            return new Reply(200, "image/png", CACHE.computeIfAbsent(name, Images::png));
        });
        server.route("/audio/*", r -> r.path.endsWith(".wav") ? new Reply(200, "audio/wav", silence())
                : Reply.json(404, Api.message("No such sound: " + r.path)));
    }

    /** A PCM WAV file: 8 kHz, 8-bit mono, one second at the silent level 128. */
    static byte[] silence() {
        int rate = 8000;
        java.nio.ByteBuffer b = java.nio.ByteBuffer.allocate(44 + rate).order(java.nio.ByteOrder.LITTLE_ENDIAN);
        b.put("RIFF".getBytes()).putInt(36 + rate).put("WAVE".getBytes()).put("fmt ".getBytes()).putInt(16)
                .putShort((short) 1).putShort((short) 1).putInt(rate).putInt(rate).putShort((short) 1).putShort((short) 8)
                .put("data".getBytes()).putInt(rate);
        while (b.hasRemaining()) b.put((byte) 128);
        return b.array();
    }

    static byte[] png(String name) {
        System.setProperty("java.awt.headless", "true");
        float hue = (name.hashCode() & 0xffff) / 65536f;
        BufferedImage img = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = img.createGraphics();
        g.setColor(Color.getHSBColor(hue, 0.55f, 0.85f));
        g.fillRect(0, 0, 64, 64);
        g.dispose();
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            ImageIO.write(img, "png", out);
            return out.toByteArray();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }
}
