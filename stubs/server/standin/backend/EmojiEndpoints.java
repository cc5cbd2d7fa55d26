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

import java.util.List;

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
        String name = name(c);
        int sort = c.sort("sort", store.nextSort(Item.Kind.EMOJI_CLASS, collection, owner, null, null));
        Item cls = store.addItem(Item.Kind.EMOJI_CLASS, collection, owner);
        cls.content = name;
        cls.sort = sort;
        return Reply.ok("新建表情分类成功").fluentPut("class_id", cls.id);
    }

    private JSONObject renameClass(Call c) throws Problem {
        Item cls = store.entry(c.staff(), true, Item.Kind.EMOJI_CLASS, c.need("class_id"), c.need("collection"), c.need("owner_id"));
        cls.content = name(c);
        store.touch(cls);
        return Reply.ok("修改成功");
    }

    private JSONObject deleteClass(Call c) throws Problem {
        Item cls = store.entry(c.staff(), true, Item.Kind.EMOJI_CLASS, c.need("class_id"), c.need("collection"), c.need("owner_id"));
        for (Item image : imagesOf(cls)) store.delete(image);
        store.delete(cls);
        return Reply.ok("删除成功");
    }

    private JSONObject sortClass(Call c) throws Problem {
        Item cls = store.entry(c.staff(), true, Item.Kind.EMOJI_CLASS, c.need("class_id"), c.need("collection"), c.need("owner_id"));
        cls.sort = c.sort("sort", null);
        store.touch(cls);
        return Reply.ok("排序成功");
    }

    private JSONObject moveOrCopyClass(Call c, boolean move) throws Problem {
        Item from = store.entry(c.staff(), move, Item.Kind.EMOJI_CLASS, c.need("from_class_id"), c.need("from_collection"), c.need("from_owner_id"));
        String toCollection = c.need("to_collection");
        String toOwner = c.need("to_owner_id");
        store.checkWrite(c.staff(), toCollection, toOwner);
        if (move && from.liveIn(toCollection, toOwner)) throw Problem.param("该分类已在目标位置");
        Item cls = store.copy(from, toCollection, toOwner, "", "", store.nextSort(Item.Kind.EMOJI_CLASS, toCollection, toOwner, null, null));
        for (Item image : imagesOf(from)) {
            store.copy(image, toCollection, toOwner, cls.id, "", image.sort);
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
        Item cls = store.entry(Item.Kind.EMOJI_CLASS, c.need("class_id"), collection, owner);
        String content = c.need("content");
        int sort = c.sort("sort", store.nextSort(Item.Kind.EMOJI_IMAGE, collection, owner, cls.id, null));
        Item image = store.addItem(Item.Kind.EMOJI_IMAGE, collection, owner);
        image.classId = cls.id;
        image.content = content;
        image.keyword = keyword(c);
        image.sort = sort;
        return Reply.ok("添加表情成功").fluentPut("emoji_id", image.id);
    }

    private JSONObject updateImage(Call c) throws Problem {
        Item image = store.entry(c.staff(), true, Item.Kind.EMOJI_IMAGE, c.need("emoji_id"), c.need("collection"), c.need("owner_id"));
        if (c.param("class_id") != null && !c.param("class_id").isEmpty()) {
            image.classId = store.entry(Item.Kind.EMOJI_CLASS, c.param("class_id"), image.collection, image.ownerId).id;
        }
        if (c.param("content") != null && !c.param("content").isEmpty()) image.content = c.param("content");
        if (c.param("keyword") != null) image.keyword = keyword(c);
        store.touch(image);
        return Reply.ok("修改成功");
    }

    private JSONObject deleteImage(Call c) throws Problem {
        store.delete(store.entry(c.staff(), true, Item.Kind.EMOJI_IMAGE, c.need("emoji_id"), c.need("collection"), c.need("owner_id")));
        return Reply.ok("删除成功");
    }

    private JSONObject sortImage(Call c) throws Problem {
        Item image = store.entry(c.staff(), true, Item.Kind.EMOJI_IMAGE, c.need("emoji_id"), c.need("collection"), c.need("owner_id"));
        image.sort = c.sort("sort", null);
        store.touch(image);
        return Reply.ok("排序成功");
    }

    private JSONObject moveOrCopyImage(Call c, boolean move) throws Problem {
        Item from = store.entry(c.staff(), move, Item.Kind.EMOJI_IMAGE, c.need("from_emoji_id"), c.need("from_collection"), c.need("from_owner_id"));
        String toCollection = c.need("to_collection");
        String toOwner = c.need("to_owner_id");
        store.checkWrite(c.staff(), toCollection, toOwner);
        Item cls = store.entry(Item.Kind.EMOJI_CLASS, c.need("to_class_id"), toCollection, toOwner);
        if (move && from.classId.equals(cls.id)) throw Problem.param("该表情已在目标分类中");
        Item image = store.copy(from, toCollection, toOwner, cls.id, "", store.nextSort(Item.Kind.EMOJI_IMAGE, toCollection, toOwner, cls.id, null));
        if (move) store.delete(from);
        return Reply.ok(move ? "移动成功" : "复制成功").fluentPut("emoji_id", image.id);
    }

    // ---- helpers

    /** The live images of a class. */
    private List<Item> imagesOf(Item cls) {
        return store.live(Item.Kind.EMOJI_IMAGE, cls.collection, cls.ownerId, cls.id, null);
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
}
