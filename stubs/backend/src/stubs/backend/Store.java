// Stand-in for the app's backend server: seed data and in-memory state.
package stubs.backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Seed files are JSON under stubs/backend/data (JVM property backend.data overrides the folder); the
 * text ${base} in them becomes the server's URL. Each server has its own copy, so changes made
 * through the API last until it stops.
 */
public final class Store {
    private final String baseUrl;
    private final Path dataDir;
    private final Map<String, JsonElement> seeds = new ConcurrentHashMap<>();
    private final List<JsonObject> members = new ArrayList<>();
    /** Issued member tokens: token value -> member ID. */
    private final Map<String, Integer> tokens = new ConcurrentHashMap<>();
    /** Issued verification codes: key (purpose and account) -> code and its expiry time. */
    private final Map<String, Code> codes = new ConcurrentHashMap<>();

    Store(String baseUrl) {
        this.baseUrl = baseUrl;
        this.dataDir = findDataDir();
        for (JsonElement e : seed("members.json").getAsJsonArray()) members.add(e.getAsJsonObject());
    }

    private static Path findDataDir() {
        String prop = System.getProperty("backend.data");
        if (prop != null) return Paths.get(prop);
        Path rel = Paths.get("stubs", "backend", "data");
        if (Files.isDirectory(rel)) return rel;
        try {
            // Walk up from the compiled classes (e.g. target/test-classes) to the project folder.
            Path p = Paths.get(BackendServer.class.getProtectionDomain().getCodeSource().getLocation().toURI());
            for (; p != null; p = p.getParent()) {
                if (Files.isDirectory(p.resolve(rel))) return p.resolve(rel);
            }
        } catch (Exception ignored) {
        }
        throw new IllegalStateException("seed data folder not found; set -Dbackend.data=<path to stubs/backend/data>");
    }

    public String baseUrl() {
        return baseUrl;
    }

    /** A seed file's JSON (a fresh copy per server; handlers may change it to keep state). */
    public JsonElement seed(String file) {
        return seeds.computeIfAbsent(file, f -> {
            try {
                String text = Files.readString(dataDir.resolve(f), StandardCharsets.UTF_8);
                return JsonParser.parseString(text.replace("${base}", baseUrl));
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        });
    }

    public synchronized List<JsonObject> members() {
        return new ArrayList<>(members);
    }

    public synchronized JsonObject memberById(int id) {
        for (JsonObject m : members) if (m.get("ID").getAsInt() == id) return m;
        return null;
    }

    /** The member whose mobile number or e-mail (any case) is the given account text; a deleted account is none's. */
    public synchronized JsonObject memberByAccount(String account) {
        if (account == null) return null;
        for (JsonObject m : members) {
            if (m.has("Deleted")) continue;
            if (account.equals(text(m, "MobilePhoneNo")) || account.equalsIgnoreCase(text(m, "Email"))) return m;
        }
        return null;
    }

    /**
     * Adds a new member under the next free ID (set on the object) and returns it, or returns null
     * when its mobile number or e-mail is already a member's.
     */
    public synchronized JsonObject addMember(JsonObject member) {
        String mobile = text(member, "MobilePhoneNo"), email = text(member, "Email");
        if (memberByAccount(mobile) != null || (email != null && memberByAccount(email) != null)) return null;
        int id = 0;
        for (JsonObject m : members) id = Math.max(id, m.get("ID").getAsInt());
        member.addProperty("ID", id + 1);
        members.add(member);
        return member;
    }

    /** Keeps a verification code for the key until expiresAt (epoch ms), replacing the key's earlier code. */
    public void putCode(String key, String code, long expiresAt) {
        codes.put(key, new Code(code, expiresAt));
    }

    /** True when the code is the key's unexpired code; it is then used up. */
    public boolean takeCode(String key, String code) {
        Code c = codes.get(key);
        if (c == null || code == null || !c.value.equals(code.trim()) || System.currentTimeMillis() > c.expiresAt) {
            return false;
        }
        return codes.remove(key, c);
    }

    public String issueToken(int memberId) {
        String token = UUID.randomUUID().toString().replace("-", "");
        tokens.put(token, memberId);
        return token;
    }

    /** The member when the token was issued to that member ID, else null. */
    public JsonObject memberForToken(Integer memberId, String token) {
        if (memberId == null || token == null) return null;
        Integer owner = tokens.get(token);
        return memberId.equals(owner) ? memberById(memberId) : null;
    }

    public void revokeToken(String token) {
        if (token != null) tokens.remove(token);
    }

    private static final class Code {
        final String value;
        final long expiresAt;

        Code(String value, long expiresAt) {
            this.value = value;
            this.expiresAt = expiresAt;
        }
    }

    static String text(JsonObject o, String field) {
        JsonElement e = o.get(field);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }
}
