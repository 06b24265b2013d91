/*
 * Keeps the server's whole state in memory, in insertion-ordered maps keyed by id, and builds the
 * JSON objects that answers are made of. The constructor seeds the catalogue (genders, categories,
 * standards, interests, countries, brands, models and sizes, with a generated solid-colour PNG for
 * each brand and model) and then adds the admin user. Other code reaches the state through ids
 * from newId, a clock that only moves forward, PBKDF2 password hashing, upload slots checked by
 * owner, kind and target, and lookups that throw ApiException when nothing is found. Deleting a
 * user cascades to their projects, editions, comments, reviews, conversations, reports, sessions
 * and files. Model zips are built on first request and then kept as file entries.
 */
package stubserver;

import stubserver.StandInServer.ApiException;

import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.PBEKeySpec;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.time.Duration;
import java.time.Instant;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Comparator;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.zip.CRC32;
import java.util.zip.DeflaterOutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import static stubserver.StandInServer.obj;

/** All server state, the catalogue seed, and the JSON shapes built from the state. */
final class Store {
    static final int ROLE_ADMIN = 1, ROLE_CUSTOMER = 2, ROLE_DESIGNER = 3;
    static final String[] ROLE_NAMES = {null, "Admin", "Customer", "Designer"};
    static final int DRAFT = 0, PUBLISHED = 1;
    /** Seeded gender id offered for limited editions only, not for projects. */
    static final int UNISEX = 3;
    static final String[] PROJECT_STATES = {"Draft", "Published", "Discard"};
    static final int CONTEXT_PROJECT = 0, CONTEXT_EDITION = 1;
    static final String[] CONTEXTS = {"Project", "LimitedEdition"};
    static final int PENDING = 0, ACCEPTED = 1, BLOCKED = 2, FINISHED = 3;
    static final String[] CONVERSATION_STATES = {"Pending", "Accepted", "Blocked", "Finished"};
    /** Message type ids (client enum ordinals; only TEXT, MEDIA, SYSTEM_CONVERSATION_BLOCKED are known). */
    static final int MSG_TEXT = 0, MSG_MEDIA = 1, MSG_BLOCKED = 2;
    /** Reported content types, in the admin screen's order. */
    static final int T_PROFILE = 0, T_PROJECT = 1, T_EDITION = 2, T_COMMENT = 3, T_REVIEW = 4;
    static final String[] CONTENT_TYPES = {"Profile", "Project", "BrinoRa", "Comment", "Review"};
    static final int WARNING = 0, BAN = 1, UNBAN = 2;
    static final String[] SANCTIONS = {"Warning", "Ban", "Unban"};

    static final class User {
        int id, role, acceptedTerms;
        String userName, email, name, biography, image, deviceToken;
        byte[] salt, hash;
        boolean banned;
        Instant created, dateOfBirth;
        Integer country, standard;
        List<String> brands = new ArrayList<>();
        List<Integer> interests = new ArrayList<>();
    }

    static final class Session {
        String id, refreshToken;
        int userId;
    }

    record Named(int id, String name) {
    }

    record Brand(String id, String name) {
    }

    record Model(String id, String name, String brandId, int category, Set<Integer> genders, String folder) {
    }

    record Size(int id, int standard, int gender, String name) {
    }

    static final class Project {
        String id, modelId, name, notes, revisionId;
        int ownerId, gender, size, state;
        boolean completed;
        Instant created;
    }

    static final class Revision {
        String id, projectId, file, image;
        int creatorId;
        Instant created;
    }

    static final class Edition {
        String id, name, description, brandId, modelId;
        int designerId;
        double price;
        List<Integer> genders;
        Set<Integer> likes = new HashSet<>();
        Instant created;
    }

    static final class Image {
        String id, editionId, path;
        int ownerId, position;
    }

    static final class Conversation {
        String id, topicId;
        int context, initiatorId, ownerId, state;
        Set<Integer> hiddenFor = new HashSet<>();
        Instant created, lastActivity;
    }

    static final class Message {
        String id, conversationId, content;
        int creatorId, type;
        Integer width, height;
        Instant created;
    }

    static final class Comment {
        String id, editionId, text;
        int userId;
        Instant created;
    }

    static final class Review {
        String id, projectName, comment;
        int designerId, reviewerId;
        float rating;
        Instant created;
    }

    static final class Report {
        String id, contentId, reason;
        int reporterId, type;
        boolean checked;
        Instant created;
    }

    record Mark(int type, String contentId, int ownerId) {
    }

    record Sanction(int userId, int adminId, int action, Instant created) {
    }

    static final class FileEntry {
        String path, kind, target, contentType;
        String name; // a revision archive's: the revision's id, which the client picks and names its folder by
        int ownerId;
        byte[] data;
    }

    record Mail(String to, String subject, String body, Instant created) {
    }

    final String baseUrl;
    final Map<Integer, User> users = new LinkedHashMap<>();
    final Map<String, Session> sessions = new LinkedHashMap<>();
    final Map<Integer, Named> genders = new LinkedHashMap<>(), categories = new LinkedHashMap<>(),
            countries = new LinkedHashMap<>(), interests = new LinkedHashMap<>(), standards = new LinkedHashMap<>();
    final Map<String, Brand> brands = new LinkedHashMap<>();
    final Map<String, Model> models = new LinkedHashMap<>();
    final Map<Integer, Size> sizes = new LinkedHashMap<>();
    final Map<String, Project> projects = new LinkedHashMap<>();
    final Map<String, Revision> revisions = new LinkedHashMap<>();
    final Map<String, Edition> editions = new LinkedHashMap<>();
    final Map<String, Image> images = new LinkedHashMap<>();
    final Map<String, Conversation> conversations = new LinkedHashMap<>();
    final Map<String, Message> messages = new LinkedHashMap<>();
    final Map<String, Comment> comments = new LinkedHashMap<>();
    final Map<String, Review> reviews = new LinkedHashMap<>();
    final Map<String, Report> reports = new LinkedHashMap<>();
    final Map<Integer, Set<Integer>> follows = new LinkedHashMap<>();
    final Set<Mark> marks = new HashSet<>();
    final List<Sanction> sanctions = new ArrayList<>();
    final Map<String, FileEntry> files = new LinkedHashMap<>();
    final List<Mail> outbox = new ArrayList<>();
    private final SecureRandom random = new SecureRandom();
    private int nextUserId = 1;
    private Instant lastTime = Instant.EPOCH;

    Store(String baseUrl) {
        this.baseUrl = baseUrl;
        seedCatalogue();
        User admin = addUser(StandInServer.ADMIN_USERNAME, StandInServer.ADMIN_EMAIL, StandInServer.ADMIN_PASSWORD, ROLE_ADMIN);
        admin.name = "Administrator";
    }

    // ---------------------------------------------------------------- seed data

    private void seedCatalogue() {
        named(genders, "Men", "Women", "Unisex");
        named(categories, "Running", "Basketball", "Lifestyle", "Skateboarding");
        named(standards, "EU", "US", "UK");
        named(interests, "Running", "Streetwear", "Collecting", "Custom art", "Basketball", "Skateboarding");
        named(countries, "Austria", "Belgium", "Canada", "Croatia", "France", "Germany", "Italy", "Netherlands",
                "Poland", "Slovenia", "Spain", "United Kingdom", "United States");
        brand("br-northpeak", "Northpeak");
        brand("br-velora", "Velora");
        brand("br-strider", "Strider");
        model("m-trail-runner", "Trail Runner", "br-northpeak", 1, "trailrunner", 1, 2);
        model("m-summit-high", "Summit High", "br-northpeak", 2, "summithigh", 1, 2, 3);
        model("m-court-classic", "Court Classic", "br-velora", 3, "courtclassic", 1, 2, 3);
        model("m-glide", "Glide", "br-velora", 1, "glide", 2);
        model("m-deck-low", "Deck Low", "br-strider", 4, "decklow", 1, 2, 3);
        model("m-street-mid", "Street Mid", "br-strider", 3, "streetmid", 1);
        // {standard, gender, first, last, step}: EU whole sizes, US/UK half sizes.
        double[][] ranges = {{1, 1, 39, 47, 1}, {1, 2, 35, 42, 1}, {1, 3, 36, 46, 1},
                {2, 1, 6, 13, .5}, {2, 2, 5, 11, .5}, {2, 3, 5, 12, .5},
                {3, 1, 5.5, 12, .5}, {3, 2, 2.5, 8.5, .5}, {3, 3, 3.5, 11, .5}};
        for (double[] r : ranges) {
            int index = 0;
            for (double v = r[2]; v <= r[3] + 1e-9; v += r[4]) {
                int id = (int) r[0] * 1000 + (int) r[1] * 100 + index++;
                String name = standards.get((int) r[0]).name() + " " + (v == Math.rint(v) ? String.valueOf((int) v) : String.valueOf(v));
                sizes.put(id, new Size(id, (int) r[0], (int) r[1], name));
            }
        }
    }

    private static void named(Map<Integer, Named> map, String... names) {
        for (String name : names) {
            map.put(map.size() + 1, new Named(map.size() + 1, name));
        }
    }

    private void brand(String id, String name) {
        brands.put(id, new Brand(id, name));
        putFile("catalog/" + id + ".png", "image/png", png(name.hashCode(), 64));
    }

    private void model(String id, String name, String brandId, int category, String folder, Integer... genderIds) {
        models.put(id, new Model(id, name, brandId, category, Set.of(genderIds), folder));
        putFile("catalog/" + id + ".png", "image/png", png(id.hashCode(), 128));
    }

    /** A solid-colour RGB PNG of size x size pixels (written by hand: no java.desktop needed). */
    static byte[] png(int rgb, int size) {
        byte[] raw = new byte[size * (1 + 3 * size)];
        for (int y = 0, i = 0; y < size; y++) {
            raw[i++] = 0; // filter: none
            for (int x = 0; x < size; x++) {
                raw[i++] = (byte) (rgb >> 16);
                raw[i++] = (byte) (rgb >> 8);
                raw[i++] = (byte) rgb;
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.writeBytes(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'});
        pngChunk(out, "IHDR", ByteBuffer.allocate(13).putInt(size).putInt(size).put((byte) 8).put((byte) 2).array());
        ByteArrayOutputStream compressed = new ByteArrayOutputStream();
        try (DeflaterOutputStream deflate = new DeflaterOutputStream(compressed)) {
            deflate.write(raw);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        pngChunk(out, "IDAT", compressed.toByteArray());
        pngChunk(out, "IEND", new byte[0]);
        return out.toByteArray();
    }

    private static void pngChunk(ByteArrayOutputStream out, String type, byte[] data) {
        CRC32 crc = new CRC32();
        crc.update(type.getBytes(StandardCharsets.US_ASCII));
        crc.update(data);
        out.writeBytes(ByteBuffer.allocate(4).putInt(data.length).array());
        out.writeBytes(type.getBytes(StandardCharsets.US_ASCII));
        out.writeBytes(data);
        out.writeBytes(ByteBuffer.allocate(4).putInt((int) crc.getValue()).array());
    }

    static final String[] REGIONS = {"toe", "side", "heel", "sole"};

    /** The model zip: <folder>/model.obj (one named box per region) and <folder>/textures/*.png. */
    String modelZip(Model model) {
        String path = "models/" + model.folder() + ".zip";
        if (!files.containsKey(path)) {
            StringBuilder obj = new StringBuilder("# stand-in model " + model.name() + "\n");
            for (int r = 0; r < REGIONS.length; r++) {
                appendBox(obj, REGIONS[r], r);
            }
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
                zip.putNextEntry(new ZipEntry(model.folder() + "/model.obj"));
                zip.write(obj.toString().getBytes(StandardCharsets.UTF_8));
                for (String region : REGIONS) {
                    int[] colors = {0xc0c0c0, 0x000000, 0x8080ff, 0x808080};
                    String[] kinds = {"diffuse", "border", "normal", "specular"};
                    for (int k = 0; k < kinds.length; k++) {
                        zip.putNextEntry(new ZipEntry(model.folder() + "/textures/" + region + "_" + kinds[k] + ".png"));
                        zip.write(png(colors[k], 16));
                    }
                }
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
            putFile(path, "application/zip", bytes.toByteArray());
        }
        return path;
    }

    private static void appendBox(StringBuilder obj, String name, int index) {
        double x0 = index * 1.1, x1 = x0 + 1;
        int base = index * 8, normalBase = index * 6, uvBase = index * 4;
        obj.append("o ").append(name).append('\n');
        for (int v = 0; v < 8; v++) {
            obj.append("v ").append((v & 1) == 0 ? x0 : x1).append(' ').append((v & 2) == 0 ? 0 : 1)
                    .append(' ').append((v & 4) == 0 ? 0 : 1).append('\n');
        }
        obj.append("vt 0 0\nvt 1 0\nvt 1 1\nvt 0 1\n");
        obj.append("vn -1 0 0\nvn 1 0 0\nvn 0 -1 0\nvn 0 1 0\nvn 0 0 -1\nvn 0 0 1\n");
        int[][] faces = {{0, 4, 6, 2}, {1, 3, 7, 5}, {0, 1, 5, 4}, {2, 6, 7, 3}, {0, 2, 3, 1}, {4, 5, 7, 6}};
        for (int f = 0; f < 6; f++) {
            int[] q = faces[f];
            int[][] triangles = {{0, 1, 2}, {0, 2, 3}};
            for (int[] t : triangles) {
                obj.append('f');
                for (int corner : t) {
                    obj.append(' ').append(base + q[corner] + 1).append('/').append(uvBase + corner + 1)
                            .append('/').append(normalBase + f + 1);
                }
                obj.append('\n');
            }
        }
    }

    // ---------------------------------------------------------------- ids, time, passwords, files

    String newId() {
        return UUID.randomUUID().toString();
    }

    /** Server time, strictly increasing (microsecond steps) so that time anchors are unambiguous. */
    Instant now() {
        Instant t = Instant.now().truncatedTo(ChronoUnit.MICROS);
        lastTime = t.isAfter(lastTime) ? t : lastTime.plus(1, ChronoUnit.MICROS);
        return lastTime;
    }

    User addUser(String userName, String email, String password, int role) {
        User u = new User();
        u.id = nextUserId++;
        u.userName = userName;
        u.email = email;
        u.name = userName;
        u.role = role;
        u.acceptedTerms = StandInServer.termsVersion();
        u.created = now();
        setPassword(u, password);
        users.put(u.id, u);
        return u;
    }

    void setPassword(User u, String password) {
        u.salt = new byte[16];
        random.nextBytes(u.salt);
        u.hash = hash(password, u.salt);
    }

    boolean passwordMatches(User u, String password) {
        return password != null && MessageDigest.isEqual(u.hash, hash(password, u.salt));
    }

    private static byte[] hash(String password, byte[] salt) {
        try {
            PBEKeySpec spec = new PBEKeySpec(password.toCharArray(), salt, 10_000, 256);
            return SecretKeyFactory.getInstance("PBKDF2WithHmacSHA256").generateSecret(spec).getEncoded();
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    static void checkPasswordStrength(String password) {
        if (password == null || password.length() < 8 || !password.matches(".*[A-Za-z].*") || !password.matches(".*\\d.*")) {
            throw ApiException.bad("The password must have at least 8 characters, including a letter and a digit.");
        }
    }

    String randomToken() {
        byte[] bytes = new byte[32];
        random.nextBytes(bytes);
        return StandInServer.b64(bytes);
    }

    FileEntry putFile(String path, String contentType, byte[] data) {
        FileEntry f = new FileEntry();
        f.path = path;
        f.contentType = contentType;
        f.data = data;
        files.put(path, f);
        return f;
    }

    /** Issues an upload slot; the answer is UploadImageUrlDto {path, url}. */
    Object slot(int ownerId, String kind, String target, String extension) {
        String ext = extension == null ? "" : extension.trim().toLowerCase().replaceFirst("^\\.", "");
        if (!ext.matches("[a-z0-9]{1,8}")) {
            throw ApiException.bad("The extension must be a file extension such as jpg or png.");
        }
        String type = switch (ext) {
            case "jpg", "jpeg" -> "image/jpeg";
            case "png" -> "image/png";
            case "zip" -> "application/zip";
            default -> "application/octet-stream";
        };
        FileEntry f = putFile(kind + "/" + newId() + "." + ext, type, null);
        f.ownerId = ownerId;
        f.kind = kind;
        f.target = target;
        return obj("path", f.path, "url", url(f.path));
    }

    /** The slot at path, which must have been issued to owner for that kind and target. */
    FileEntry ownSlot(String path, int ownerId, String kind, String target) {
        FileEntry f = path == null ? null : files.get(path);
        if (f == null || f.ownerId != ownerId || !kind.equals(f.kind) || (target != null && !target.equals(f.target))) {
            throw ApiException.bad("Unknown upload path: " + path);
        }
        return f;
    }

    String url(String path) {
        return path == null ? null : baseUrl + "files/" + path;
    }

    void mail(User to, String subject, String body) {
        outbox.add(new Mail(to.email, subject, body, now()));
    }

    // ---------------------------------------------------------------- lookups

    User user(Integer id) {
        User u = id == null ? null : users.get(id);
        if (u == null) {
            throw ApiException.notFound("There is no user with id " + id + ".");
        }
        return u;
    }

    User designer(Integer id) {
        User u = user(id);
        if (u.role != ROLE_DESIGNER) {
            throw ApiException.notFound("There is no designer with id " + id + ".");
        }
        return u;
    }

    static <T> T found(T value, String what, Object id) {
        if (value == null) {
            throw ApiException.notFound("There is no " + what + " with id " + id + ".");
        }
        return value;
    }

    boolean inappropriate(int type, String contentId) {
        return marks.stream().anyMatch(m -> m.type() == type && m.contentId().equals(contentId));
    }

    Set<Integer> followed(int userId) {
        return follows.computeIfAbsent(userId, k -> new HashSet<>());
    }

    int followers(int designerId) {
        return (int) follows.values().stream().filter(s -> s.contains(designerId)).count();
    }

    /** The conversation the caller started about a topic (the one they see as "theirs"), or null. */
    Conversation conversationOf(User caller, String topicId) {
        return conversations.values().stream()
                .filter(c -> c.topicId.equals(topicId) && c.initiatorId == caller.id).findFirst().orElse(null);
    }

    /** Owner of reported content, or null when the content no longer exists. */
    Integer contentOwner(int type, String id) {
        switch (type) {
            case T_PROFILE -> {
                try {
                    return users.containsKey(Integer.parseInt(id)) ? Integer.parseInt(id) : null;
                } catch (NumberFormatException e) {
                    return null;
                }
            }
            case T_PROJECT -> {
                return projects.containsKey(id) ? projects.get(id).ownerId : null;
            }
            case T_EDITION -> {
                return editions.containsKey(id) ? editions.get(id).designerId : null;
            }
            case T_COMMENT -> {
                return comments.containsKey(id) ? comments.get(id).userId : null;
            }
            case T_REVIEW -> {
                return reviews.containsKey(id) ? reviews.get(id).reviewerId : null;
            }
            default -> throw ApiException.bad("Unknown content type " + type + ".");
        }
    }

    /** A report by the caller; one open report per reporter and content (a new one replaces it). */
    Report report(User reporter, int type, String contentId, String reason) {
        Integer owner = contentOwner(type, contentId);
        if (owner == null) {
            throw ApiException.notFound("There is no " + CONTENT_TYPES[type].toLowerCase() + " with id " + contentId + ".");
        }
        if (owner == reporter.id) {
            throw ApiException.bad("You cannot report your own content.");
        }
        reports.values().removeIf(r -> !r.checked && r.reporterId == reporter.id && r.type == type && r.contentId.equals(contentId));
        Report r = new Report();
        r.id = newId();
        r.reporterId = reporter.id;
        r.type = type;
        r.contentId = contentId;
        r.reason = reason == null || reason.isBlank() ? "No reason given" : reason.trim();
        r.created = now();
        reports.put(r.id, r);
        return r;
    }

    // ---------------------------------------------------------------- deletion cascades

    void deleteFile(String path) {
        if (path != null) {
            files.remove(path);
        }
    }

    void deleteProject(Project p) {
        projects.remove(p.id);
        revisions.values().removeIf(r -> {
            if (r.projectId.equals(p.id)) {
                deleteFile(r.file);
                deleteFile(r.image);
                return true;
            }
            return false;
        });
        deleteConversations(c -> c.topicId.equals(p.id));
        deleteContentReports(T_PROJECT, p.id);
    }

    void deleteEdition(Edition e) {
        editions.remove(e.id);
        images.values().removeIf(i -> {
            if (i.editionId.equals(e.id)) {
                deleteFile(i.path);
                return true;
            }
            return false;
        });
        for (Comment c : List.copyOf(comments.values())) {
            if (c.editionId.equals(e.id)) {
                deleteComment(c);
            }
        }
        deleteConversations(c -> c.topicId.equals(e.id));
        deleteContentReports(T_EDITION, e.id);
    }

    void deleteComment(Comment c) {
        comments.remove(c.id);
        deleteContentReports(T_COMMENT, c.id);
    }

    void deleteReview(Review r) {
        reviews.remove(r.id);
        deleteContentReports(T_REVIEW, r.id);
    }

    void deleteConversations(java.util.function.Predicate<Conversation> which) {
        for (Conversation c : List.copyOf(conversations.values())) {
            if (which.test(c)) {
                conversations.remove(c.id);
                messages.values().removeIf(m -> m.conversationId.equals(c.id));
                files.values().removeIf(f -> "messages".equals(f.kind) && c.id.equals(f.target));
            }
        }
    }

    private void deleteContentReports(int type, String id) {
        reports.values().removeIf(r -> r.type == type && r.contentId.equals(id));
    }

    /** Removes a user and everything they authored or that is about them. */
    void deleteUser(User u) {
        List.copyOf(projects.values()).stream().filter(p -> p.ownerId == u.id).forEach(this::deleteProject);
        List.copyOf(editions.values()).stream().filter(e -> e.designerId == u.id).forEach(this::deleteEdition);
        List.copyOf(comments.values()).stream().filter(c -> c.userId == u.id).forEach(this::deleteComment);
        List.copyOf(reviews.values()).stream().filter(r -> r.reviewerId == u.id || r.designerId == u.id).forEach(this::deleteReview);
        deleteConversations(c -> c.initiatorId == u.id || c.ownerId == u.id);
        editions.values().forEach(e -> e.likes.remove(u.id));
        follows.remove(u.id);
        follows.values().forEach(s -> s.remove(u.id));
        reports.values().removeIf(r -> r.reporterId == u.id);
        deleteContentReports(T_PROFILE, String.valueOf(u.id));
        sessions.values().removeIf(s -> s.userId == u.id);
        files.values().removeIf(f -> f.ownerId == u.id && f.kind != null);
        users.remove(u.id);
    }

    // ---------------------------------------------------------------- time anchors

    /**
     * The instant a DateTime anchor stands for. An anchor equal to a stored creation time is exact.
     * Any other anchor is the client's own clock (local time labelled Z): if it is within 14 hours
     * of the server's now, or in the future, it means "now".
     */
    Instant anchor(String text, Collection<Instant> known) {
        Instant now = now();
        Instant t = StandInServer.parseDate(text, "DateTime");
        if (t == null || known.contains(t)) {
            return t == null ? now : t;
        }
        return t.isAfter(now) || Duration.between(t, now).toHours() < 14 ? now : t;
    }

    // ---------------------------------------------------------------- JSON shapes

    static Object named(Named n) {
        return n == null ? null : obj("id", n.id(), "name", n.name());
    }

    Object userInfo(User u) {
        return u == null ? obj("id", 0, "name", "Deleted user", "userName", "deleted", "image", null)
                : obj("id", u.id, "name", u.name, "userName", u.userName, "image", url(u.image));
    }

    Object userInfo(int id) {
        return userInfo(users.get(id));
    }

    Object creator(int id) {
        User u = users.get(id);
        return obj("name", u == null ? "Deleted user" : u.name, "image", u == null ? null : url(u.image), "id", id);
    }

    Object brand(String id) {
        Brand b = brands.get(id);
        return b == null ? null : obj("name", b.name(), "imageUrl", url("catalog/" + b.id() + ".png"), "id", b.id());
    }

    Object model(String id) {
        Model m = models.get(id);
        return m == null ? null : obj("id", m.id(), "name", m.name(), "imageUrl", url("catalog/" + m.id() + ".png"),
                "brand", brand(m.brandId()), "category", named(categories.get(m.category())));
    }

    Object size(int id) {
        Size s = sizes.get(id);
        return s == null ? null : obj("id", s.id(), "name", s.name());
    }

    Object profile(User u) {
        List<Object> favoriteBrands = new ArrayList<>();
        u.brands.forEach(b -> favoriteBrands.add(brand(b)));
        List<Object> userInterests = new ArrayList<>();
        u.interests.forEach(i -> userInterests.add(named(interests.get(i))));
        return obj("userName", u.userName, "name", u.name, "emailAddress", u.email, "profileImage", url(u.image),
                "country", u.country == null ? null : named(countries.get(u.country)), "favoriteBrands", favoriteBrands,
                "interests", userInterests, "standard", u.standard == null ? null : named(standards.get(u.standard)),
                "dateOfBirth", u.dateOfBirth, "id", u.id, "biography", u.biography);
    }

    Object designerDto(User d, User caller) {
        List<Review> own = reviews.values().stream().filter(r -> r.designerId == d.id).toList();
        double rating = own.stream().mapToDouble(r -> r.rating).average().orElse(0);
        long designs = editions.values().stream().filter(e -> e.designerId == d.id && !inappropriate(T_EDITION, e.id)).count();
        return obj("id", d.id, "name", d.name, "userName", d.userName, "image", url(d.image), "rating", (float) rating,
                "biography", d.biography, "designs", designs, "followers", followers(d.id), "reviews", own.size(),
                "following", followed(caller.id).contains(d.id), "creationTime", d.created);
    }

    Object revision(String id) {
        Revision r = id == null ? null : revisions.get(id);
        return r == null ? null : obj("creator", userInfo(r.creatorId), "fileDownload", url(r.file),
                "imageDownload", url(r.image), "creationTime", r.created, "id", r.id);
    }

    /** CustomizationRequirementDto; without conversationId it is the conversation's "sneaker". */
    Object project(Project p, User caller, boolean withRevision, boolean withConversation) {
        var o = obj("creator", userInfo(p.ownerId), "model", model(p.modelId),
                "state", obj("id", p.state, "name", PROJECT_STATES[p.state]), "gender", named(genders.get(p.gender)),
                "size", size(p.size), "revision", withRevision ? revision(p.revisionId) : null,
                "projectName", p.name, "notes", p.notes);
        if (withConversation) {
            Conversation c = conversationOf(caller, p.id);
            o.addProperty("conversationId", c == null ? null : c.id);
        }
        o.addProperty("id", p.id);
        return o;
    }

    List<Image> editionImages(String editionId) {
        return images.values().stream().filter(i -> i.editionId.equals(editionId))
                .sorted(Comparator.comparingInt(i -> i.position)).toList();
    }

    Object edition(Edition e, User caller) {
        List<Image> list = editionImages(e.id);
        List<Object> links = new ArrayList<>();
        list.forEach(i -> links.add(obj("link", url(i.path), "positionInOrder", i.position, "id", i.id)));
        List<String> genderNames = new ArrayList<>();
        e.genders.forEach(g -> genderNames.add(genders.get(g).name()));
        Conversation c = conversationOf(caller, e.id);
        User designer = users.get(e.designerId);
        return obj("thumbnail", list.isEmpty() ? null : url(list.get(0).path), "id", e.id, "name", e.name,
                "price", e.price, "description", e.description, "brand", brands.get(e.brandId).name(),
                "model", models.get(e.modelId).name(), "genders", genderNames, "images", links,
                "likes", e.likes.size(), "liked", e.likes.contains(caller.id),
                "comments", comments.values().stream().filter(x -> x.editionId.equals(e.id) && !inappropriate(T_COMMENT, x.id)).count(),
                "canContact", caller.role == ROLE_CUSTOMER && (c == null || c.state != BLOCKED),
                "conversationId", c == null ? null : c.id, "creationTime", e.created,
                "designer", designer == null ? null : designerDto(designer, caller));
    }

    Object comment(Comment c) {
        User u = users.get(c.userId);
        return obj("id", c.id, "text", c.text, "creationTime", c.created, "commenter", userInfo(u), "brinoRaId", c.editionId);
    }

    Object review(Review r) {
        return obj("id", r.id, "reviewer", userInfo(r.reviewerId), "projectName", r.projectName, "rating", r.rating,
                "comment", r.comment);
    }

    private String messageContent(Message m) {
        return m.type == MSG_MEDIA ? url(m.content) : m.content;
    }

    /** ChatDto. */
    Object chat(Message m) {
        return obj("creatorUser", creator(m.creatorId), "creationTime", m.created, "conversationId", m.conversationId,
                "content", messageContent(m), "type", obj("id", m.type), "id", m.id, "height", m.height, "width", m.width);
    }

    Object conversation(Conversation c, User caller) {
        Message last = messages.values().stream().filter(m -> m.conversationId.equals(c.id))
                .max(Comparator.comparing(m -> m.created)).orElse(null);
        User other = users.get(c.initiatorId == caller.id ? c.ownerId : c.initiatorId);
        Project p = c.context == CONTEXT_PROJECT ? projects.get(c.topicId) : null;
        Edition e = c.context == CONTEXT_EDITION ? editions.get(c.topicId) : null;
        Object lastMessage = last == null ? null : obj("creatorUser", creator(last.creatorId), "creationTime", last.created,
                "conversationId", c.id, "content", messageContent(last),
                "attachmentUrl", last.type == MSG_MEDIA ? url(last.content) : null, "id", last.id, "type", obj("id", last.type));
        return obj("projectId", p == null ? null : p.id,
                "user", other == null ? obj("name", "Deleted user", "userName", "deleted", "image", null, "id", 0)
                        : obj("name", other.name, "userName", other.userName, "image", url(other.image), "id", other.id),
                "sneaker", p == null ? null : project(p, caller, true, false),
                "conversationState", obj("id", c.state, "name", CONVERSATION_STATES[c.state]),
                "lastMessage", lastMessage, "context", obj("id", c.context, "name", CONTEXTS[c.context]), "id", c.id,
                "brinoRaId", e == null ? null : e.id, "brinoRaName", e == null ? null : e.name);
    }

    static boolean contains(String haystack, String needle) {
        return haystack != null && haystack.toLowerCase().contains(needle.toLowerCase());
    }

    static boolean blank(String s) {
        return s == null || s.isBlank();
    }
}
