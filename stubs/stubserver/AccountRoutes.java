package stubserver;

import com.google.gson.JsonObject;
import stubserver.StandInServer.Access;
import stubserver.StandInServer.ApiException;
import stubserver.StandInServer.Call;
import stubserver.Store.Mark;
import stubserver.Store.Report;
import stubserver.Store.Sanction;
import stubserver.Store.Session;
import stubserver.Store.User;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static stubserver.StandInServer.GSON;
import static stubserver.StandInServer.integer;
import static stubserver.StandInServer.obj;
import static stubserver.StandInServer.str;
import static stubserver.StandInServer.strList;
import static stubserver.Store.blank;
import static stubserver.Store.contains;
import static stubserver.Store.found;
import static stubserver.Store.named;

/** Log-in and tokens, account, profiles, catalogue and moderation endpoints. */
final class AccountRoutes {
    private final StandInServer server;
    private final Store store;

    private AccountRoutes(StandInServer server, Store store) {
        this.server = server;
        this.store = store;
    }

    static void register(StandInServer s, Store store) {
        AccountRoutes r = new AccountRoutes(s, store);
        s.route("POST", "TokenAuth/Authenticate", Access.ANON, r::authenticate);
        s.route("POST", "TokenAuth/RefreshToken", Access.ANON, r::refresh);
        s.route("GET", "TokenAuth/LogOut", Access.USER_ANY_TERMS, r::logOut);
        s.route("GET", "services/app/Account/GetPublicRoles", Access.ANON, c -> List.of(
                obj("name", "Customer", "displayName", "Customer", "id", Store.ROLE_CUSTOMER),
                obj("name", "Designer", "displayName", "Designer", "id", Store.ROLE_DESIGNER)));
        s.route("POST", "services/app/Account/Register", Access.ANON, r::registerUser);
        s.route("POST", "services/app/Account/RequestPasswordReset", Access.ANON, r::passwordReset);
        s.route("GET", "services/app/Account/GetTermsConditionsLink", Access.ANON,
                c -> store.baseUrl + "legal/terms?v=" + StandInServer.termsVersion());
        s.route("GET", "services/app/Account/GetPrivacyPolicyLink", Access.ANON,
                c -> store.baseUrl + "legal/privacy?v=" + StandInServer.termsVersion());
        s.route("POST", "services/app/Account/SetTCPP", Access.USER_ANY_TERMS, c -> {
            if (c.bool("hasAccepted")) {
                c.user.acceptedTerms = StandInServer.termsVersion();
            }
            return null;
        });
        s.route("POST", "services/app/Messaging/RefreshRegistrationToken", Access.USER, c -> {
            c.user.deviceToken = str(c.json(), "newToken");
            return null;
        });

        s.route("GET", "services/app/User/GetUserForEdit", Access.USER, r::userForEdit);
        s.route("PUT", "services/app/User/Update", Access.USER, r::updateProfile);
        s.route("POST", "services/app/User/UpdateProfileImage", Access.USER, c -> {
            Store.FileEntry previous = c.user.image == null ? null : store.files.get(c.user.image);
            c.user.image = store.ownSlot(c.required("path"), c.user.id, "profile", null).path;
            if (previous != null && !previous.path.equals(c.user.image)) {
                store.deleteFile(previous.path);
            }
            return null;
        });
        s.route("POST", "services/app/User/ChangePassword", Access.USER, r::changePassword);
        s.route("GET", "services/app/User/GetDesigners", Access.USER, r::designers);
        s.route("GET", "services/app/User/ProfileImageUploadUrl", Access.USER,
                c -> store.slot(c.user.id, "profile", null, c.required("extension")));
        s.route("POST", "services/app/User/CollectMyData", Access.USER, r::collectMyData);
        s.route("DELETE", "services/app/User/HardDelete", Access.USER, c -> {
            if (!store.passwordMatches(c.user, c.str("password"))) {
                throw ApiException.bad("The password is not correct.");
            }
            if (c.user.role == Store.ROLE_ADMIN) {
                throw ApiException.forbidden("The administrator account cannot be deleted.");
            }
            store.deleteUser(c.user);
            return null;
        });
        s.route("GET", "services/app/User/GetDesigner", Access.USER,
                c -> store.designerDto(store.designer(c.requiredInt("id")), c.user));

        s.route("GET", "services/app/Interest/GetAll", Access.USER, c -> store.interests.values().stream().map(Store::named).toList());
        s.route("GET", "services/app/User/GetCountries", Access.USER, c -> store.countries.values().stream().map(Store::named).toList());
        s.route("GET", "services/app/User/GetStandard", Access.USER,
                c -> named(store.standards.get(c.user.standard == null ? 1 : c.user.standard)));
        s.route("GET", "services/app/Sneaker/GetStandards", Access.USER, c -> store.standards.values().stream().map(Store::named).toList());
        s.route("GET", "services/app/Sneaker/GetGenders", Access.USER, c -> store.genders.values().stream()
                .filter(g -> !c.bool("forProject") || g.id() != Store.UNISEX).map(Store::named).toList());
        s.route("GET", "services/app/Brands/GetAll", Access.USER, c -> {
            Integer gender = c.integer("gender");
            return store.brands.keySet().stream().filter(b -> gender == null || store.models.values().stream()
                    .anyMatch(m -> m.brandId().equals(b) && m.genders().contains(gender))).map(store::brand).toList();
        });
        s.route("GET", "services/app/Model/GetAll", Access.USER, c -> {
            List<String> brandIds = c.list("BrandIds");
            Integer gender = c.integer("Gender");
            return store.models.values().stream().filter(m -> brandIds.isEmpty() || brandIds.contains(m.brandId()))
                    .filter(m -> gender == null || m.genders().contains(gender)).map(m -> store.model(m.id())).toList();
        });
        s.route("GET", "services/app/Categories/GetAll", Access.USER, c -> store.categories.values().stream().map(Store::named).toList());
        s.route("GET", "services/app/Model/GetMetadata", Access.USER, r::modelMetadata);
        s.route("GET", "services/app/Model/GetSizes", Access.USER, c -> {
            Store.Model m = found(store.models.get(c.required("ModelId")), "model", c.str("ModelId"));
            int standard = c.requiredInt("Standard");
            int gender = c.requiredInt("Gender");
            return store.sizes.values().stream().filter(z -> z.standard() == standard && z.gender() == gender
                    && m.genders().contains(gender)).map(z -> store.size(z.id())).toList();
        });

        s.route("GET", "services/app/Report/GetUnChecked", Access.ADMIN, r::unchecked);
        s.route("GET", "services/app/Report/GetReportReasons", Access.ADMIN, r::reportReasons);
        s.route("POST", "services/app/Report/CheckForContentId", Access.ADMIN, c -> {
            int type = contentType(integer(c.json(), "type"));
            String id = str(c.json(), "contentId");
            r.openReports(type, id).forEach(x -> x.checked = true);
            return null;
        });
        s.route("POST", "services/app/Report/MarkAsInappropriate", Access.ADMIN, c -> {
            int type = contentType(integer(c.json(), "type"));
            String id = str(c.json(), "contentId");
            Integer owner = store.contentOwner(type, id);
            if (owner == null) {
                throw ApiException.notFound("There is no " + Store.CONTENT_TYPES[type].toLowerCase() + " with id " + id + ".");
            }
            store.marks.add(new Mark(type, id, owner));
            r.openReports(type, id).forEach(x -> x.checked = true);
            return null;
        });
        s.route("GET", "services/app/Report/GetReportedUsers", Access.ADMIN, r::reportedUsers);
        s.route("GET", "services/app/Report/GetUserReportHistoryData", Access.ADMIN, r::reportHistory);
        s.route("GET", "services/app/User/SendWarning", Access.ADMIN, c -> {
            User target = store.user(c.requiredInt("Id"));
            store.sanctions.add(new Sanction(target.id, c.user.id, Store.WARNING, store.now()));
            store.mail(target, "Warning", "An administrator warned you about content that breaks the community rules.");
            store.reports.values().stream().filter(x -> !x.checked && Integer.valueOf(target.id).equals(store.contentOwner(x.type, x.contentId)))
                    .forEach(x -> x.checked = true);
            return null;
        });
        s.route("POST", "services/app/User/ToggleBanned", Access.ADMIN, c -> {
            User target = store.user(integer(c.json(), "id"));
            if (target.role == Store.ROLE_ADMIN) {
                throw ApiException.bad("An administrator cannot be banned.");
            }
            target.banned = !target.banned;
            store.sanctions.add(new Sanction(target.id, c.user.id, target.banned ? Store.BAN : Store.UNBAN, store.now()));
            if (target.banned) {
                store.sessions.values().removeIf(x -> x.userId == target.id);
            }
            return null;
        });
    }

    // ---------------------------------------------------------------- tokens

    private Object authenticate(Call c) {
        JsonObject body = c.json();
        String login = str(body, "userNameOrEmailAddress");
        User u = blank(login) ? null : store.users.values().stream()
                .filter(x -> x.userName.equalsIgnoreCase(login.trim()) || x.email.equalsIgnoreCase(login.trim()))
                .findFirst().orElse(null);
        if (u == null || !store.passwordMatches(u, str(body, "password"))) {
            throw new ApiException(400, "Invalid user name or password", "Login failed!");
        }
        if (u.banned) {
            throw new ApiException(400, "This account has been banned", "Login failed!");
        }
        Session session = new Session();
        session.id = store.newId();
        session.userId = u.id;
        session.refreshToken = store.randomToken();
        store.sessions.put(session.id, session);
        String token = server.issueAccessToken(u, session.id);
        return obj("accessToken", token, "encryptedAccessToken", StandInServer.b64(token.getBytes()),
                "expireInSeconds", StandInServer.ACCESS_TOKEN_SECONDS, "userId", u.id,
                "refreshToken", session.refreshToken, "roles", List.of(Store.ROLE_NAMES[u.role]));
    }

    private Object refresh(Call c) {
        String token = c.str("refreshToken");
        Session session = store.sessions.values().stream().filter(x -> x.refreshToken.equals(token)).findFirst().orElse(null);
        User u = session == null ? null : store.users.get(session.userId);
        if (u == null || u.banned) {
            throw new ApiException(401, "The refresh token is not valid.", null);
        }
        String access = server.issueAccessToken(u, session.id);
        return obj("accessToken", access, "encryptedAccessToken", StandInServer.b64(access.getBytes()),
                "expireInSeconds", StandInServer.ACCESS_TOKEN_SECONDS);
    }

    private Object logOut(Call c) {
        store.sessions.remove(c.sessionId);
        return null;
    }

    // ---------------------------------------------------------------- account

    private Object registerUser(Call c) {
        JsonObject body = c.json();
        String userName = str(body, "userName");
        String email = str(body, "emailAddress");
        String password = str(body, "password");
        validateUserName(userName, null);
        if (blank(email) || !email.trim().matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) {
            throw ApiException.bad("The e-mail address is not valid.");
        }
        if (store.users.values().stream().anyMatch(u -> u.email.equalsIgnoreCase(email.trim()))) {
            throw ApiException.bad("The e-mail address " + email.trim() + " is already taken.");
        }
        Store.checkPasswordStrength(password);
        int role = Store.ROLE_CUSTOMER;
        for (String id : strList(body, "userRoleIds")) {
            if (id.equals(String.valueOf(Store.ROLE_DESIGNER))) {
                role = Store.ROLE_DESIGNER;
            } else if (!id.equals(String.valueOf(Store.ROLE_CUSTOMER))) {
                throw ApiException.bad("The role " + id + " cannot be chosen at registration.");
            }
        }
        User u = store.addUser(userName.trim(), email.trim(), password, role);
        if (!blank(str(body, "name"))) {
            u.name = str(body, "name").trim();
        }
        return obj("canLogin", true);
    }

    private void validateUserName(String userName, User self) {
        if (blank(userName) || !userName.trim().matches("[A-Za-z0-9._@+-]{3,64}")) {
            throw ApiException.bad("The user name must have 3 to 64 letters, digits, dots, dashes, underscores, @ or +.");
        }
        if (store.users.values().stream().anyMatch(u -> u != self && u.userName.equalsIgnoreCase(userName.trim()))) {
            throw ApiException.bad("The user name " + userName.trim() + " is already taken.");
        }
    }

    private Object passwordReset(Call c) {
        String email = c.str("email");
        store.users.values().stream().filter(u -> email != null && u.email.equalsIgnoreCase(email.trim())).findFirst()
                .ifPresent(u -> store.mail(u, "Password reset", "Reset token: " + store.randomToken()
                        + " (the stand-in server has no reset page; change the password after logging in)."));
        return null;
    }

    // ---------------------------------------------------------------- profile

    private Object userForEdit(Call c) {
        User u = store.user(c.requiredInt("id"));
        if (u != c.user && c.user.role != Store.ROLE_ADMIN) {
            throw ApiException.forbidden("You can only edit your own profile.");
        }
        return store.profile(u);
    }

    private Object updateProfile(Call c) {
        JsonObject body = c.json();
        Integer id = integer(body, "id");
        if (id != null && id != c.user.id) {
            throw ApiException.forbidden("You can only edit your own profile.");
        }
        User u = c.user;
        String userName = str(body, "userName");
        if (userName != null) {
            validateUserName(userName, u);
        }
        Integer country = integer(body, "country");
        Integer standard = integer(body, "standard");
        if (country != null) {
            found(store.countries.get(country), "country", country);
        }
        if (standard != null) {
            found(store.standards.get(standard), "size standard", standard);
        }
        List<String> brands = strList(body, "favoriteBrandIds");
        brands.forEach(b -> found(store.brands.get(b), "brand", b));
        List<Integer> interests = new ArrayList<>();
        for (String i : strList(body, "interestIds")) {
            try {
                interests.add(found(store.interests.get(Integer.valueOf(i)), "interest", i).id());
            } catch (NumberFormatException e) {
                throw ApiException.bad("interestIds must hold whole numbers.");
            }
        }
        u.dateOfBirth = StandInServer.parseDate(str(body, "dateOfBirth"), "dateOfBirth");
        if (userName != null) {
            u.userName = userName.trim();
        }
        if (!blank(str(body, "name"))) {
            u.name = str(body, "name").trim();
        }
        u.biography = str(body, "biography");
        u.country = country;
        u.standard = standard;
        u.brands = new ArrayList<>(brands.stream().distinct().toList());
        u.interests = new ArrayList<>(interests.stream().distinct().toList());
        return store.profile(u);
    }

    private Object changePassword(Call c) {
        JsonObject body = c.json();
        if (!store.passwordMatches(c.user, str(body, "currentPassword"))) {
            throw ApiException.bad("The current password is not correct.");
        }
        Store.checkPasswordStrength(str(body, "newPassword"));
        store.setPassword(c.user, str(body, "newPassword"));
        return null;
    }

    private Object designers(Call c) {
        String filter = c.str("Filter");
        List<User> matches = store.users.values().stream()
                .filter(u -> u.role == Store.ROLE_DESIGNER && !u.banned)
                .filter(u -> blank(filter) || contains(u.name, filter.trim()) || contains(u.userName, filter.trim()))
                .sorted(Comparator.comparing((User u) -> u.userName.toLowerCase())).toList();
        return c.page(matches, u -> store.designerDto(u, c.user));
    }

    private Object collectMyData(Call c) {
        User u = c.user;
        JsonObject export = obj("profile", store.profile(u),
                "projects", store.projects.values().stream().filter(p -> p.ownerId == u.id).map(p -> store.project(p, u, true, false)).toList(),
                "limitedEditions", store.editions.values().stream().filter(e -> e.designerId == u.id).map(e -> store.edition(e, u)).toList(),
                "comments", store.comments.values().stream().filter(x -> x.userId == u.id).map(store::comment).toList(),
                "reviewsWritten", store.reviews.values().stream().filter(x -> x.reviewerId == u.id).map(store::review).toList(),
                "reviewsReceived", store.reviews.values().stream().filter(x -> x.designerId == u.id).map(store::review).toList(),
                "following", List.copyOf(store.followed(u.id)),
                "messages", store.messages.values().stream().filter(m -> m.creatorId == u.id).map(store::chat).toList());
        String path = "exports/" + store.newId() + ".json";
        Store.FileEntry f = store.putFile(path, "application/json", GSON.toJson(export).getBytes(java.nio.charset.StandardCharsets.UTF_8));
        f.ownerId = u.id;
        store.mail(u, "Your data", "Download: " + store.url(path));
        return null;
    }

    private Object modelMetadata(Call c) {
        Store.Model m = found(store.models.get(c.required("id")), "model", c.str("id"));
        String zip = store.modelZip(m);
        List<Object> regions = new ArrayList<>();
        int modelIndex = new ArrayList<>(store.models.keySet()).indexOf(m.id());
        for (int i = 0; i < Store.REGIONS.length; i++) {
            String region = Store.REGIONS[i];
            String prefix = m.folder() + "/textures/" + region + "_";
            regions.add(obj("name", Character.toUpperCase(region.charAt(0)) + region.substring(1),
                    "defuseUrl", prefix + "diffuse.png", "borderUrl", prefix + "border.png",
                    "normalUrl", prefix + "normal.png", "specularUrl", prefix + "specular.png",
                    "regionIndex", String.valueOf(i), "regionName", region, "id", (modelIndex + 1) * 10 + i));
        }
        return obj("modelUrl", m.folder() + "/model.obj", "downloadUrl", store.url(zip), "regions", regions);
    }

    // ---------------------------------------------------------------- moderation

    private static int contentType(Integer type) {
        if (type == null || type < 0 || type >= Store.CONTENT_TYPES.length) {
            throw ApiException.bad("The content type must be 0 (profile) to 4 (review).");
        }
        return type;
    }

    private List<Report> openReports(int type, String contentId) {
        return store.reports.values().stream().filter(r -> !r.checked && r.type == type
                && (contentId == null || r.contentId.equals(contentId))).toList();
    }

    private Object unchecked(Call c) {
        Integer target = c.integer("TargetUserId");
        Map<String, List<Report>> byContent = new LinkedHashMap<>();
        store.reports.values().stream().filter(r -> !r.checked)
                .sorted(Comparator.comparing((Report r) -> r.created).reversed())
                .forEach(r -> byContent.computeIfAbsent(r.type + ":" + r.contentId, k -> new ArrayList<>()).add(r));
        List<List<Report>> items = byContent.values().stream().filter(group -> {
            Integer owner = store.contentOwner(group.get(0).type, group.get(0).contentId);
            return owner != null && (target == null || owner.equals(target));
        }).toList();
        return c.page(items, group -> {
            Report newest = group.get(0);
            User reporter = store.users.get(newest.reporterId);
            return obj("contentId", newest.contentId, "flaggedUser", store.userInfo(store.contentOwner(newest.type, newest.contentId)),
                    "type", obj("id", newest.type, "name", Store.CONTENT_TYPES[newest.type]),
                    "flaggedBy", reporter == null ? "deleted" : reporter.userName,
                    "flagReason", group.size() > 1 ? "Multiple" : newest.reason, "creationTime", newest.created);
        });
    }

    private Object reportReasons(Call c) {
        int type = contentType(c.integer("Type"));
        List<Report> matches = openReports(type, blank(c.str("ContentId")) ? null : c.str("ContentId")).stream()
                .sorted(Comparator.comparing((Report r) -> r.created).reversed()).toList();
        return c.page(matches, r -> obj("user", store.userInfo(r.reporterId), "reason", r.reason, "creationTime", r.created));
    }

    private Object reportedUsers(Call c) {
        String filter = c.str("Filter");
        boolean withBanned = c.bool("GetBanned");
        Map<Integer, Integer> open = new LinkedHashMap<>();
        for (Report r : store.reports.values()) {
            Integer owner = r.checked ? null : store.contentOwner(r.type, r.contentId);
            if (owner != null) {
                open.merge(owner, 1, Integer::sum);
            }
        }
        List<User> matches = store.users.values().stream()
                .filter(u -> withBanned ? open.containsKey(u.id) || u.banned : open.containsKey(u.id) && !u.banned)
                .filter(u -> blank(filter) || contains(u.name, filter.trim()) || contains(u.userName, filter.trim()))
                .sorted(Comparator.comparing((User u) -> -open.getOrDefault(u.id, 0)).thenComparing(u -> u.userName.toLowerCase()))
                .toList();
        return c.page(matches, u -> obj("user", store.userInfo(u), "numberOfFlags", open.getOrDefault(u.id, 0),
                "numberOfInappropriate", store.marks.stream().filter(m -> m.ownerId() == u.id).count(), "isBanned", u.banned));
    }

    private Object reportHistory(Call c) {
        User u = store.user(c.requiredInt("Id"));
        int[] reported = new int[Store.CONTENT_TYPES.length];
        int[] inappropriate = new int[Store.CONTENT_TYPES.length];
        for (Report r : store.reports.values()) {
            if (Integer.valueOf(u.id).equals(store.contentOwner(r.type, r.contentId))) {
                reported[r.type]++;
            }
        }
        for (Mark m : store.marks) {
            if (m.ownerId() == u.id) {
                inappropriate[m.type()]++;
            }
        }
        List<Object> sanctions = store.sanctions.stream().filter(s -> s.userId() == u.id)
                .sorted(Comparator.comparing(Sanction::created).reversed())
                .map(s -> (Object) obj("action", obj("name", Store.SANCTIONS[s.action()], "id", s.action()),
                        "creatorUser", store.userInfo(s.adminId()), "creationTime", s.created())).toList();
        return obj("reportCounts", counts(reported), "innapropriateCounts", counts(inappropriate), "sanctions", sanctions);
    }

    private static Object counts(int[] n) {
        return obj("profile", n[Store.T_PROFILE], "project", n[Store.T_PROJECT], "brinoRa", n[Store.T_EDITION],
                "comment", n[Store.T_COMMENT], "review", n[Store.T_REVIEW]);
    }
}
