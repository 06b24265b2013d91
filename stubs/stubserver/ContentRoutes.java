package stubserver;

import com.google.gson.JsonObject;
import stubserver.StandInServer.Access;
import stubserver.StandInServer.ApiException;
import stubserver.StandInServer.Call;
import stubserver.Store.Comment;
import stubserver.Store.Conversation;
import stubserver.Store.Edition;
import stubserver.Store.Image;
import stubserver.Store.Message;
import stubserver.Store.Project;
import stubserver.Store.Review;
import stubserver.Store.Revision;
import stubserver.Store.User;

import java.time.Instant;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Set;
import java.util.stream.Stream;

import static stubserver.StandInServer.GSON;
import static stubserver.StandInServer.integer;
import static stubserver.StandInServer.num;
import static stubserver.StandInServer.obj;
import static stubserver.StandInServer.str;
import static stubserver.StandInServer.strList;
import static stubserver.Store.blank;
import static stubserver.Store.contains;
import static stubserver.Store.found;

/** Projects and revisions, conversations and chat, limited editions, comments, follows, reviews, reports. */
final class ContentRoutes {
    private final Store store;

    private ContentRoutes(Store store) {
        this.store = store;
    }

    static void register(StandInServer s, Store store) {
        ContentRoutes r = new ContentRoutes(store);
        // projects and revisions
        s.route("POST", "services/app/Sneaker/Create", Access.USER, r::createProject);
        s.route("GET", "services/app/Sneaker/GetRevisionUploadUrl", Access.USER, c -> {
            Project p = r.ownProject(c, c.required("SneakerId"));
            JsonObject slot = (JsonObject) store.slot(c.user.id, "revisions", p.id, "zip");
            store.files.get(slot.get("path").getAsString()).name = c.str("Name");
            return slot;
        });
        s.route("POST", "services/app/Sneaker/AddRevision", Access.USER, r::addRevision);
        s.route("GET", "services/app/Sneaker/RevisionImageUploadUrl", Access.USER, c -> {
            Revision rev = r.ownRevision(c, c.required("revisionId"));
            return store.slot(c.user.id, "revision-images", rev.id, c.required("extension"));
        });
        s.route("POST", "services/app/Sneaker/AddRevisionImage", Access.USER, c -> {
            Revision rev = r.ownRevision(c, c.required("revisionId"));
            String path = store.ownSlot(c.required("path"), c.user.id, "revision-images", rev.id).path;
            if (rev.image != null && !rev.image.equals(path)) {
                store.deleteFile(rev.image);
            }
            rev.image = path;
            return null;
        });
        s.route("POST", "services/app/Sneaker/Publish", Access.USER, c -> {
            r.ownProject(c, str(c.json(), "id")).state = Store.PUBLISHED;
            return null;
        });
        s.route("GET", "services/app/Sneaker/GetOwn", Access.USER, c -> {
            Integer state = c.integer("State");
            return c.page(r.newestFirst(store.projects.values().stream()
                            .filter(p -> p.ownerId == c.user.id && (state == null || p.state == state)), p -> p.created),
                    p -> store.project(p, c.user, true, true));
        });
        s.route("GET", "services/app/Sneaker/GetById", Access.USER,
                c -> store.project(r.visibleProject(c, c.required("id")), c.user, c.bool("withRevisions"), true));
        s.route("GET", "services/app/Sneaker/GetPublished", Access.USER, r::publishedProjects);
        s.route("GET", "services/app/Sneaker/GetSpecificationLink", Access.USER, r::specification);
        s.route("POST", "services/app/Project/Complete", Access.USER, r::completeProject);
        s.route("DELETE", "services/app/Sneaker/HardDelete", Access.USER, c -> {
            store.deleteProject(r.ownProject(c, c.required("id")));
            return null;
        });
        s.route("GET", "services/app/Sneaker/GetRevisionById", Access.USER, c -> {
            Revision rev = found(store.revisions.get(c.required("id")), "revision", c.str("id"));
            r.visibleProject(c, rev.projectId);
            return store.revision(rev.id);
        });

        // conversations and chat
        s.route("GET", "services/app/Messaging/GetConversations", Access.USER, r::conversations);
        s.route("GET", "services/app/Messaging/GetConversationById", Access.USER,
                c -> store.conversation(r.participant(c, c.required("id")), c.user));
        s.route("POST", "services/app/Messaging/CreateConversation", Access.USER, r::createConversation);
        s.route("POST", "services/app/Messaging/CompleteConversation", Access.USER, r::completeConversation);
        s.route("POST", "services/app/Messaging/HideConversation", Access.USER, c -> {
            r.participant(c, c.required("conversationId")).hiddenFor.add(c.user.id);
            return null;
        });
        s.route("POST", "services/app/Messaging/BlockConversation", Access.USER, c -> {
            Conversation conv = r.participant(c, c.required("conversationId"));
            if (conv.state != Store.BLOCKED) {
                conv.state = Store.BLOCKED;
                r.addMessage(conv, c.user, Store.MSG_BLOCKED, c.user.name + " blocked this conversation.", null, null);
            }
            return null;
        });
        s.route("GET", "services/app/Messaging/GetNewMessagesForConversation", Access.USER, c -> r.messages(c, true));
        s.route("GET", "services/app/Messaging/GetOldMessagesForConversation", Access.USER, c -> r.messages(c, false));
        s.route("POST", "services/app/Messaging/SendMessage", Access.USER, r::sendMessage);
        s.route("GET", "services/app/Messaging/MessageImageUploadUrl", Access.USER,
                c -> store.slot(c.user.id, "messages", r.participant(c, c.required("conversationId")).id, c.required("extension")));

        // limited editions
        s.route("GET", "services/app/BrinoRa/GetAll", Access.USER, c -> c.page(r.newestFirst(
                r.publicEditions(c).filter(e -> r.matches(c, e.modelId, e.genders)), e -> e.created), e -> store.edition(e, c.user)));
        s.route("GET", "services/app/BrinoRa/GetFromFollowed", Access.USER, r::editionsFromFollowed);
        s.route("GET", "services/app/BrinoRa/GetByDesigner", Access.USER, r::editionsByDesigner);
        s.route("GET", "services/app/BrinoRa/GetById", Access.USER, c -> store.edition(r.visibleEdition(c, c.required("id")), c.user));
        s.route("GET", "services/app/BrinoRa/ImageUploadUrl", Access.USER, c -> {
            String id = r.editableEditionId(c, c.required("brinoRaId"));
            return store.slot(c.user.id, "edition-images", id, c.required("extension"));
        });
        s.route("POST", "services/app/BrinoRa/AddImage", Access.USER, r::addEditionImage);
        s.route("POST", "services/app/BrinoRa/Create", Access.USER, r::createEdition);
        s.route("DELETE", "services/app/BrinoRa/Delete", Access.USER, c -> {
            Edition e = found(store.editions.get(c.required("id")), "limited edition", c.str("id"));
            if (e.designerId != c.user.id && c.user.role != Store.ROLE_ADMIN) {
                throw ApiException.forbidden("Only its designer can delete a limited edition.");
            }
            store.deleteEdition(e);
            return null;
        });
        s.route("POST", "services/app/BrinoRa/Like", Access.USER, c -> {
            Edition e = r.visibleEdition(c, c.required("id"));
            e.likes.add(c.user.id);
            return e.likes.size();
        });
        s.route("POST", "services/app/BrinoRa/UnLike", Access.USER, c -> {
            Edition e = r.visibleEdition(c, c.required("id"));
            e.likes.remove(c.user.id);
            return e.likes.size();
        });

        // comments, follows, reviews
        s.route("GET", "services/app/Comment/GetForBrinoRa", Access.USER, c -> {
            Edition e = r.visibleEdition(c, c.required("BrinoRaId"));
            return c.page(r.newestFirst(store.comments.values().stream().filter(x -> x.editionId.equals(e.id)
                    && (c.user.role == Store.ROLE_ADMIN || !store.inappropriate(Store.T_COMMENT, x.id))), x -> x.created), store::comment);
        });
        s.route("POST", "services/app/Comment/Create", Access.USER, c -> {
            String text = str(c.json(), "text");
            Edition e = r.visibleEdition(c, str(c.json(), "brinoRaId"));
            if (blank(text) || text.trim().length() > 1000) {
                throw ApiException.bad("A comment must have 1 to 1000 characters.");
            }
            Comment x = new Comment();
            x.id = store.newId();
            x.editionId = e.id;
            x.userId = c.user.id;
            x.text = text.trim();
            x.created = store.now();
            store.comments.put(x.id, x);
            return store.comment(x);
        });
        s.route("GET", "services/app/Comment/GetById", Access.USER,
                c -> store.comment(found(store.comments.get(c.required("id")), "comment", c.str("id"))));
        s.route("POST", "services/app/Following/Follow", Access.USER, c -> {
            User d = store.designer(integer(c.json(), "designerId"));
            if (d.id == c.user.id) {
                throw ApiException.bad("You cannot follow yourself.");
            }
            store.followed(c.user.id).add(d.id);
            return store.followers(d.id);
        });
        s.route("POST", "services/app/Following/UnFollow", Access.USER, c -> {
            User d = store.designer(integer(c.json(), "designerId"));
            store.followed(c.user.id).remove(d.id);
            return store.followers(d.id);
        });
        s.route("GET", "services/app/Review/GetReviews", Access.USER, c -> {
            User d = store.designer(c.requiredInt("Id"));
            return c.page(r.newestFirst(store.reviews.values().stream().filter(x -> x.designerId == d.id
                    && (c.user.role == Store.ROLE_ADMIN || !store.inappropriate(Store.T_REVIEW, x.id))), x -> x.created), store::review);
        });
        s.route("GET", "services/app/Review/GetById", Access.USER,
                c -> store.review(found(store.reviews.get(c.required("id")), "review", c.str("id"))));

        // reports
        s.route("POST", "services/app/Report/Sneaker", Access.USER, c -> {
            store.report(c.user, Store.T_PROJECT, str(c.json(), "sneakerId"), str(c.json(), "comment"));
            return null;
        });
        s.route("POST", "services/app/Report/BrinoRa", Access.USER, c -> {
            store.report(c.user, Store.T_EDITION, str(c.json(), "brinoRaId"), str(c.json(), "comment"));
            return null;
        });
        s.route("POST", "services/app/Report/Comment", Access.USER, c -> {
            store.report(c.user, Store.T_COMMENT, str(c.json(), "commentId"), str(c.json(), "text"));
            return null;
        });
        s.route("POST", "services/app/Report/Designer", Access.USER, c -> {
            User d = store.designer(integer(c.json(), "designerId"));
            return obj("id", store.report(c.user, Store.T_PROFILE, String.valueOf(d.id), str(c.json(), "comment")).id);
        });
        s.route("POST", "services/app/Report/Review", Access.USER, c -> {
            store.report(c.user, Store.T_REVIEW, str(c.json(), "reviewId"), str(c.json(), "comment"));
            return null;
        });
    }

    private <T> List<T> newestFirst(Stream<T> items, java.util.function.Function<T, Instant> time) {
        return items.sorted(Comparator.comparing(time).reversed()).toList();
    }

    /** The catalogue filters Genders, BrandIds, ModelIds and CategoryIds (all must match when given). */
    private boolean matches(Call c, String modelId, List<Integer> genders) {
        Store.Model m = store.models.get(modelId);
        List<Integer> wantedGenders = c.intList("Genders");
        List<String> brandIds = c.list("BrandIds");
        List<String> modelIds = c.list("ModelIds");
        List<Integer> categoryIds = c.intList("CategoryIds");
        return m != null && (wantedGenders.isEmpty() || genders.stream().anyMatch(wantedGenders::contains))
                && (brandIds.isEmpty() || brandIds.contains(m.brandId()))
                && (modelIds.isEmpty() || modelIds.contains(m.id()))
                && (categoryIds.isEmpty() || categoryIds.contains(m.category()));
    }

    // ---------------------------------------------------------------- projects

    private Project ownProject(Call c, String id) {
        Project p = found(id == null ? null : store.projects.get(id), "project", id);
        if (p.ownerId != c.user.id) {
            throw ApiException.forbidden("This project belongs to another user.");
        }
        return p;
    }

    private Project visibleProject(Call c, String id) {
        Project p = found(id == null ? null : store.projects.get(id), "project", id);
        User u = c.user;
        boolean visible = p.ownerId == u.id || u.role == Store.ROLE_ADMIN || (u.role == Store.ROLE_DESIGNER
                && ((p.state == Store.PUBLISHED && !store.inappropriate(Store.T_PROJECT, p.id)) || store.conversationOf(u, p.id) != null));
        if (!visible) {
            throw ApiException.forbidden("You cannot see this project.");
        }
        return p;
    }

    private Revision ownRevision(Call c, String id) {
        Revision rev = found(store.revisions.get(id), "revision", id);
        ownProject(c, rev.projectId);
        return rev;
    }

    private Object createProject(Call c) {
        if (c.user.role != Store.ROLE_CUSTOMER) {
            throw ApiException.forbidden("Only customers create projects.");
        }
        JsonObject body = c.json();
        String modelId = str(body, "modelId");
        Store.Model m = found(modelId == null ? null : store.models.get(modelId), "model", modelId);
        Integer gender = integer(body, "gender");
        Integer sizeId = integer(body, "sizeId");
        if (gender == null || !m.genders().contains(gender) || gender == Store.UNISEX) {
            throw ApiException.bad("The model " + m.name() + " is not made for that gender.");
        }
        Store.Size size = found(sizeId == null ? null : store.sizes.get(sizeId), "size", sizeId);
        if (size.gender() != gender) {
            throw ApiException.bad("The size " + size.name() + " does not belong to that gender.");
        }
        String id = str(body, "id");
        Project p = blank(id) ? new Project() : ownProject(c, id);
        if (blank(id)) {
            p.id = store.newId();
            p.ownerId = c.user.id;
            p.state = Store.DRAFT;
            p.created = store.now();
            store.projects.put(p.id, p);
        }
        p.modelId = m.id();
        p.gender = gender;
        p.size = size.id();
        return store.project(p, c.user, true, true);
    }

    private Object addRevision(Call c) {
        JsonObject body = c.json();
        Project p = ownProject(c, str(body, "sneakerId"));
        Revision rev = new Revision();
        Store.FileEntry archive = store.ownSlot(str(body, "filePath"), c.user.id, "revisions", p.id);
        rev.id = blank(archive.name) || store.revisions.containsKey(archive.name) ? store.newId() : archive.name;
        rev.projectId = p.id;
        rev.creatorId = c.user.id;
        rev.file = archive.path;
        rev.created = store.now();
        store.revisions.put(rev.id, rev);
        p.revisionId = rev.id;
        if (!blank(str(body, "projectName"))) {
            p.name = str(body, "projectName").trim();
        }
        p.notes = str(body, "notes");
        return obj("id", rev.id);
    }

    private Object publishedProjects(Call c) {
        return c.page(newestFirst(store.projects.values().stream()
                .filter(p -> p.state == Store.PUBLISHED && !p.completed && !store.inappropriate(Store.T_PROJECT, p.id))
                .filter(p -> !store.users.get(p.ownerId).banned)
                .filter(p -> matches(c, p.modelId, List.of(p.gender))), p -> p.created), p -> store.project(p, c.user, true, true));
    }

    private Object specification(Call c) {
        Project p = visibleProject(c, c.required("sneakerId"));
        JsonObject spec = obj("project", store.project(p, c.user, true, false), "generatedAt", store.now());
        String path = "specifications/" + store.newId() + ".json";
        Store.FileEntry f = store.putFile(path, "application/json", GSON.toJson(spec).getBytes(java.nio.charset.StandardCharsets.UTF_8));
        f.ownerId = c.user.id;
        store.mail(c.user, "Specification of " + (p.name == null ? "project " + p.id : p.name), "Download: " + store.url(path));
        return null;
    }

    private Object completeProject(Call c) {
        JsonObject body = c.json();
        Project p = ownProject(c, str(body, "projectId"));
        Conversation conv = store.conversations.values().stream()
                .filter(x -> x.topicId.equals(p.id) && x.state != Store.BLOCKED && x.state != Store.FINISHED)
                .max(Comparator.comparing((Conversation x) -> x.state == Store.ACCEPTED).thenComparing(x -> x.lastActivity))
                .orElseThrow(() -> ApiException.bad("This project has no open conversation with a designer."));
        addReview(conv.initiatorId, c.user, p.name == null ? "Project" : p.name, num(body, "rating"), str(body, "comment"));
        conv.state = Store.FINISHED;
        p.completed = true;
        return null;
    }

    private void addReview(int designerId, User reviewer, String projectName, Double rating, String comment) {
        if (rating == null || rating < 1 || rating > 5) {
            throw ApiException.bad("The rating must be between 1 and 5.");
        }
        Review x = new Review();
        x.id = store.newId();
        x.designerId = designerId;
        x.reviewerId = reviewer.id;
        x.projectName = projectName;
        x.rating = rating.floatValue();
        x.comment = comment;
        x.created = store.now();
        store.reviews.put(x.id, x);
    }

    // ---------------------------------------------------------------- conversations

    private Conversation participant(Call c, String id) {
        Conversation conv = found(id == null ? null : store.conversations.get(id), "conversation", id);
        if (conv.initiatorId != c.user.id && conv.ownerId != c.user.id) {
            throw ApiException.forbidden("You are not part of this conversation.");
        }
        return conv;
    }

    private Object conversations(Call c) {
        String filter = c.str("Filter");
        return c.page(newestFirst(store.conversations.values().stream()
                .filter(x -> (x.initiatorId == c.user.id || x.ownerId == c.user.id) && !x.hiddenFor.contains(c.user.id))
                .filter(x -> blank(filter) || conversationMatches(x, c.user, filter.trim())), x -> x.lastActivity),
                x -> store.conversation(x, c.user));
    }

    private boolean conversationMatches(Conversation x, User caller, String filter) {
        User other = store.users.get(x.initiatorId == caller.id ? x.ownerId : x.initiatorId);
        Project p = store.projects.get(x.topicId);
        Edition e = store.editions.get(x.topicId);
        return (other != null && (contains(other.name, filter) || contains(other.userName, filter)))
                || (p != null && contains(p.name, filter)) || (e != null && contains(e.name, filter));
    }

    private Object createConversation(Call c) {
        JsonObject body = c.json();
        String topicId = str(body, "topicId");
        Integer context = integer(body, "context");
        int ownerId;
        if (context != null && context == Store.CONTEXT_PROJECT) {
            if (c.user.role != Store.ROLE_DESIGNER) {
                throw ApiException.forbidden("Only designers start conversations about projects.");
            }
            ownerId = visibleProject(c, topicId).ownerId;
        } else if (context != null && context == Store.CONTEXT_EDITION) {
            if (c.user.role != Store.ROLE_CUSTOMER) {
                throw ApiException.forbidden("Only customers start conversations about limited editions.");
            }
            ownerId = visibleEdition(c, topicId).designerId;
        } else {
            throw ApiException.bad("The context must be 0 (project) or 1 (limited edition).");
        }
        if (ownerId == c.user.id) {
            throw ApiException.bad("You cannot start a conversation with yourself.");
        }
        Conversation conv = store.conversationOf(c.user, topicId);
        if (conv == null) {
            conv = new Conversation();
            conv.id = store.newId();
            conv.topicId = topicId;
            conv.context = context;
            conv.initiatorId = c.user.id;
            conv.ownerId = ownerId;
            conv.state = Store.PENDING;
            conv.created = store.now();
            conv.lastActivity = conv.created;
            store.conversations.put(conv.id, conv);
        }
        conv.hiddenFor.remove(c.user.id);
        return store.conversation(conv, c.user);
    }

    private Object completeConversation(Call c) {
        JsonObject body = c.json();
        Conversation conv = participant(c, str(body, "conversationId"));
        int designerId = conv.context == Store.CONTEXT_EDITION ? conv.ownerId : conv.initiatorId;
        if (designerId == c.user.id) {
            throw ApiException.forbidden("Only the customer completes a conversation.");
        }
        if (conv.state == Store.BLOCKED || conv.state == Store.FINISHED) {
            throw ApiException.bad("This conversation is already " + Store.CONVERSATION_STATES[conv.state].toLowerCase() + ".");
        }
        Edition e = store.editions.get(conv.topicId);
        Project p = store.projects.get(conv.topicId);
        String name = e != null ? e.name : p != null && p.name != null ? p.name : "Project";
        addReview(designerId, c.user, name, num(body, "rating"), str(body, "comment"));
        conv.state = Store.FINISHED;
        return null;
    }

    private Message addMessage(Conversation conv, User from, int type, String content, Integer width, Integer height) {
        Message m = new Message();
        m.id = store.newId();
        m.conversationId = conv.id;
        m.creatorId = from.id;
        m.type = type;
        m.content = content;
        m.width = width;
        m.height = height;
        m.created = store.now();
        store.messages.put(m.id, m);
        conv.lastActivity = m.created;
        conv.hiddenFor.clear();
        return m;
    }

    private Object sendMessage(Call c) {
        JsonObject body = c.json();
        Conversation conv = participant(c, str(body, "conversationId"));
        if (conv.state == Store.BLOCKED) {
            throw ApiException.bad("This conversation is blocked.");
        }
        Integer type = integer(body, "type");
        String content = str(body, "content");
        if (type == null || type == Store.MSG_TEXT) {
            if (blank(content) || content.length() > 5000) {
                throw ApiException.bad("A message must have 1 to 5000 characters.");
            }
        } else if (type == Store.MSG_MEDIA) {
            content = store.ownSlot(content, c.user.id, "messages", conv.id).path;
        } else {
            throw ApiException.bad("Only text (0) and media (1) messages can be sent.");
        }
        if (conv.state == Store.PENDING && c.user.id == conv.ownerId) {
            conv.state = Store.ACCEPTED;
        }
        addMessage(conv, c.user, type == null ? Store.MSG_TEXT : type, content, integer(body, "width"), integer(body, "height"));
        return null;
    }

    /** Time-anchored chat paging: newer (after) or older (before) than DateTime, newest first. */
    private Object messages(Call c, boolean newer) {
        Conversation conv = participant(c, c.required("ConversationId"));
        List<Message> all = store.messages.values().stream().filter(m -> m.conversationId.equals(conv.id)).toList();
        Instant anchor = store.anchor(c.str("DateTime"), all.stream().map(m -> m.created).toList());
        Integer max = c.integer("MaxResultCount");
        int limit = max == null ? Integer.MAX_VALUE : Math.max(0, max);
        List<Message> matches;
        if (newer) {
            // the oldest ones after the anchor first, so the next poll continues from the newest returned
            matches = all.stream().filter(m -> m.created.isAfter(anchor)).sorted(Comparator.comparing(m -> m.created)).toList();
        } else {
            matches = newestFirst(all.stream().filter(m -> m.created.isBefore(anchor)), m -> m.created);
        }
        List<Message> pageItems = new ArrayList<>(matches.subList(0, Math.min(limit, matches.size())));
        pageItems.sort(Comparator.comparing((Message m) -> m.created).reversed());
        return obj("totalCount", matches.size(), "items", pageItems.stream().map(store::chat).toList());
    }

    // ---------------------------------------------------------------- limited editions

    private Stream<Edition> publicEditions(Call c) {
        return store.editions.values().stream().filter(e -> !store.inappropriate(Store.T_EDITION, e.id)
                && !store.users.get(e.designerId).banned);
    }

    private Edition visibleEdition(Call c, String id) {
        Edition e = found(id == null ? null : store.editions.get(id), "limited edition", id);
        if (store.inappropriate(Store.T_EDITION, e.id) && e.designerId != c.user.id && c.user.role != Store.ROLE_ADMIN) {
            throw ApiException.notFound("There is no limited edition with id " + id + ".");
        }
        return e;
    }

    /** An edition id the calling designer may attach images to: their own edition or a not-yet-created one. */
    private String editableEditionId(Call c, String id) {
        if (c.user.role != Store.ROLE_DESIGNER) {
            throw ApiException.forbidden("Only designers create limited editions.");
        }
        Edition e = store.editions.get(id);
        boolean othersPending = store.images.values().stream().anyMatch(i -> i.editionId.equals(id) && i.ownerId != c.user.id);
        if ((e != null && e.designerId != c.user.id) || (e == null && othersPending)) {
            throw ApiException.forbidden("This limited edition belongs to another designer.");
        }
        return id;
    }

    private Object editionsFromFollowed(Call c) {
        Set<Integer> followed = store.followed(c.user.id);
        List<Edition> candidates = publicEditions(c).filter(e -> followed.contains(e.designerId)).toList();
        Instant anchor = store.anchor(c.str("DateTime"), candidates.stream().map(e -> e.created).toList());
        List<Edition> before = newestFirst(candidates.stream().filter(e -> e.created.isBefore(anchor)), e -> e.created);
        Integer max = c.integer("MaxResultCount");
        List<Edition> pageItems = before.subList(0, Math.min(max == null ? before.size() : Math.max(0, max), before.size()));
        return obj("totalCount", candidates.size(), "items", pageItems.stream().map(e -> store.edition(e, c.user)).toList());
    }

    private Object editionsByDesigner(Call c) {
        User d = store.designer(c.requiredInt("Id"));
        boolean all = d.id == c.user.id || c.user.role == Store.ROLE_ADMIN;
        Comparator<Edition> latest = Comparator.comparing((Edition e) -> e.created).reversed();
        Integer ordering = c.integer("OrderingOption");
        Comparator<Edition> order = ordering != null && ordering == 1
                ? Comparator.comparing((Edition e) -> -e.likes.size()).thenComparing(latest) : latest;
        return c.page(store.editions.values().stream().filter(e -> e.designerId == d.id
                        && (all || !store.inappropriate(Store.T_EDITION, e.id))).sorted(order).toList(),
                e -> store.edition(e, c.user));
    }

    private Object addEditionImage(Call c) {
        String editionId = editableEditionId(c, c.required("brinoRaId"));
        String path = store.ownSlot(c.required("path"), c.user.id, "edition-images", editionId).path;
        int position = c.requiredInt("positionInOrder");
        if (position < 0) {
            throw ApiException.bad("positionInOrder must not be negative.");
        }
        for (Image old : List.copyOf(store.images.values())) {
            if (old.editionId.equals(editionId) && (old.position == position || old.path.equals(path))) {
                store.images.remove(old.id);
                if (!old.path.equals(path)) {
                    store.deleteFile(old.path);
                }
            }
        }
        Image i = new Image();
        i.id = store.newId();
        i.editionId = editionId;
        i.ownerId = c.user.id;
        i.path = path;
        i.position = position;
        store.images.put(i.id, i);
        return null;
    }

    private Object createEdition(Call c) {
        JsonObject body = c.json();
        String id = str(body, "id");
        if (blank(id)) {
            throw ApiException.bad("The limited edition needs an id.");
        }
        editableEditionId(c, id);
        if (store.editions.containsKey(id)) {
            throw ApiException.bad("A limited edition with id " + id + " already exists.");
        }
        String name = str(body, "name");
        if (blank(name) || name.trim().length() > 100) {
            throw ApiException.bad("The name must have 1 to 100 characters.");
        }
        Double price = num(body, "price");
        if (price == null || price <= 0 || price >= 10_000_000) {
            throw ApiException.bad("The price must be more than 0 and have at most 7 digits before the decimal point.");
        }
        double cents = Math.rint(price * 100);
        if (Math.abs(price * 100 - cents) > Math.max(1e-3, cents * 1.2e-7)) { // float noise allowed
            throw ApiException.bad("The price can have at most 2 decimals.");
        }
        String brandId = str(body, "brandId");
        String modelId = str(body, "modelId");
        found(brandId == null ? null : store.brands.get(brandId), "brand", brandId);
        Store.Model m = found(modelId == null ? null : store.models.get(modelId), "model", modelId);
        if (!m.brandId().equals(brandId)) {
            throw ApiException.bad("The model " + m.name() + " is not made by that brand.");
        }
        List<Integer> genders = new ArrayList<>();
        for (String g : strList(body, "genders")) {
            try {
                genders.add(found(store.genders.get(Integer.valueOf(g)), "gender", g).id());
            } catch (NumberFormatException e) {
                throw ApiException.bad("genders must hold gender ids.");
            }
        }
        if (genders.isEmpty()) {
            throw ApiException.bad("Choose at least one gender.");
        }
        if (store.editionImages(id).isEmpty()) {
            throw ApiException.bad("Add at least one image before creating the limited edition.");
        }
        Edition e = new Edition();
        e.id = id;
        e.designerId = c.user.id;
        e.name = name.trim();
        e.price = cents / 100;
        e.description = str(body, "description");
        e.brandId = brandId;
        e.modelId = modelId;
        e.genders = genders.stream().distinct().toList();
        e.created = store.now();
        store.editions.put(e.id, e);
        return obj("id", e.id, "name", e.name, "price", e.price, "description", e.description, "brandId", e.brandId,
                "modelId", e.modelId, "genders", e.genders);
    }
}
