/*
 * Stand-in for the app's backend (not in this repository): phrase classes (一级分类) and groups
 * (二级分类) of the public, team and private collections, written as utils/Api and the raw OkHttp
 * callers (GatewayAdapter) send them. Paths: script/class (POST/PUT/DELETE), script/class/sort
 * (PUT), script/class/move, script/class/copy (POST), script/group (POST/PUT/DELETE),
 * script/group/sort (PUT), script/group/move, script/group/copy (POST).
 * Gates as the app's own: writing public needs god/admin, team needs god/admin or that team's
 * leader, private only its own staff number (Store.checkWrite). Moving needs write rights on both
 * ends, copying read rights on the source and write rights on the target. Deleting a class
 * deletes its groups and phrases, deleting a group its phrases. A copy makes new entries, with new
 * ids, for the class or group and everything under it. A move within the same collection and
 * owner keeps the ids (a group changes class, with its phrases); a move to another collection or
 * owner hands the entries over as new ones there and deletes them at the source, since each
 * collection syncs on its own and only a deletion (delete_at) removes an entry from a phone. Each
 * change gets a new update time; a moved or copied entry goes after the target's last one.
 */
package standin.backend;

import com.alibaba.fastjson.JSONObject;

import java.util.List;

public class ScriptClassEndpoints implements Endpoints {

    static final int CLASS_NAME_MAX = 16, GROUP_NAME_MAX = 30;

    private Store store;

    @Override
    public void register(Routes r, Store store) {
        this.store = store;
        r.signed("POST", "script/class", this::createClass);
        r.signed("PUT", "script/class", this::renameClass);
        r.signed("DELETE", "script/class", this::deleteClass);
        r.signed("PUT", "script/class/sort", c -> sort(c, Item.Kind.SCRIPT_CLASS));
        r.signed("POST", "script/class/move", c -> moveOrCopyClass(c, true));
        r.signed("POST", "script/class/copy", c -> moveOrCopyClass(c, false));
        r.signed("POST", "script/group", this::createGroup);
        r.signed("PUT", "script/group", this::renameGroup);
        r.signed("DELETE", "script/group", this::deleteGroup);
        r.signed("PUT", "script/group/sort", c -> sort(c, Item.Kind.SCRIPT_GROUP));
        r.signed("POST", "script/group/move", c -> moveOrCopyGroup(c, true));
        r.signed("POST", "script/group/copy", c -> moveOrCopyGroup(c, false));
    }

    // ---- classes

    private JSONObject createClass(Call c) throws Problem {
        String collection = c.need("collection"), ownerId = c.need("owner_id");
        store.checkWrite(c.staff(), collection, ownerId);
        String name = name(c, "分类名称", CLASS_NAME_MAX);
        int sort = c.sort("sort", null);
        Item item = store.addItem(Item.Kind.SCRIPT_CLASS, collection, ownerId);
        item.content = name;
        item.sort = sort;
        return Reply.ok("新建分类成功").fluentPut("class_id", item.id);
    }

    private JSONObject renameClass(Call c) throws Problem {
        Item item = store.entry(c.staff(), true, Item.Kind.SCRIPT_CLASS, c.need("class_id"), c.need("collection"), c.need("owner_id"));
        item.content = name(c, "分类名称", CLASS_NAME_MAX);
        store.touch(item);
        return Reply.ok("修改成功");
    }

    private JSONObject deleteClass(Call c) throws Problem {
        Item item = store.entry(c.staff(), true, Item.Kind.SCRIPT_CLASS, c.need("class_id"), c.need("collection"), c.need("owner_id"));
        deleteWithContents(item);
        return Reply.ok("删除成功");
    }

    private JSONObject moveOrCopyClass(Call c, boolean move) throws Problem {
        Item from = store.entry(c.staff(), move, Item.Kind.SCRIPT_CLASS, c.need("from_class_id"), c.need("from_collection"), c.need("from_owner_id"));
        String toCollection = c.need("to_collection"), toOwner = c.need("to_owner_id");
        store.checkWrite(c.staff(), toCollection, toOwner);
        int sort = store.nextSort(Item.Kind.SCRIPT_CLASS, toCollection, toOwner, null, null);
        if (move && from.liveIn(toCollection, toOwner)) {
            from.sort = sort;
            store.touch(from);
            return Reply.ok("移动成功");
        }
        Item copy = store.copy(from, toCollection, toOwner, "", "", sort);
        for (Item group : groups(from)) {
            Item groupCopy = store.copy(group, toCollection, toOwner, copy.id, "", group.sort);
            for (Item chat : chats(group)) store.copy(chat, toCollection, toOwner, copy.id, groupCopy.id, chat.sort);
        }
        for (Item chat : store.live(Item.Kind.SCRIPT_CHAT, from.collection, from.ownerId, from.id, "")) {
            store.copy(chat, toCollection, toOwner, copy.id, "", chat.sort);
        }
        if (!move) return Reply.ok("复制成功").fluentPut("class_id", copy.id);
        deleteWithContents(from);
        return Reply.ok("移动成功").fluentPut("class_id", copy.id);
    }

    // ---- groups

    private JSONObject createGroup(Call c) throws Problem {
        String collection = c.need("collection"), ownerId = c.need("owner_id");
        Item parent = store.entry(c.staff(), true, Item.Kind.SCRIPT_CLASS, c.need("class_id"), collection, ownerId);
        String name = name(c, "二级分类名称", GROUP_NAME_MAX);
        int sort = c.sort("sort", null);
        Item item = store.addItem(Item.Kind.SCRIPT_GROUP, collection, ownerId);
        item.classId = parent.id;
        item.content = name;
        item.sort = sort;
        return Reply.ok("新建二级分类成功").fluentPut("group_id", item.id);
    }

    private JSONObject renameGroup(Call c) throws Problem {
        Item item = store.entry(c.staff(), true, Item.Kind.SCRIPT_GROUP, c.need("group_id"), c.need("collection"), c.need("owner_id"));
        item.content = name(c, "二级分类名称", GROUP_NAME_MAX);
        store.touch(item);
        return Reply.ok("修改成功");
    }

    private JSONObject deleteGroup(Call c) throws Problem {
        Item item = store.entry(c.staff(), true, Item.Kind.SCRIPT_GROUP, c.need("group_id"), c.need("collection"), c.need("owner_id"));
        deleteWithContents(item);
        return Reply.ok("删除成功");
    }

    private JSONObject moveOrCopyGroup(Call c, boolean move) throws Problem {
        Item from = store.entry(c.staff(), move, Item.Kind.SCRIPT_GROUP, c.need("from_group_id"), c.need("from_collection"), c.need("from_owner_id"));
        String toCollection = c.need("to_collection"), toOwner = c.need("to_owner_id");
        store.checkWrite(c.staff(), toCollection, toOwner);
        Item toClass = store.item(Item.Kind.SCRIPT_CLASS, c.need("to_class_id"));
        if (toClass == null || !toClass.liveIn(toCollection, toOwner)) throw new Problem("ClassNotExist", "目标一级分类不存在");
        int sort = store.nextSort(Item.Kind.SCRIPT_GROUP, toCollection, toOwner, toClass.id, null);
        if (move && from.liveIn(toCollection, toOwner)) {
            for (Item chat : chats(from)) {
                chat.classId = toClass.id;
                store.touch(chat);
            }
            from.classId = toClass.id;
            from.sort = sort;
            store.touch(from);
            return Reply.ok("移动成功");
        }
        Item copy = store.copy(from, toCollection, toOwner, toClass.id, "", sort);
        for (Item chat : chats(from)) store.copy(chat, toCollection, toOwner, toClass.id, copy.id, chat.sort);
        if (!move) return Reply.ok("复制成功").fluentPut("group_id", copy.id);
        deleteWithContents(from);
        return Reply.ok("移动成功").fluentPut("group_id", copy.id);
    }

    // ---- both

    private JSONObject sort(Call c, Item.Kind kind) throws Problem {
        Item item = store.entry(c.staff(), true, kind, c.need(kind.idField), c.need("collection"), c.need("owner_id"));
        item.sort = c.sort("sort", null);
        store.touch(item);
        return Reply.ok("排序成功");
    }

    /** The live groups of a class. */
    private List<Item> groups(Item cls) {
        return store.live(Item.Kind.SCRIPT_GROUP, cls.collection, cls.ownerId, cls.id, null);
    }

    /** The live phrases of a class or a group. */
    private List<Item> chats(Item classOrGroup) {
        boolean cls = classOrGroup.kind == Item.Kind.SCRIPT_CLASS;
        return store.live(Item.Kind.SCRIPT_CHAT, classOrGroup.collection, classOrGroup.ownerId,
                cls ? classOrGroup.id : null, cls ? null : classOrGroup.id);
    }

    /** Deletes a class (its groups and phrases with it) or a group (its phrases with it). */
    private void deleteWithContents(Item classOrGroup) {
        if (classOrGroup.kind == Item.Kind.SCRIPT_CLASS) {
            for (Item group : groups(classOrGroup)) store.delete(group);
        }
        for (Item chat : chats(classOrGroup)) store.delete(chat);
        store.delete(classOrGroup);
    }

    private static String name(Call c, String what, int max) throws Problem {
        String name = c.param("content");
        if (name == null || name.trim().isEmpty()) throw Problem.param("请输入" + what);
        if (name.trim().length() > max) throw Problem.param(what + "过长，长度最多为" + max + "个字");
        return name.trim();
    }
}
