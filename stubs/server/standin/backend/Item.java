/*
 * Stand-in for the app's backend (not in this repository): one entry of a collection — a phrase
 * class (一级分类), group (二级分类), phrase (话术), emoji class or emoji image — owned by
 * (collection, owner): public = the account's user_id, team = the team id, private = the staff id,
 * internet = Store.INTERNET_OWNER. Times are Unix seconds; delete_at 0 = live. Deleted entries are
 * kept (with delete_at and a new update_at) so that an incremental sync removes them. toJson gives
 * the fields of the app's beans (ClassificationInfo, SecondaryClassification, ContentWords,
 * EmojiClassInfo, EmojiImagesInfo) as sync/WordSyncUtil and WordSyncAllUtil read them.
 */
package standin.backend;

import com.alibaba.fastjson.JSONObject;

public class Item {

    public enum Kind {
        SCRIPT_CLASS("class_id", "ClassNotExist", "该分类不存在"),
        SCRIPT_GROUP("group_id", "GroupNotExist", "该二级分类不存在"),
        SCRIPT_CHAT("chat_id", "ChatNotExist", "该话术不存在"),
        EMOJI_CLASS("class_id", "DataNotExist", "该表情分类不存在"),
        EMOJI_IMAGE("emoji_id", "DataNotExist", "该表情不存在");

        /** The JSON name of the entry's own id. */
        public final String idField;
        private final String missingCode, missingMsg;

        Kind(String idField, String missingCode, String missingMsg) {
            this.idField = idField;
            this.missingCode = missingCode;
            this.missingMsg = missingMsg;
        }

        /** The error reply when a request names no live entry of this kind. */
        Problem missing() {
            return new Problem(missingCode, missingMsg);
        }
    }

    public final Kind kind;
    public final String id;
    public String collection;
    public String ownerId;
    /** Parent class (groups, phrases, emoji images). */
    public String classId = "";
    /** Parent group (phrases). */
    public String groupId = "";
    /** Class/group name, phrase content (JSON text of the app), emoji image content. */
    public String content = "";
    /** Phrase title / emoji keyword. */
    public String keyword = "";
    public String keywordBgColor = "";
    public String chatType = "";
    public int sort;
    public long createAt;
    public long updateAt;
    public long deleteAt;

    public Item(Kind kind, String id) {
        this.kind = kind;
        this.id = id;
    }

    public boolean live() {
        return deleteAt == 0;
    }

    /** Live, in the collection and owner. */
    public boolean liveIn(String collection, String ownerId) {
        return live() && this.collection.equals(collection) && this.ownerId.equals(ownerId);
    }

    public JSONObject toJson() {
        JSONObject o = new JSONObject(true);
        o.put(kind.idField, id);
        o.put("owner_id", ownerId);
        o.put("collection", collection);
        if (kind != Kind.SCRIPT_CLASS && kind != Kind.EMOJI_CLASS) o.put("class_id", classId);
        if (kind == Kind.SCRIPT_CHAT) {
            o.put("group_id", groupId);
            o.put("keyword", keyword);
            o.put("keyword_bg_color", keywordBgColor);
            o.put("chat_type", chatType);
        }
        if (kind == Kind.EMOJI_IMAGE) o.put("keyword", keyword);
        o.put("content", content);
        o.put("sort", sort);
        o.put("create_at", String.valueOf(createAt));
        o.put("update_at", String.valueOf(updateAt));
        o.put("delete_at", String.valueOf(deleteAt));
        return o;
    }
}
