/*
 * Stand-in for the app's backend (not in this repository): writes to the emoji classes and images
 * that SyncEndpoints serves (emoji/classes, emoji/images), per collection and owner (public = the
 * account's user_id, team = the team id, private = the staff id, internet = Store.INTERNET_OWNER),
 * with the role gates of Store.checkWrite (public god/admin, team god/admin/team leader, private
 * oneself, internet read and copy only).
 * Paths: emoji/class (POST/PUT/DELETE), emoji/class/sort (PUT), emoji/class/move, emoji/class/copy
 * (POST), emoji/image (POST/PUT/DELETE), emoji/image/sort (PUT), emoji/image/move, emoji/image/copy
 * (POST). The entry is named by class_id / emoji_id with its collection and owner_id, a move or copy
 * by from_collection, from_owner_id, from_class_id / from_emoji_id and to_collection, to_owner_id
 * (and to_class_id for an image), as utils/Api sends them.
 * Deleting a class deletes its images. A move leaves the entry deleted where it was and puts a new
 * one (new id) in the target, so that the incremental sync of either owner sees the change; copies
 * and moved entries go after the last one in the target.
 */
package standin.backend;

import com.alibaba.fastjson.JSONObject;

public class EmojiEndpoints implements Endpoints {

    /** Longest class name (CreateClassifyEmojiActivity and the rename dialog allow 16). */
    static final int NAME_MAX = 16;

    private Store store;

    @Override
    public void register(Routes r, Store store) {
        this.store = store;
        r.signed("POST", "emoji/class", this::addClass);
        r.signed("PUT", "emoji/class", this::renameClass);
        r.signed("DELETE", "emoji/class", this::deleteClass);
        r.signed("PUT", "emoji/class/sort", this::sortClass);
        r.signed("POST", "emoji/class/move", c -> moveOrCopyClass(c, true));
        r.signed("POST", "emoji/class/copy", c -> moveOrCopyClass(c, false));
        r.signed("POST", "emoji/image", this::addImage);
        r.signed("PUT", "emoji/image", this::updateImage);
        r.signed("DELETE", "emoji/image", this::deleteImage);
        r.signed("PUT", "emoji/image/sort", this::sortImage);
        r.signed("POST", "emoji/image/move", c -> moveOrCopyImage(c, true));
        r.signed("POST", "emoji/image/copy", c -> moveOrCopyImage(c, false));
    }

    // ---- classes

    private JSONObject addClass(Call c) throws Problem {
        String collection = c.need("collection");
        String owner = c.need("owner_id");
        store.checkWrite(c.staff(), collection, owner);
        Item cls = store.addItem(Item.Kind.EMOJI_CLASS, collection, owner);
        cls.content = name(c);
        cls.sort = sort(c, nextSort(Item.Kind.EMOJI_CLASS, collection, owner, null));
        return Reply.ok("新建表情分类成功").fluentPut("class_id", cls.id);
    }

    private JSONObject renameClass(Call c) throws Problem {
        Item cls = entry(c, Item.Kind.EMOJI_CLASS, c.need("class_id"), c.need("collection"), c.need("owner_id"), true);
        cls.content = name(c);
        store.touch(cls);
        return Reply.ok("修改成功");
    }

    private JSONObject deleteClass(Call c) throws Problem {
        Item cls = entry(c, Item.Kind.EMOJI_CLASS, c.need("class_id"), c.need("collection"), c.need("owner_id"), true);
        for (Item image : imagesOf(cls)) store.delete(image);
        store.delete(cls);
        return Reply.ok("删除成功");
    }

    private JSONObject sortClass(Call c) throws Problem {
        Item cls = entry(c, Item.Kind.EMOJI_CLASS, c.need("class_id"), c.need("collection"), c.need("owner_id"), true);
        cls.sort = sort(c, null);
        store.touch(cls);
        return Reply.ok("排序成功");
    }

    private JSONObject moveOrCopyClass(Call c, boolean move) throws Problem {
        Item from = entry(c, Item.Kind.EMOJI_CLASS, c.need("from_class_id"), c.need("from_collection"), c.need("from_owner_id"), move);
        String toCollection = c.need("to_collection");
        String toOwner = c.need("to_owner_id");
        store.checkWrite(c.staff(), toCollection, toOwner);
        if (move && from.collection.equals(toCollection) && from.ownerId.equals(toOwner)) {
            throw Problem.param("该分类已在目标位置");
        }
        Item cls = store.addItem(Item.Kind.EMOJI_CLASS, toCollection, toOwner);
        cls.content = from.content;
        cls.sort = nextSort(Item.Kind.EMOJI_CLASS, toCollection, toOwner, null);
        for (Item image : imagesOf(from)) {
            put(image, cls, image.sort);
            if (move) store.delete(image);
        }
        if (move) store.delete(from);
        return Reply.ok(move ? "移动成功" : "复制成功").fluentPut("class_id", cls.id);
    }

    // ---- images

    private JSONObject addImage(Call c) throws Problem {
        String collection = c.need("collection");
        String owner = c.need("owner_id");
        store.checkWrite(c.staff(), collection, owner);
        Item cls = classIn(c.need("class_id"), collection, owner);
        Item image = store.addItem(Item.Kind.EMOJI_IMAGE, collection, owner);
        image.classId = cls.id;
        image.content = c.need("content");
        image.keyword = keyword(c);
        image.sort = sort(c, nextSort(Item.Kind.EMOJI_IMAGE, collection, owner, cls.id));
        return Reply.ok("添加表情成功").fluentPut("emoji_id", image.id);
    }

    private JSONObject updateImage(Call c) throws Problem {
        Item image = entry(c, Item.Kind.EMOJI_IMAGE, c.need("emoji_id"), c.need("collection"), c.need("owner_id"), true);
        if (c.param("class_id") != null && !c.param("class_id").isEmpty()) {
            image.classId = classIn(c.param("class_id"), image.collection, image.ownerId).id;
        }
        if (c.param("content") != null && !c.param("content").isEmpty()) image.content = c.param("content");
        if (c.param("keyword") != null) image.keyword = keyword(c);
        store.touch(image);
        return Reply.ok("修改成功");
    }

    private JSONObject deleteImage(Call c) throws Problem {
        store.delete(entry(c, Item.Kind.EMOJI_IMAGE, c.need("emoji_id"), c.need("collection"), c.need("owner_id"), true));
        return Reply.ok("删除成功");
    }

    private JSONObject sortImage(Call c) throws Problem {
        Item image = entry(c, Item.Kind.EMOJI_IMAGE, c.need("emoji_id"), c.need("collection"), c.need("owner_id"), true);
        image.sort = sort(c, null);
        store.touch(image);
        return Reply.ok("排序成功");
    }

    private JSONObject moveOrCopyImage(Call c, boolean move) throws Problem {
        Item from = entry(c, Item.Kind.EMOJI_IMAGE, c.need("from_emoji_id"), c.need("from_collection"), c.need("from_owner_id"), move);
        String toCollection = c.need("to_collection");
        String toOwner = c.need("to_owner_id");
        store.checkWrite(c.staff(), toCollection, toOwner);
        Item cls = classIn(c.need("to_class_id"), toCollection, toOwner);
        if (move && from.classId.equals(cls.id)) throw Problem.param("该表情已在目标分类中");
        Item image = put(from, cls, nextSort(Item.Kind.EMOJI_IMAGE, toCollection, toOwner, cls.id));
        if (move) store.delete(from);
        return Reply.ok(move ? "移动成功" : "复制成功").fluentPut("emoji_id", image.id);
    }

    // ---- helpers

    /** A new image like the given one in the class (its collection and owner), with the sort. */
    private Item put(Item from, Item cls, int sort) {
        Item image = store.addItem(Item.Kind.EMOJI_IMAGE, cls.collection, cls.ownerId);
        image.classId = cls.id;
        image.content = from.content;
        image.keyword = from.keyword;
        image.sort = sort;
        return image;
    }

    /** A live entry of the collection and owner named, which the caller may read (or write). */
    private Item entry(Call c, Item.Kind kind, String id, String collection, String owner, boolean write) throws Problem {
        if (write) {
            store.checkWrite(c.staff(), collection, owner);
        } else {
            store.checkRead(c.staff(), collection, owner);
        }
        Item item = store.item(kind, id);
        if (item == null || !item.live() || !item.collection.equals(collection) || !item.ownerId.equals(owner)) {
            throw new Problem("DataNotExist", kind == Item.Kind.EMOJI_CLASS ? "该表情分类不存在" : "该表情不存在");
        }
        return item;
    }

    private Item classIn(String classId, String collection, String owner) throws Problem {
        Item cls = store.item(Item.Kind.EMOJI_CLASS, classId);
        if (cls == null || !cls.live() || !cls.collection.equals(collection) || !cls.ownerId.equals(owner)) {
            throw new Problem("DataNotExist", "该表情分类不存在");
        }
        return cls;
    }

    private java.util.List<Item> imagesOf(Item cls) {
        java.util.List<Item> list = new java.util.ArrayList<>();
        for (Item i : store.items(Item.Kind.EMOJI_IMAGE)) if (i.live() && i.classId.equals(cls.id)) list.add(i);
        return list;
    }

    /** One more than the highest sort of the live classes of the owner (images: of the class). */
    private int nextSort(Item.Kind kind, String collection, String owner, String classId) {
        int max = 0;
        for (Item i : store.items(kind)) {
            if (i.live() && i.collection.equals(collection) && i.ownerId.equals(owner)
                    && (classId == null || i.classId.equals(classId))) {
                max = Math.max(max, i.sort);
            }
        }
        return max + 1;
    }

    private static String name(Call c) throws Problem {
        String name = c.param("content") == null ? "" : c.param("content").trim();
        if (name.isEmpty()) throw Problem.param("请输入表情分类名称");
        if (name.length() > NAME_MAX) throw Problem.param("分类名称过长，长度最多为" + NAME_MAX + "个字");
        return name;
    }

    private static String keyword(Call c) throws Problem {
        return c.param("keyword") == null ? "" : c.param("keyword").trim();
    }

    /** The "sort" parameter as a number; the default when it is absent (null: it must be given). */
    private static int sort(Call c, Integer fallback) throws Problem {
        String s = c.param("sort");
        if (s == null || s.trim().isEmpty()) {
            if (fallback == null) throw Problem.param("缺少参数 sort");
            return fallback;
        }
        try {
            return Integer.parseInt(s.trim());
        } catch (NumberFormatException e) {
            throw Problem.param("sort 应为整数");
        }
    }
}
