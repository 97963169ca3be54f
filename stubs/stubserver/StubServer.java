// Stand-in for the app's REST backend (the maker's server can't be had here): a small in-memory replacement,
// written from the app's own callers (data/api/*.java Retrofit interfaces, data/dto, the use cases and
// RetrofitModuleInterceptor). Bound to 127.0.0.1 only. The catalogue is seed data (seed.json); accounts,
// tokens, library, collections, covers, views, issue reports and prints are live state held in memory.
// E-mails are not sent: codes and links are printed to stdout and codeFor(email) returns the last code.
// It grants no subscription by itself: content answers "subscription-required" until test code calls
// subscribe(email). Google sign-in accepts the ID token "standin-google-id-token:<email>" of the sign-in stand-in.
package stubserver;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.IOException;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.time.Duration;
import java.time.Instant;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Collection;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.HexFormat;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.TreeSet;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.function.Function;
import java.util.function.Predicate;
import java.util.stream.Collectors;

/**
 * Runs an in-memory JSON server on the JDK HttpServer. The constructor loads seed.json with Gson
 * into id-keyed maps, creates the seeded users and collections, and starts listening on the
 * loopback address. Each exchange is parsed into a Req, then route runs under a lock on the
 * server, so one request at a time reads or changes state. route tests method and path segments in
 * order, with "*" as a wildcard, and that order gates access: account and token routes come first,
 * then a valid bearer access token is required for covers and profile routes, and only after those
 * an unexpired first entitlement. Handlers return a map or list that is serialised to JSON, an Out
 * carrying raw bytes, or NO_CONTENT for a 204. A Fail becomes its status with a detail message, a
 * NumberFormatException becomes 422, and any other runtime error becomes 500.
 */
public final class StubServer {
    static final String GOOGLE_TOKEN_PREFIX = "standin-google-id-token:";
    private static final Duration ACCESS_TTL = Duration.ofMinutes(30), REFRESH_TTL = Duration.ofDays(30);
    private static final Object NO_CONTENT = new Object();

    // Seed shapes (field names = keys in seed.json)
    static final class Author { int id; String firstName, lastName, nickname; List<String> roles; }
    static final class Publisher { int id; String name, role; }
    static final class Book { int id, yearPublished; String title, cover, addedAt; List<Integer> publishers = List.of(); }
    static final class BookRef { int bookId, bookSongNumber; }
    static final class Song {
        int id, yearPublished; Integer rootId; String title, firstLine, chorus, pdfKey, copyrightText, source, addedAt;
        boolean isPublicDomain, hasNoCopyright, hasProjectorData;
        List<Integer> authors = List.of(); List<String> topics = List.of(); List<BookRef> books = List.of();
    }
    static final class Library { List<Integer> songs = List.of(), books = List.of(), collections = List.of(); }
    static final class SeedUser { String email, name, password; int credits; List<String> roles = List.of(); Library library; }
    static final class Coll {
        int id; boolean featured; String title, cover, owner, visibility, createdAt, updatedAt;
        List<Integer> songs = new ArrayList<>(); transient Map<Integer, String> added = new HashMap<>();
    }
    static final class Discover { List<Integer> songs = List.of(), books = List.of(), collections = List.of(), picker = List.of(); }
    static final class Seed { List<Author> authors; List<Publisher> publishers; List<Book> books; List<Song> songs; List<SeedUser> users; List<Coll> collections; Discover discover; }

    static final class User {
        final String id = UUID.randomUUID().toString();
        String email, name, salt, hash;
        boolean verified;
        int credits;
        List<String> roles = List.of();
        final List<Map<String, Object>> entitlements = new ArrayList<>();
        // library: item id -> ISO time it was added
        final Map<Integer, String> songs = new LinkedHashMap<>(), books = new LinkedHashMap<>(), collections = new LinkedHashMap<>();
        final LinkedList<Integer> recents = new LinkedList<>();
    }
    record Token(String userId, Instant expires) {}
    record Print(int id, String userId, String type, String title, Integer songId, int useCount, String createdAt, byte[] pdf) {}
    record Out(int status, byte[] body, String type) {}
    static final class Fail extends RuntimeException {
        final int status;
        Fail(int status, String detail) { super(detail); this.status = status; }
    }

    private final Gson gson = new Gson();
    private final SecureRandom random = new SecureRandom();
    private final HttpServer http;
    private final ExecutorService pool;
    private final Map<Integer, Author> authors = new LinkedHashMap<>();
    private final Map<Integer, Publisher> publishers = new LinkedHashMap<>();
    private final Map<Integer, Book> books = new LinkedHashMap<>();
    private final Map<Integer, Song> songs = new LinkedHashMap<>();
    private final Map<Integer, Coll> collections = new LinkedHashMap<>();
    private final Map<String, User> users = new LinkedHashMap<>();
    private final Map<String, Token> accessTokens = new HashMap<>(), refreshTokens = new HashMap<>();
    private final Map<String, String> codes = new HashMap<>(), resetCodes = new HashMap<>(), lastCode = new HashMap<>();
    private final Map<String, byte[]> covers = new HashMap<>();
    private final Map<String, String> coverOwners = new HashMap<>();
    private final Map<String, Integer> pdfFetches = new HashMap<>();
    private final Set<Integer> withdrawnBooks = new HashSet<>();
    private final List<Print> prints = new ArrayList<>();
    private final List<String[]> views = new ArrayList<>(), issues = new ArrayList<>();
    private final Discover discover;
    private int nextCollection = 1000, nextPrint = 1, nextEntitlement = 1;

    private StubServer(int port, Path seedFile) throws IOException {
        Seed seed;
        try (Reader in = Files.newBufferedReader(seedFile)) {
            seed = gson.fromJson(in, Seed.class);
        }
        seed.authors.forEach(a -> authors.put(a.id, a));
        seed.publishers.forEach(p -> publishers.put(p.id, p));
        seed.books.forEach(b -> books.put(b.id, b));
        seed.songs.forEach(s -> songs.put(s.id, s));
        for (SeedUser su : seed.users) {
            User u = newUser(su.email, su.name, su.password);
            u.verified = true;
            u.credits = su.credits;
            u.roles = su.roles;
            if (su.library != null) {
                su.library.songs.forEach(id -> u.songs.put(id, now()));
                su.library.books.forEach(id -> u.books.put(id, now()));
                su.library.collections.forEach(id -> u.collections.put(id, now()));
            }
        }
        for (Coll c : seed.collections) {
            c.owner = byEmail(c.owner).id;
            c.added = new HashMap<>();
            c.songs.forEach(id -> c.added.put(id, c.createdAt));
            c.updatedAt = c.createdAt;
            collections.put(c.id, c);
            users.get(c.owner).collections.put(c.id, c.createdAt);
        }
        discover = seed.discover;
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        pool = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "stubserver");
            t.setDaemon(true);
            return t;
        });
        http.setExecutor(pool);
        http.createContext("/", this::handle);
        http.start();
    }

    public static StubServer start(int port) {
        return start(port, Paths.get("stubs/stubserver/seed.json"));
    }

    public static StubServer start(int port, Path seedFile) {
        try {
            return new StubServer(port, seedFile);
        } catch (IOException e) {
            throw new IllegalStateException("stub server could not start", e);
        }
    }

    public int port() { return http.getAddress().getPort(); }

    public void stop() {
        http.stop(0);
        pool.shutdownNow();
    }

    public static void main(String[] args) {
        StubServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080,
                Paths.get(args.length > 1 ? args[1] : "stubs/stubserver/seed.json"));
        System.out.println("[stubserver] listening on http://127.0.0.1:" + s.port() + "/");
    }

    // ---- for tests and the person at the start command ----

    /** The last verification or password-reset code "mailed" to this address, or null. */
    public synchronized String codeFor(String email) { return lastCode.get(email.trim().toLowerCase()); }

    /** Test-only: gives the user a valid subscription entitlement (the server never does so itself). */
    public synchronized void subscribe(String email) {
        Instant now = Instant.now().truncatedTo(ChronoUnit.SECONDS);
        Map<String, Object> e = map("id", nextEntitlement++, "name", "Stanza Premium", "createdAt", now.toString(),
                "expiresAt", now.plus(Duration.ofDays(30)).toString(), "duration", "P1M", "status", "active", "source", "purchase");
        byEmail(email).entitlements.add(0, e);
    }

    /** Test-only: stands for a print-credit purchase, which reaches the real backend from the store. */
    public synchronized void addCredits(String email, int credits) { byEmail(email).credits += credits; }

    /** Test-only: ends the user's access tokens (and refresh tokens too when asked), as expiry would. */
    public synchronized void expireTokens(String email, boolean refreshToo) {
        String id = byEmail(email).id;
        accessTokens.values().removeIf(t -> t.userId.equals(id));
        if (refreshToo) refreshTokens.values().removeIf(t -> t.userId.equals(id));
    }

    /** The notes of the issue reports received for a song, oldest first. */
    public synchronized List<String> issueNotes(int songId) {
        return issues.stream().filter(i -> i[1].equals(String.valueOf(songId))).map(i -> i[2]).collect(Collectors.toList());
    }

    /** The ids in the user's library of the given kind ("songs", "books" or "collections"). */
    public synchronized Set<Integer> library(String email, String kind) {
        User u = byEmail(email);
        return Set.copyOf((kind.equals("songs") ? u.songs : kind.equals("books") ? u.books : u.collections).keySet());
    }

    /** The [start, end] times of each view posted for a song, oldest first. */
    public synchronized List<String[]> viewTimes(int songId) {
        return views.stream().filter(v -> v[1].equals(String.valueOf(songId))).map(v -> new String[] {v[3], v[4]}).collect(Collectors.toList());
    }

    /** How many times the sheet music stored under this key has been fetched. */
    public synchronized int pdfFetches(String key) { return pdfFetches.getOrDefault(key, 0); }

    /** Test-only: the book is no longer served (asked for, it is not found), or served again. */
    public synchronized void withdrawBook(int id, boolean withdrawn) {
        if (withdrawn) withdrawnBooks.add(id); else withdrawnBooks.remove(id);
    }

    // ---- HTTP ----

    private final class Req {
        final String method;
        final List<String> path = new ArrayList<>();
        final Map<String, List<String>> query;
        final byte[] body;
        final HttpExchange x;

        Req(HttpExchange x) throws IOException {
            this.x = x;
            method = x.getRequestMethod();
            for (String s : x.getRequestURI().getRawPath().split("/")) if (!s.isEmpty()) path.add(decode(s));
            query = form(x.getRequestURI().getRawQuery());
            body = x.getRequestBody().readAllBytes();
        }

        boolean is(String m, String... pattern) {
            if (!method.equals(m) || path.size() != pattern.length) return false;
            for (int i = 0; i < pattern.length; i++) if (!pattern[i].equals("*") && !pattern[i].equals(path.get(i))) return false;
            return true;
        }

        String p(int i) { return path.get(i); }
        String q(String key) { List<String> v = query.get(key); return v == null || v.isEmpty() ? null : v.get(0); }
        Integer qInt(String key) { String v = q(key); return v == null || v.isEmpty() ? null : Integer.valueOf(v); }

        JsonObject json() {
            JsonElement e;
            try {
                e = body.length == 0 ? null : gson.fromJson(new String(body, StandardCharsets.UTF_8), JsonElement.class);
            } catch (JsonParseException bad) {
                e = null;
            }
            if (e == null || !e.isJsonObject()) throw new Fail(422, "A JSON object body is required");
            return e.getAsJsonObject();
        }

        String bearer() {
            String h = x.getRequestHeaders().getFirst("Authorization");
            if (h == null || !h.regionMatches(true, 0, "Bearer ", 0, 7)) return null;
            String t = h.substring(7).trim();
            return t.isEmpty() || t.equals("null") ? null : t;
        }
    }

    private void handle(HttpExchange x) throws IOException {
        Out out;
        try {
            Req r = new Req(x);
            Object result;
            synchronized (this) {
                result = route(r);
            }
            if (result == NO_CONTENT) out = new Out(204, null, null);
            else if (result instanceof Out o) out = o;
            else out = new Out(200, gson.toJson(result).getBytes(StandardCharsets.UTF_8), "application/json");
        } catch (Fail f) {
            out = error(f.status, f.getMessage());
        } catch (RuntimeException e) {
            e.printStackTrace();
            out = error(e instanceof NumberFormatException ? 422 : 500, String.valueOf(e));
        }
        if (out.type != null) x.getResponseHeaders().set("Content-Type", out.type);
        if (out.body == null) {
            x.sendResponseHeaders(out.status, -1);
        } else {
            x.sendResponseHeaders(out.status, out.body.length);
            try (OutputStream os = x.getResponseBody()) {
                os.write(out.body);
            }
        }
        x.close();
    }

    private Out error(int status, String detail) {
        return new Out(status, gson.toJson(map("detail", detail)).getBytes(StandardCharsets.UTF_8), "application/json");
    }

    private Out json(int status, Object body) {
        return new Out(status, gson.toJson(body).getBytes(StandardCharsets.UTF_8), "application/json");
    }

    private static Out pdf(byte[] bytes) { return new Out(200, bytes, "application/pdf"); }

    private Object route(Req r) {
        // account routes without a token
        if (r.is("POST", "users")) return createUser(r.json());
        if (r.is("GET", "password-reset")) return beginReset(r.q("email"));
        if (r.is("POST", "password-reset")) return finishReset(r.json());
        if (r.is("POST", "login")) return login(form(new String(r.body, StandardCharsets.UTF_8)));
        if (r.is("POST", "sso", "google")) return google(r.json());
        if (r.is("GET", "users", "me", "token")) return refresh(r.bearer());
        if (r.is("POST", "users", "*", "code")) return sendCode(user(r.p(1)));
        if (r.is("POST", "users", "*", "verify")) return verify(user(r.p(1)), r.json());
        User u = authenticate(r.bearer());
        // covers are shown by the image loader, which refreshes on 401 only: no subscription gate here
        if (r.is("GET", "bucket", "covers", "*")) return coverImage(r.p(2));
        if (r.is("GET", "users", "me")) return userDto(u);
        if (r.is("PUT", "users", "me")) return rename(u, r.json());
        if (r.is("DELETE", "users", "*")) return deleteUser(u, r.p(1));
        if (r.is("PUT", "users", "*", "password")) return changePassword(u, r.p(1), r.json());
        if (!subscribed(u)) throw new Fail(403, "subscription-required");
        if (r.is("GET", "users", "me", "library"))
            return map("books", myBooks(u, null), "songs", mySongs(u, null), "collections", myCollections(u, null));
        if (r.is("GET", "users", "me", "library", "songs")) return mySongs(u, r.q("sort"));
        if (r.is("GET", "users", "me", "library", "books")) return myBooks(u, r.q("sort"));
        if (r.is("GET", "users", "me", "library", "collections")) return myCollections(u, r.q("sort"));
        if (r.is("PUT", "users", "me", "library", "*", "*", "*")) return toggle(u, r.p(3), Integer.parseInt(r.p(4)), r.p(5));
        if (r.is("GET", "users", "me", "recents")) return recents(u, r.qInt("limit"));
        if (r.is("GET", "users", "me", "prints")) return myPrints(u);
        if (r.is("GET", "users", "me", "prints", "*", "pdf")) return pdf(print(u, r.p(3), r.q("type")).pdf);
        if (r.is("POST", "users", "me", "prints", "*", "email")) return emailPrint(u, print(u, r.p(3), r.q("type")));
        if (r.is("GET", "songs")) return songList(r, s -> r.q("topic") == null || s.topics.contains(r.q("topic")));
        if (r.is("GET", "songs", "*")) return songDto(song(r.p(1)), null);
        if (r.is("POST", "songs", "*", "print")) return printSong(u, song(r.p(1)), useCount(r.json()));
        if (r.is("POST", "songs", "*", "view")) return view(u, song(r.p(1)), r.json());
        if (r.is("POST", "songs", "*", "issue")) return issue(u, song(r.p(1)), r.json());
        if (r.is("GET", "books")) return sorted(books.values(), r.q("sort"), catalogueKeys(b -> b.addedAt, b -> b.yearPublished, b -> b.title))
                .stream().map(this::bookDto).collect(Collectors.toList());
        if (r.is("GET", "books", "*")) return bookDto(book(r.p(1)));
        if (r.is("GET", "books", "*", "songs")) return bookSongs(book(r.p(1)));
        if (r.is("GET", "collections")) return collections.values().stream().filter(c -> visible(u, c)).map(this::collectionDto).collect(Collectors.toList());
        if (r.is("POST", "collections")) return createCollection(u, r.json());
        if (r.is("GET", "collections", "*")) return collectionWithSongs(collection(u, r.p(1)), r.q("songSort"));
        if (r.is("PUT", "collections", "*")) return replaceCollection(owned(u, r.p(1)), r.json());
        if (r.is("DELETE", "collections", "*")) return deleteCollection(owned(u, r.p(1)));
        if (r.is("POST", "collections", "*", "print")) return printCollection(u, collection(u, r.p(1)), useCount(r.json()));
        if (r.is("GET", "discover")) return map("songs", discover.songs.stream().map(id -> songDto(songs.get(id), null)).collect(Collectors.toList()),
                "featured", featured(u));
        if (r.is("GET", "discover", "songs")) return discover.picker.stream().map(id -> songDto(songs.get(id), null)).collect(Collectors.toList());
        if (r.is("GET", "authors")) return authors.values().stream().map(this::authorDto).collect(Collectors.toList());
        if (r.is("GET", "authors", "*", "songs")) {
            int id = Integer.parseInt(r.p(1));
            if (!authors.containsKey(id)) throw new Fail(404, "Author not found");
            return songList(r, s -> s.authors.contains(id));
        }
        if (r.is("GET", "topics")) return songs.values().stream().flatMap(s -> s.topics.stream()).collect(Collectors.toCollection(TreeSet::new));
        if (r.is("GET", "search")) return search(u, r);
        if (r.is("POST", "bucket", "covers")) return uploadCover(u, r);
        if (r.is("DELETE", "bucket", "covers", "*")) return deleteCover(u, r.p(2));
        if (r.is("GET", "bucket", "songs", "*")) return songPdf(r.p(2));
        throw new Fail(404, "Not Found");
    }

    // ---- accounts and tokens ----

    private User newUser(String email, String name, String password) {
        User u = new User();
        u.email = email.trim().toLowerCase();
        u.name = name == null || name.isBlank() || name.equals("unavailable") ? u.email.substring(0, u.email.indexOf('@')) : name.trim();
        if (password != null) setPassword(u, password);
        users.put(u.id, u);
        return u;
    }

    private void setPassword(User u, String password) {
        byte[] salt = new byte[16];
        random.nextBytes(salt);
        u.salt = HexFormat.of().formatHex(salt);
        u.hash = hash(u.salt, password);
    }

    private static String hash(String salt, String password) {
        try {
            MessageDigest d = MessageDigest.getInstance("SHA-256");
            d.update(salt.getBytes(StandardCharsets.UTF_8));
            return HexFormat.of().formatHex(d.digest(password.getBytes(StandardCharsets.UTF_8)));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    private static boolean passwordMatches(User u, String password) {
        return u.hash != null && password != null && MessageDigest.isEqual(u.hash.getBytes(StandardCharsets.UTF_8),
                hash(u.salt, password).getBytes(StandardCharsets.UTF_8));
    }

    private User findEmail(String email) {
        String e = email == null ? "" : email.trim().toLowerCase();
        return users.values().stream().filter(u -> u.email.equals(e)).findFirst().orElse(null);
    }

    private User byEmail(String email) {
        User u = findEmail(email);
        if (u == null) throw new IllegalArgumentException("no user " + email);
        return u;
    }

    private User user(String id) {
        User u = users.get(id);
        if (u == null) throw new Fail(404, "User not found");
        return u;
    }

    private Object createUser(JsonObject b) {
        String email = str(b, "email"), password = str(b, "password"), name = str(b, "name");
        if (name == null) name = str(b, "username");
        if (email == null || !email.matches("^[^@\\s]+@[^@\\s]+\\.[^@\\s]+$")) throw new Fail(422, "A valid email address is required");
        if (password == null || password.length() < 8) throw new Fail(422, "Password must be at least 8 characters");
        if (findEmail(email) != null) throw new Fail(409, "An account with this email already exists");
        User u = newUser(email, name, password);
        mailCode(u, codes, "verification");
        return json(201, userDto(u));
    }

    private Object sendCode(User u) {
        mailCode(u, codes, "verification");
        return map("message", "A new verification code was sent to " + u.email);
    }

    private Object verify(User u, JsonObject b) {
        String code = str(b, "code") != null ? str(b, "code") : str(b, "verification_code");
        if (code == null || !code.trim().equals(codes.get(u.id))) throw new Fail(400, "Invalid verification code");
        codes.remove(u.id);
        u.verified = true;
        return userDto(u);
    }

    private void mailCode(User u, Map<String, String> store, String kind) {
        String code = String.format("%06d", random.nextInt(1_000_000));
        store.put(u.id, code);
        lastCode.put(u.email, code);
        System.out.println("[stubserver] mail to " + u.email + ": your " + kind + " code is " + code);
    }

    private Object beginReset(String email) {
        User u = findEmail(email);
        if (u == null) throw new Fail(404, "No account uses this email address");
        mailCode(u, resetCodes, "password reset");
        return map("message", "A reset code was sent to " + u.email);
    }

    private Object finishReset(JsonObject b) {
        User u = findEmail(str(b, "email"));
        String code = str(b, "code"), password = str(b, "newPassword");
        if (u == null || code == null || !code.trim().equals(resetCodes.get(u.id))) throw new Fail(400, "Invalid reset code");
        if (password == null || password.length() < 8) throw new Fail(422, "Password must be at least 8 characters");
        resetCodes.remove(u.id);
        setPassword(u, password);
        u.verified = true;
        revoke(u.id);
        return map("message", "Password reset");
    }

    private Object login(Map<String, List<String>> f) {
        User u = findEmail(first(f, "username"));
        if (u == null || !passwordMatches(u, first(f, "password"))) throw new Fail(401, "Incorrect email or password");
        return tokens(u, null);
    }

    private Object google(JsonObject b) {
        // the sign-in stand-in's ID token names the account; any field may carry it
        String token = b.entrySet().stream().map(e -> e.getValue().isJsonPrimitive() ? e.getValue().getAsString() : "")
                .filter(v -> v.startsWith(GOOGLE_TOKEN_PREFIX)).findFirst().orElse(null);
        String email = token == null ? "" : token.substring(GOOGLE_TOKEN_PREFIX.length()).trim();
        if (!email.contains("@")) throw new Fail(401, "Invalid Google ID token");
        User u = findEmail(email);
        if (u == null) u = newUser(email, str(b, "name"), null);
        u.verified = true;
        return tokens(u, null);
    }

    /** Refresh keeps the refresh token (no rotation), so screens that refresh at once all succeed. */
    private Object refresh(String bearer) {
        if (bearer == null) throw new Fail(401, "Attach refresh token via bearer auth");
        Token t = refreshTokens.get(bearer);
        if (t == null || t.expires.isBefore(Instant.now()) || !users.containsKey(t.userId)) throw new Fail(401, "Refresh Token invalid");
        return tokens(users.get(t.userId), bearer);
    }

    private Object tokens(User u, String refresh) {
        String access = newToken();
        accessTokens.put(access, new Token(u.id, Instant.now().plus(ACCESS_TTL)));
        if (refresh == null) {
            refresh = newToken();
            refreshTokens.put(refresh, new Token(u.id, Instant.now().plus(REFRESH_TTL)));
        }
        return map("access_token", access, "refresh_token", refresh, "token_type", "bearer", "user", userDto(u));
    }

    private String newToken() {
        byte[] b = new byte[32];
        random.nextBytes(b);
        return Base64.getUrlEncoder().withoutPadding().encodeToString(b);
    }

    private void revoke(String userId) {
        accessTokens.values().removeIf(t -> t.userId.equals(userId));
        refreshTokens.values().removeIf(t -> t.userId.equals(userId));
    }

    private User authenticate(String bearer) {
        Token t = bearer == null ? null : accessTokens.get(bearer);
        if (t == null || t.expires.isBefore(Instant.now()) || !users.containsKey(t.userId)) throw new Fail(401, "Could not validate credentials");
        return users.get(t.userId);
    }

    private static boolean subscribed(User u) {
        return !u.entitlements.isEmpty() && Instant.now().isBefore(Instant.parse((String) u.entitlements.get(0).get("expiresAt")));
    }

    private Object rename(User u, JsonObject b) {
        String name = str(b, "name");
        if (name == null || name.isBlank()) throw new Fail(422, "Name must not be empty");
        u.name = name.trim();
        return userDto(u);
    }

    private Object changePassword(User u, String id, JsonObject b) {
        if (!u.id.equals(id)) throw new Fail(403, "You can only change your own password");
        if (!passwordMatches(u, str(b, "oldPassword"))) throw new Fail(400, "The current password is incorrect");
        String password = str(b, "newPassword");
        if (password == null || password.length() < 8) throw new Fail(422, "Password must be at least 8 characters");
        setPassword(u, password);
        return map("message", "Password changed successfully");
    }

    private Object deleteUser(User u, String id) {
        if (!u.id.equals(id)) throw new Fail(403, "You can only delete your own account");
        for (Coll c : new ArrayList<>(collections.values())) if (c.owner.equals(u.id)) deleteCollection(c);
        prints.removeIf(p -> p.userId.equals(u.id));
        coverOwners.values().removeIf(u.id::equals);
        users.remove(u.id);
        revoke(u.id);
        return NO_CONTENT;
    }

    private Map<String, Object> userDto(User u) {
        return map("id", u.id, "email", u.email, "entitlements", u.entitlements, "isVerified", u.verified, "name", u.name,
                "credits", u.credits, "roles", u.roles);
    }

    // ---- catalogue ----

    private Song song(String id) {
        Song s = songs.get(Integer.valueOf(id));
        if (s == null) throw new Fail(404, "Song not found");
        return s;
    }

    private Book book(String id) {
        Book b = books.get(Integer.valueOf(id));
        if (b == null || withdrawnBooks.contains(b.id)) throw new Fail(404, "Book not found");
        return b;
    }

    private Map<String, Object> authorDto(Author a) {
        return map("authorId", a.id, "firstName", a.firstName, "lastName", a.lastName, "nickname", a.nickname, "roles", a.roles);
    }

    private Map<String, Object> songDto(Song s, Integer songNumber) {
        return map("id", s.id, "title", s.title, "firstLine", s.firstLine, "chorus", s.chorus, "yearPublished", s.yearPublished,
                "pdfKey", s.pdfKey, "copyrightText", s.copyrightText, "source", s.source, "isPublicDomain", s.isPublicDomain,
                "hasNoCopyright", s.hasNoCopyright, "hasProjectorData", s.hasProjectorData,
                "authors", s.authors.stream().map(id -> authorDto(authors.get(id))).collect(Collectors.toList()),
                "topics", s.topics, "songNumber", songNumber, "rootId", s.rootId,
                "books", s.books.stream().map(ref -> map("bookId", ref.bookId, "bookTitle", books.get(ref.bookId).title,
                        "bookSongNumber", ref.bookSongNumber)).collect(Collectors.toList()),
                "arrangements", s.rootId != null ? List.of() : songs.values().stream().filter(a -> Objects.equals(a.rootId, s.id))
                        .map(a -> songDto(a, null)).collect(Collectors.toList()));
    }

    private List<Song> bookMembers(Book b) {
        return songs.values().stream().filter(s -> s.books.stream().anyMatch(ref -> ref.bookId == b.id))
                .sorted(Comparator.comparingInt(s -> number(s, b))).collect(Collectors.toList());
    }

    private static int number(Song s, Book b) {
        return s.books.stream().filter(ref -> ref.bookId == b.id).findFirst().map(ref -> ref.bookSongNumber).orElse(0);
    }

    private Map<String, Object> bookDto(Book b) {
        int count = bookMembers(b).size();
        return map("actualSongCount", count, "approvedSongCount", count, "cover", b.cover, "id", b.id,
                "publishers", b.publishers.stream().map(publishers::get).collect(Collectors.toList()), "title", b.title,
                "totalSongCount", count, "yearPublished", b.yearPublished, "needsReview", false);
    }

    private Object bookSongs(Book b) {
        return bookMembers(b).stream().map(s -> songDto(s, number(s, b))).collect(Collectors.toList());
    }

    /** Root songs (arrangements are reached through their song) matching the filter, sorted and paged by offset. */
    private Object songList(Req r, Predicate<Song> filter) {
        List<Song> list = sorted(songs.values().stream().filter(s -> s.rootId == null).filter(filter).collect(Collectors.toList()),
                r.q("sort"), catalogueKeys(s -> s.addedAt, s -> s.yearPublished, s -> s.title));
        int offset = Math.max(0, Objects.requireNonNullElse(r.qInt("offset"), 0));
        Integer limit = r.qInt("limit");
        int end = limit == null || limit <= 0 ? list.size() : (int) Math.min(list.size(), (long) offset + limit);
        return offset >= end ? List.of() : list.subList(offset, end).stream().map(s -> songDto(s, null)).collect(Collectors.toList());
    }

    private static <T> Function<String, Function<T, Comparable<?>>> catalogueKeys(Function<T, String> added,
            Function<T, Integer> year, Function<T, String> title) {
        return field -> switch (field) {
            case "dateAdded" -> added::apply;
            case "yearPublished" -> year::apply;
            case "title" -> t -> title.apply(t).toLowerCase();
            default -> null;
        };
    }

    /** Sorts by a "field asc|desc" key; an empty, unknown or missing key keeps the server's order. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    private static <T> List<T> sorted(Collection<T> items, String sort, Function<String, Function<T, Comparable<?>>> keys) {
        List<T> list = new ArrayList<>(items);
        String[] parts = sort == null ? new String[0] : sort.trim().split("\\s+");
        Function<T, Comparable<?>> key = parts.length == 0 || parts[0].isEmpty() ? null : keys.apply(parts[0]);
        if (key == null) return list;
        Comparator<T> c = Comparator.comparing((Function) key, Comparator.nullsFirst(Comparator.naturalOrder()));
        list.sort(parts.length > 1 && parts[1].equalsIgnoreCase("desc") ? c.reversed() : c);
        return list;
    }

    private Object songPdf(String key) {
        Song s = songs.values().stream().filter(x -> key.equals(x.pdfKey)).findFirst().orElseThrow(() -> new Fail(404, "File not found"));
        pdfFetches.merge(key, 1, Integer::sum);
        return pdf(Blobs.pdf(pages(s, null)));
    }

    /** The sheet's pages: title and first line, then title and chorus; a print adds its stamp to each. */
    private List<List<String>> pages(Song s, String stamp) {
        List<List<String>> pages = new ArrayList<>();
        for (String line : List.of(s.firstLine, s.chorus)) {
            List<String> page = new ArrayList<>(List.of(s.title, line, s.copyrightText));
            if (stamp != null) page.add(stamp);
            pages.add(page);
        }
        return pages;
    }

    private Object view(User u, Song s, JsonObject b) {
        views.add(new String[] {u.id, String.valueOf(s.id), str(b, "source"), str(b, "viewStartDate"), str(b, "viewEndDate")});
        u.recents.remove((Integer) s.id);
        u.recents.addFirst(s.id);
        return map("message", "View recorded");
    }

    private Object issue(User u, Song s, JsonObject b) {
        String notes = str(b, "notes");
        if (notes == null || notes.isBlank()) throw new Fail(422, "Notes must not be empty");
        issues.add(new String[] {u.id, String.valueOf(s.id), notes});
        return json(201, map("message", "Issue reported"));
    }

    private Object recents(User u, Integer limit) {
        return u.recents.stream().limit(limit == null || limit <= 0 ? Long.MAX_VALUE : limit)
                .map(id -> songDto(songs.get(id), null)).collect(Collectors.toList());
    }

    private List<Object> featured(User u) {
        List<Object> items = new ArrayList<>();
        discover.books.forEach(id -> items.add(bookItem(books.get(id))));
        discover.collections.stream().map(collections::get).filter(c -> c != null && visible(u, c)).forEach(c -> items.add(collectionDto(c)));
        return items;
    }

    /** A book as a search/discover item: the app tells books apart by addedSongCount. */
    private Map<String, Object> bookItem(Book b) {
        Map<String, Object> m = bookDto(b);
        m.put("addedSongCount", m.get("actualSongCount"));
        return m;
    }

    private Object search(User u, Req r) {
        String q = Objects.requireNonNullElse(r.q("query"), "").trim().toLowerCase();
        List<String> types = r.query.getOrDefault("searchTypes", List.of());
        boolean all = types.isEmpty() || types.contains("all"), mine = types.contains("myLibrary");
        boolean nullPdfs = "true".equals(r.q("includeNullPdfs"));
        int limit = Objects.requireNonNullElse(r.qInt("limit"), 25);
        List<Object> hits = new ArrayList<>(), suggestions = new ArrayList<>();
        if (!q.isEmpty()) {
            Set<String> words = Arrays.stream(q.split("\\s+")).filter(w -> w.length() > 1).collect(Collectors.toSet());
            for (Song s : songs.values()) {
                if ((s.pdfKey == null && !nullPdfs) || (mine && !u.songs.containsKey(s.id))) continue;
                List<String> text = new ArrayList<>();
                if (all || mine || types.contains("songs")) text.add(s.title);
                if (all || types.contains("lyrics")) text.addAll(List.of(s.firstLine, s.chorus));
                match(q, words, text, songDto(s, null), hits, suggestions);
            }
            for (Book b : books.values()) {
                if (mine && !u.books.containsKey(b.id)) continue;
                List<String> text = new ArrayList<>();
                if (all || mine || types.contains("books")) text.add(b.title);
                if (all || types.contains("publishers")) b.publishers.forEach(p -> text.add(publishers.get(p).name));
                match(q, words, text, bookItem(b), hits, suggestions);
            }
            for (Coll c : collections.values()) {
                if (!visible(u, c) || (mine && !u.collections.containsKey(c.id))) continue;
                if (all || mine || types.contains("collections")) match(q, words, List.of(c.title), collectionDto(c), hits, suggestions);
            }
            if (all || types.contains("authors")) for (Author a : authors.values()) {
                Map<String, Object> item = authorDto(a);
                item.put("id", item.remove("authorId"));
                match(q, words, List.of(a.firstName + " " + a.lastName, Objects.requireNonNullElse(a.nickname, "")), item, hits, suggestions);
            }
        }
        return map("hits", hits.subList(0, Math.min(limit, hits.size())), "suggestions", suggestions.subList(0, Math.min(limit, suggestions.size())));
    }

    /** The whole query inside a text is a hit; one of its words inside a text is a suggestion. */
    private static void match(String q, Set<String> words, List<String> texts, Object item, List<Object> hits, List<Object> suggestions) {
        List<String> lower = texts.stream().map(String::toLowerCase).collect(Collectors.toList());
        if (lower.stream().anyMatch(t -> t.contains(q))) hits.add(item);
        else if (lower.stream().anyMatch(t -> words.stream().anyMatch(t::contains))) suggestions.add(item);
    }

    // ---- library ----

    private Object toggle(User u, String kind, int id, String on) {
        Map<Integer, String> library;
        switch (kind) {
            case "songs" -> { song(String.valueOf(id)); library = u.songs; }
            case "books" -> { book(String.valueOf(id)); library = u.books; }
            case "collections" -> { collection(u, String.valueOf(id)); library = u.collections; }
            default -> throw new Fail(404, "Not Found");
        }
        if (on.equals("true")) library.putIfAbsent(id, now());
        else if (on.equals("false")) library.remove(id);
        else throw new Fail(422, "The toggle must be true or false");
        return map("message", on.equals("true") ? "Added to your library" : "Removed from your library");
    }

    private Object mySongs(User u, String sort) {
        List<Song> list = u.songs.keySet().stream().map(songs::get).collect(Collectors.toList());
        return sorted(list, sort == null ? "dateAdded desc" : sort, catalogueKeys(s -> u.songs.get(s.id), s -> s.yearPublished, s -> s.title))
                .stream().map(s -> songDto(s, null)).collect(Collectors.toList());
    }

    private Object myBooks(User u, String sort) {
        List<Book> list = u.books.keySet().stream().map(books::get).collect(Collectors.toList());
        return sorted(list, sort == null ? "dateAdded desc" : sort, catalogueKeys(b -> u.books.get(b.id), b -> b.yearPublished, b -> b.title))
                .stream().map(this::bookDto).collect(Collectors.toList());
    }

    private Object myCollections(User u, String sort) {
        List<Coll> list = u.collections.keySet().stream().map(collections::get).filter(c -> c != null && visible(u, c)).collect(Collectors.toList());
        Function<String, Function<Coll, Comparable<?>>> keys = f -> f.equals("createdAt") ? c -> c.createdAt
                : StubServer.<Coll>catalogueKeys(c -> u.collections.get(c.id), c -> null, c -> c.title).apply(f);
        return sorted(list, sort == null ? "dateAdded desc" : sort, keys).stream().map(this::collectionDto).collect(Collectors.toList());
    }

    // ---- collections ----

    private static boolean visible(User u, Coll c) { return "public".equals(c.visibility) || c.owner.equals(u.id); }

    private Coll collection(User u, String id) {
        Coll c = collections.get(Integer.valueOf(id));
        if (c == null || !visible(u, c)) throw new Fail(404, "Collection not found");
        return c;
    }

    private Coll owned(User u, String id) {
        Coll c = collection(u, id);
        if (!c.owner.equals(u.id)) throw new Fail(403, "Only the owner can change this collection");
        return c;
    }

    private Map<String, Object> collectionDto(Coll c) {
        User owner = users.get(c.owner);
        return map("cover", c.cover, "createdAt", c.createdAt, "id", c.id, "owner", map("id", c.owner, "name", owner == null ? "" : owner.name),
                "ownerId", c.owner, "songCount", c.songs.size(), "title", c.title, "updatedAt", c.updatedAt, "visibility", c.visibility);
    }

    private Object collectionWithSongs(Coll c, String songSort) {
        Map<String, Object> m = collectionDto(c);
        m.put("featured", c.featured);
        List<Song> list = c.songs.stream().map(songs::get).collect(Collectors.toList());
        m.put("songs", sorted(list, songSort, catalogueKeys(s -> c.added.get(s.id), s -> s.yearPublished, s -> s.title))
                .stream().map(s -> songDto(s, null)).collect(Collectors.toList()));
        return m;
    }

    /** Takes title, visibility, cover and the ordered song ids from an AddCollectionDto or CollectionAndSongsDto body. */
    private void apply(Coll c, JsonObject b) {
        String title = str(b, "title"), visibility = str(b, "visibility"), cover = str(b, "cover");
        if (title != null) c.title = title.trim();
        if (c.title == null || c.title.isEmpty()) throw new Fail(422, "Title must not be empty");
        if (visibility != null) c.visibility = visibility;
        if (!"public".equals(c.visibility) && !"private".equals(c.visibility)) throw new Fail(422, "Visibility must be public or private");
        if (cover != null) c.cover = cover;
        if (c.cover == null) c.cover = "";
        if (b.has("songs") && b.get("songs").isJsonArray()) {
            List<Integer> ids = new ArrayList<>();
            for (JsonElement e : b.getAsJsonArray("songs")) {
                int id = e.isJsonObject() ? e.getAsJsonObject().get("id").getAsInt() : e.getAsInt();
                song(String.valueOf(id));
                if (!ids.contains(id)) ids.add(id);
            }
            c.songs = ids;
            c.added.keySet().retainAll(ids);
            ids.forEach(id -> c.added.putIfAbsent(id, now()));
        }
        c.updatedAt = now();
    }

    private Object createCollection(User u, JsonObject b) {
        Coll c = new Coll();
        c.id = nextCollection++;
        c.owner = u.id;
        c.createdAt = now();
        apply(c, b);
        collections.put(c.id, c);
        u.collections.put(c.id, c.createdAt);
        return collectionWithSongs(c, null);
    }

    private Object replaceCollection(Coll c, JsonObject b) {
        apply(c, b);
        return collectionWithSongs(c, null);
    }

    private Object deleteCollection(Coll c) {
        collections.remove(c.id);
        users.values().forEach(x -> x.collections.remove(c.id));
        return NO_CONTENT;
    }

    // ---- covers ----

    private Object uploadCover(User u, Req r) {
        String type = r.x.getRequestHeaders().getFirst("Content-Type");
        int at = type == null ? -1 : type.indexOf("boundary=");
        if (at < 0) throw new Fail(422, "A multipart image part is required");
        String boundary = "--" + type.substring(at + 9).replace("\"", "").split(";")[0].trim();
        String text = new String(r.body, StandardCharsets.ISO_8859_1);
        int start = text.indexOf("\r\n\r\n", text.indexOf(boundary)), end = text.indexOf("\r\n" + boundary, start + 4);
        if (text.indexOf(boundary) < 0 || start < 0 || end < 0 || end == start + 4) throw new Fail(422, "A multipart image part is required");
        String key = "cover-" + UUID.randomUUID() + ".png";
        covers.put(key, Arrays.copyOfRange(r.body, start + 4, end));
        coverOwners.put(key, u.id);
        return map("fileKey", key);
    }

    private Object deleteCover(User u, String key) {
        if (!u.id.equals(coverOwners.get(key))) throw new Fail(404, "Cover not found");
        covers.remove(key);
        coverOwners.remove(key);
        return map("message", "Cover deleted");
    }

    private Object coverImage(String key) {
        if (covers.containsKey(key)) return new Out(200, covers.get(key), "image/png");
        boolean seeded = books.values().stream().anyMatch(b -> key.equals(b.cover)) || collections.values().stream().anyMatch(c -> key.equals(c.cover));
        if (!seeded) throw new Fail(404, "Cover not found");
        int[] palette = {0x3F6FB5, 0xB5533F, 0x3F9A5C, 0x8A4FB0, 0xC08A2E, 0x2E8C95};
        return new Out(200, Blobs.png(palette[Math.floorMod(key.hashCode(), palette.length)], 64), "image/png");
    }

    // ---- prints ----

    private static int useCount(JsonObject b) {
        int n = b.has("useCount") ? b.get("useCount").getAsInt() : 0;
        if (n < 1) throw new Fail(422, "useCount must be at least 1");
        return n;
    }

    private static boolean free(Song s) { return s.isPublicDomain || s.hasNoCopyright; }

    private void spend(User u, int cost) {
        if (cost > u.credits) throw new Fail(402, "Not enough print credits");
        u.credits -= cost;
    }

    private String stamp(User u, int id, int copies) {
        return "Printed for " + u.name + " <" + u.email + ">, " + copies + " copies, " + now() + ", print " + id;
    }

    private Object printSong(User u, Song s, int copies) {
        if (s.pdfKey == null) throw new Fail(404, "This song has no sheet music to print");
        spend(u, free(s) ? 0 : copies);
        int id = nextPrint++;
        Print p = new Print(id, u.id, "song", s.title, s.id, copies, now(), Blobs.pdf(pages(s, stamp(u, id, copies))));
        prints.add(p);
        return pdf(p.pdf);
    }

    private Object printCollection(User u, Coll c, int copies) {
        List<Song> list = c.songs.stream().map(songs::get).collect(Collectors.toList());
        if (list.stream().noneMatch(s -> s.pdfKey != null)) throw new Fail(404, "This collection has no sheet music to print");
        spend(u, copies * (int) list.stream().filter(s -> !free(s)).count());
        int id = nextPrint++;
        List<List<String>> pages = new ArrayList<>();
        list.stream().filter(s -> s.pdfKey != null).forEach(s -> pages.addAll(pages(s, stamp(u, id, copies))));
        Print p = new Print(id, u.id, "collection", c.title, null, copies, now(), Blobs.pdf(pages));
        prints.add(p);
        return pdf(p.pdf);
    }

    private Object myPrints(User u) {
        List<Object> out = new ArrayList<>();
        for (int i = prints.size() - 1; i >= 0; i--) {
            Print p = prints.get(i);
            if (!p.userId.equals(u.id)) continue;
            out.add(map("createdAt", p.createdAt, "id", p.id, "pdfKey", "print-" + p.id + ".pdf",
                    "song", p.songId == null ? null : songDto(songs.get(p.songId), null), "songId", p.songId, "title", p.title,
                    "type", p.type, "tzoffset", "+00:00", "useCount", p.useCount, "userId", p.userId));
        }
        return out;
    }

    private Print print(User u, String id, String type) {
        return prints.stream().filter(p -> p.userId.equals(u.id) && String.valueOf(p.id).equals(id) && (type == null || type.equals(p.type)))
                .findFirst().orElseThrow(() -> new Fail(404, "Print not found"));
    }

    private Object emailPrint(User u, Print p) {
        System.out.println("[stubserver] mail to " + u.email + ": download link for '" + p.title + "': /users/me/prints/" + p.id + "/pdf?type=" + p.type);
        return map("message", "A download link was sent to " + u.email);
    }

    // ---- helpers ----

    private static String now() { return Instant.now().truncatedTo(ChronoUnit.SECONDS).toString(); }

    private static String str(JsonObject b, String key) {
        JsonElement e = b.get(key);
        return e == null || e.isJsonNull() || !e.isJsonPrimitive() ? null : e.getAsString();
    }

    private static String decode(String s) { return URLDecoder.decode(s.replace("+", "%2B"), StandardCharsets.UTF_8); }

    private static Map<String, List<String>> form(String raw) {
        Map<String, List<String>> m = new LinkedHashMap<>();
        if (raw != null) for (String pair : raw.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            String k = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8);
            m.computeIfAbsent(k, x -> new ArrayList<>()).add(eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
        }
        return m;
    }

    private static String first(Map<String, List<String>> m, String key) {
        List<String> v = m.get(key);
        return v == null || v.isEmpty() ? null : v.get(0);
    }

    private static Map<String, Object> map(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) m.put((String) kv[i], kv[i + 1]);
        return m;
    }
}
