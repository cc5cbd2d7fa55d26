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

import java.util.ArrayList;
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
        Item item = store.addItem(Item.Kind.SCRIPT_CLASS, collection, ownerId);
        item.content = name(c, "分类名称", CLASS_NAME_MAX);
        item.sort = sortValue(c);
        return Reply.ok("新建分类成功").fluentPut("class_id", item.id);
    }

    private JSONObject renameClass(Call c) throws Problem {
        Item item = own(c, Item.Kind.SCRIPT_CLASS, c.need("class_id"), c.need("collection"), c.need("owner_id"), true);
        item.content = name(c, "分类名称", CLASS_NAME_MAX);
        store.touch(item);
        return Reply.ok("修改成功");
    }

    private JSONObject deleteClass(Call c) throws Problem {
        Item item = own(c, Item.Kind.SCRIPT_CLASS, c.need("class_id"), c.need("collection"), c.need("owner_id"), true);
        for (Item group : children(Item.Kind.SCRIPT_GROUP, item, null)) store.delete(group);
        for (Item chat : children(Item.Kind.SCRIPT_CHAT, item, null)) store.delete(chat);
        store.delete(item);
        return Reply.ok("删除成功");
    }

    private JSONObject moveOrCopyClass(Call c, boolean move) throws Problem {
        Item from = own(c, Item.Kind.SCRIPT_CLASS, c.need("from_class_id"), c.need("from_collection"), c.need("from_owner_id"), move);
        String toCollection = c.need("to_collection"), toOwner = c.need("to_owner_id");
        store.checkWrite(c.staff(), toCollection, toOwner);
        int sort = nextSort(Item.Kind.SCRIPT_CLASS, toCollection, toOwner, null);
        if (move && from.collection.equals(toCollection) && from.ownerId.equals(toOwner)) {
            from.sort = sort;
            store.touch(from);
            return Reply.ok("移动成功");
        }
        Item copy = copyOf(from, toCollection, toOwner, null, null);
        copy.sort = sort;
        for (Item group : children(Item.Kind.SCRIPT_GROUP, from, null)) {
            Item groupCopy = copyOf(group, toCollection, toOwner, copy.id, null);
            for (Item chat : children(Item.Kind.SCRIPT_CHAT, from, group)) copyOf(chat, toCollection, toOwner, copy.id, groupCopy.id);
        }
        for (Item chat : children(Item.Kind.SCRIPT_CHAT, from, null)) {
            if (chat.groupId == null || chat.groupId.isEmpty()) copyOf(chat, toCollection, toOwner, copy.id, "");
        }
        if (!move) return Reply.ok("复制成功").fluentPut("class_id", copy.id);
        for (Item group : children(Item.Kind.SCRIPT_GROUP, from, null)) store.delete(group);
        for (Item chat : children(Item.Kind.SCRIPT_CHAT, from, null)) store.delete(chat);
        store.delete(from);
        return Reply.ok("移动成功").fluentPut("class_id", copy.id);
    }

    // ---- groups

    private JSONObject createGroup(Call c) throws Problem {
        String collection = c.need("collection"), ownerId = c.need("owner_id");
        Item parent = own(c, Item.Kind.SCRIPT_CLASS, c.need("class_id"), collection, ownerId, true);
        Item item = store.addItem(Item.Kind.SCRIPT_GROUP, collection, ownerId);
        item.classId = parent.id;
        item.content = name(c, "二级分类名称", GROUP_NAME_MAX);
        item.sort = sortValue(c);
        return Reply.ok("新建二级分类成功").fluentPut("group_id", item.id);
    }

    private JSONObject renameGroup(Call c) throws Problem {
        Item item = own(c, Item.Kind.SCRIPT_GROUP, c.need("group_id"), c.need("collection"), c.need("owner_id"), true);
        item.content = name(c, "二级分类名称", GROUP_NAME_MAX);
        store.touch(item);
        return Reply.ok("修改成功");
    }

    private JSONObject deleteGroup(Call c) throws Problem {
        Item item = own(c, Item.Kind.SCRIPT_GROUP, c.need("group_id"), c.need("collection"), c.need("owner_id"), true);
        for (Item chat : children(Item.Kind.SCRIPT_CHAT, null, item)) store.delete(chat);
        store.delete(item);
        return Reply.ok("删除成功");
    }

    private JSONObject moveOrCopyGroup(Call c, boolean move) throws Problem {
        Item from = own(c, Item.Kind.SCRIPT_GROUP, c.need("from_group_id"), c.need("from_collection"), c.need("from_owner_id"), move);
        String toCollection = c.need("to_collection"), toOwner = c.need("to_owner_id");
        store.checkWrite(c.staff(), toCollection, toOwner);
        Item toClass = store.item(Item.Kind.SCRIPT_CLASS, c.need("to_class_id"));
        if (toClass == null || !toClass.live() || !toClass.collection.equals(toCollection) || !toClass.ownerId.equals(toOwner)) {
            throw new Problem("ClassNotExist", "目标一级分类不存在");
        }
        int sort = nextSort(Item.Kind.SCRIPT_GROUP, toCollection, toOwner, toClass.id);
        if (move && from.collection.equals(toCollection) && from.ownerId.equals(toOwner)) {
            for (Item chat : children(Item.Kind.SCRIPT_CHAT, null, from)) {
                chat.classId = toClass.id;
                store.touch(chat);
            }
            from.classId = toClass.id;
            from.sort = sort;
            store.touch(from);
            return Reply.ok("移动成功");
        }
        Item copy = copyOf(from, toCollection, toOwner, toClass.id, null);
        copy.sort = sort;
        for (Item chat : children(Item.Kind.SCRIPT_CHAT, null, from)) copyOf(chat, toCollection, toOwner, toClass.id, copy.id);
        if (!move) return Reply.ok("复制成功").fluentPut("group_id", copy.id);
        for (Item chat : children(Item.Kind.SCRIPT_CHAT, null, from)) store.delete(chat);
        store.delete(from);
        return Reply.ok("移动成功").fluentPut("group_id", copy.id);
    }

    // ---- both

    private JSONObject sort(Call c, Item.Kind kind) throws Problem {
        Item item = own(c, kind, c.need(kind.idField), c.need("collection"), c.need("owner_id"), true);
        item.sort = sortValue(c);
        store.touch(item);
        return Reply.ok("排序成功");
    }

    /** A live entry of the given collection and owner; write rights when write, else read rights. */
    private Item own(Call c, Item.Kind kind, String id, String collection, String ownerId, boolean write) throws Problem {
        if (write) store.checkWrite(c.staff(), collection, ownerId);
        else store.checkRead(c.staff(), collection, ownerId);
        Item item = store.item(kind, id);
        if (item == null || !item.live() || !item.collection.equals(collection) || !item.ownerId.equals(ownerId)) {
            throw kind == Item.Kind.SCRIPT_CLASS ? new Problem("ClassNotExist", "该分类不存在")
                    : new Problem("GroupNotExist", "该二级分类不存在");
        }
        return item;
    }

    /** Live groups or phrases under a class (when given) and a group (when given). */
    private List<Item> children(Item.Kind kind, Item ofClass, Item ofGroup) {
        List<Item> list = new ArrayList<>();
        for (Item i : store.items(kind)) {
            if (!i.live()) continue;
            if (ofClass != null && !(ofClass.id.equals(i.classId) && ofClass.collection.equals(i.collection) && ofClass.ownerId.equals(i.ownerId))) continue;
            if (ofGroup != null && !ofGroup.id.equals(i.groupId)) continue;
            list.add(i);
        }
        return list;
    }

    /** The sort after the last live entry of the target (of one class, for groups). */
    private int nextSort(Item.Kind kind, String collection, String ownerId, String classId) {
        int max = 0;
        for (Item i : store.items(kind)) {
            if (i.live() && i.collection.equals(collection) && i.ownerId.equals(ownerId)
                    && (classId == null || classId.equals(i.classId))) max = Math.max(max, i.sort);
        }
        return max + 1;
    }

    private Item copyOf(Item from, String collection, String ownerId, String classId, String groupId) {
        Item copy = store.addItem(from.kind, collection, ownerId);
        copy.classId = classId != null ? classId : from.classId;
        copy.groupId = groupId != null ? groupId : from.groupId;
        copy.content = from.content;
        copy.keyword = from.keyword;
        copy.keywordBgColor = from.keywordBgColor;
        copy.chatType = from.chatType;
        copy.sort = from.sort;
        return copy;
    }

    private static String name(Call c, String what, int max) throws Problem {
        String name = c.param("content");
        if (name == null || name.trim().isEmpty()) throw Problem.param("请输入" + what);
        if (name.trim().length() > max) throw Problem.param(what + "过长，长度最多为" + max + "个字");
        return name.trim();
    }

    private static int sortValue(Call c) throws Problem {
        try {
            return Integer.parseInt(c.need("sort"));
        } catch (NumberFormatException e) {
            throw Problem.param("sort 应为整数");
        }
    }
}
