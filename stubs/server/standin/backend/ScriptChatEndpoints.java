/*
 * Stand-in for the app's backend (not in this repository): the writes of phrases (话术). A phrase
 * lives in a class (and optionally a group of that class) of one collection and owner (public:
 * the account, team: the team, private: the staff number); every change stamps update_at so that
 * the sync reads (SyncEndpoints) hand it to every staff number that reads the collection.
 * Gates are Store.checkWrite (the app's: public god/admin, team god/admin/team leader, private
 * the owner). A move or copy needs read rights on the source and write rights on the target.
 * Paths and shapes as utils/Api, CreateWordsActivity, ChangeWordActivity and the adapters send:
 *   POST   script/chat       {owner_id, collection, class_id, group_id, sort, keyword, content, chat_type, keyword_bg_color}
 *   PUT    script/chat       ?chat_id&owner_id&collection {the fields to change}
 *   DELETE script/chat       ?chat_id&collection&owner_id
 *   PUT    script/chat/sort  ?owner_id&collection&chat_id {sort}
 *   POST   script/chat/move  ?from_collection&from_owner_id&from_chat_id {to_collection, to_owner_id, to_class_id, to_group_id[, to_sort]}
 *   POST   script/chat/copy  (same as move, without to_sort)
 * A move within the same collection and owner keeps the phrase's id; a move to another owner
 * deletes it there (a tombstone the source's sync removes) and creates it anew in the target.
 */
package standin.backend;

import com.alibaba.fastjson.JSONObject;

public class ScriptChatEndpoints implements Endpoints {

    /** The app's limits (CreateWordsActivity): title ≤200, text ≤5000 characters. */
    static final int KEYWORD_MAX = 200;

    private Store store;

    @Override
    public void register(Routes r, Store store) {
        this.store = store;
        r.signed("POST", "script/chat", this::create);
        r.signed("PUT", "script/chat", this::update);
        r.signed("DELETE", "script/chat", this::delete);
        r.signed("PUT", "script/chat/sort", this::sort);
        r.signed("POST", "script/chat/move", this::move);
        r.signed("POST", "script/chat/copy", this::copy);
    }

    private JSONObject create(Call c) throws Problem {
        String collection = c.need("collection");
        String ownerId = c.need("owner_id");
        store.checkWrite(c.staff(), collection, ownerId);
        String classId = c.need("class_id");
        String groupId = groupOf(c.param("group_id"));
        checkPlace(collection, ownerId, classId, groupId);
        String keyword = keyword(c.param("keyword"));
        String content = content(c.param("content"));
        int sort = c.sort("sort", store.nextSort(Item.Kind.SCRIPT_CHAT, collection, ownerId, classId, groupId));
        Item chat = store.addItem(Item.Kind.SCRIPT_CHAT, collection, ownerId);
        chat.classId = classId;
        chat.groupId = groupId;
        chat.keyword = keyword;
        chat.content = content;
        chat.keywordBgColor = c.param("keyword_bg_color") == null ? "" : c.param("keyword_bg_color");
        chat.chatType = c.param("chat_type") == null ? "rich" : c.param("chat_type");
        chat.sort = sort;
        return Reply.ok("新增话术成功").fluentPut("chat_id", chat.id);
    }

    private JSONObject update(Call c) throws Problem {
        Item chat = writable(c, c.need("collection"), c.need("owner_id"), c.need("chat_id"));
        String classId = c.param("class_id") == null ? chat.classId : c.param("class_id");
        String groupId = c.param("group_id") == null ? chat.groupId : groupOf(c.param("group_id"));
        checkPlace(chat.collection, chat.ownerId, classId, groupId);
        chat.classId = classId;
        chat.groupId = groupId;
        if (c.param("keyword") != null) chat.keyword = keyword(c.param("keyword"));
        if (c.param("content") != null) chat.content = content(c.param("content"));
        if (c.param("keyword_bg_color") != null) chat.keywordBgColor = c.param("keyword_bg_color");
        if (c.param("chat_type") != null) chat.chatType = c.param("chat_type");
        chat.sort = c.sort("sort", chat.sort);
        store.touch(chat);
        return Reply.ok("修改话术成功");
    }

    private JSONObject delete(Call c) throws Problem {
        Item chat = writable(c, c.need("collection"), c.need("owner_id"), c.need("chat_id"));
        store.delete(chat);
        return Reply.ok("删除话术成功");
    }

    private JSONObject sort(Call c) throws Problem {
        Item chat = writable(c, c.need("collection"), c.need("owner_id"), c.need("chat_id"));
        chat.sort = c.sort("sort", null);
        store.touch(chat);
        return Reply.ok("排序成功");
    }

    private JSONObject move(Call c) throws Problem {
        Item chat = writable(c, c.need("from_collection"), c.need("from_owner_id"), c.need("from_chat_id"));
        Target to = target(c);
        int sort = c.sort("to_sort", nextSort(to));
        if (chat.liveIn(to.collection, to.ownerId)) {
            chat.classId = to.classId;
            chat.groupId = to.groupId;
            chat.sort = sort;
            store.touch(chat);
        } else {
            store.copy(chat, to.collection, to.ownerId, to.classId, to.groupId, sort);
            store.delete(chat);
        }
        return Reply.ok("移动话术成功");
    }

    private JSONObject copy(Call c) throws Problem {
        String collection = c.need("from_collection");
        String ownerId = c.need("from_owner_id");
        store.checkRead(c.staff(), collection, ownerId);
        Item chat = store.entry(Item.Kind.SCRIPT_CHAT, c.need("from_chat_id"), collection, ownerId);
        Target to = target(c);
        Item copy = store.copy(chat, to.collection, to.ownerId, to.classId, to.groupId, nextSort(to));
        return Reply.ok("复制话术成功").fluentPut("chat_id", copy.id);
    }

    // ---- helpers

    private static final class Target {
        String collection, ownerId, classId, groupId;
    }

    /** The target of a move or copy, checked: the caller may write there and the class/group exist. */
    private Target target(Call c) throws Problem {
        Target to = new Target();
        to.collection = c.need("to_collection");
        to.ownerId = c.need("to_owner_id");
        store.checkWrite(c.staff(), to.collection, to.ownerId);
        to.classId = c.need("to_class_id");
        to.groupId = groupOf(c.param("to_group_id"));
        checkPlace(to.collection, to.ownerId, to.classId, to.groupId);
        return to;
    }

    /** One past the highest sort of the live phrases in the target class/group. */
    private int nextSort(Target to) {
        return store.nextSort(Item.Kind.SCRIPT_CHAT, to.collection, to.ownerId, to.classId, to.groupId);
    }

    /** A live phrase of the collection and owner that the caller may change. */
    private Item writable(Call c, String collection, String ownerId, String chatId) throws Problem {
        return store.entry(c.staff(), true, Item.Kind.SCRIPT_CHAT, chatId, collection, ownerId);
    }

    /** The class must be a live one of the collection and owner; a group, one of that class. */
    private void checkPlace(String collection, String ownerId, String classId, String groupId) throws Problem {
        Item cls = store.item(Item.Kind.SCRIPT_CLASS, classId);
        if (cls == null || !cls.liveIn(collection, ownerId)) {
            throw new Problem("ClassNotExist", "该一级分类不存在");
        }
        if (groupId.isEmpty()) return;
        Item group = store.item(Item.Kind.SCRIPT_GROUP, groupId);
        if (group == null || !group.live() || !group.classId.equals(classId)) {
            throw new Problem("GroupNotExist", "该二级分类不存在");
        }
    }

    private static String groupOf(String groupId) {
        return groupId == null ? "" : groupId.trim();
    }

    private static String keyword(String keyword) throws Problem {
        if (keyword == null) return "";
        if (keyword.length() > KEYWORD_MAX) throw Problem.param("关键词不能超过" + KEYWORD_MAX + "字");
        return keyword;
    }

    private static String content(String content) throws Problem {
        if (content == null || content.trim().isEmpty()) throw Problem.param("请输入话术内容");
        return content;
    }
}
