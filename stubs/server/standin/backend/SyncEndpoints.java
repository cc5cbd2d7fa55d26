/*
 * Stand-in for the app's backend (not in this repository): the sync reads of the collections.
 * GET script/classes, script/groups, script/chats, emoji/classes, emoji/images with
 * ?collection=public|team|private|internet&owner_id=...&update_at=<seconds> answer every entry of
 * that collection and owner (deleted ones with delete_at != "0") whose update_at is above the
 * given one, oldest change first, under "classes", "groups", "chats", "classes", "images" — as
 * sync/WordSyncAllUtil and WordSyncUtil read them. update_at=0 gives the whole collection.
 */
package standin.backend;

import com.alibaba.fastjson.JSONArray;

public class SyncEndpoints implements Endpoints {

    @Override
    public void register(Routes r, final Store store) {
        read(r, store, "script/classes", Item.Kind.SCRIPT_CLASS, "classes");
        read(r, store, "script/groups", Item.Kind.SCRIPT_GROUP, "groups");
        read(r, store, "script/chats", Item.Kind.SCRIPT_CHAT, "chats");
        read(r, store, "emoji/classes", Item.Kind.EMOJI_CLASS, "classes");
        read(r, store, "emoji/images", Item.Kind.EMOJI_IMAGE, "images");
    }

    private static void read(Routes r, final Store store, String path, final Item.Kind kind, final String key) {
        r.signed("GET", path, c -> {
            String collection = c.need("collection");
            String ownerId = c.need("owner_id");
            store.checkRead(c.staff(), collection, ownerId);
            long since;
            try {
                since = Long.parseLong(c.param("update_at") == null ? "0" : c.param("update_at"));
            } catch (NumberFormatException e) {
                throw Problem.param("update_at 应为秒数");
            }
            JSONArray list = new JSONArray();
            for (Item item : store.changedSince(kind, collection, ownerId, since)) list.add(item.toJson());
            return Reply.ok("获取成功").fluentPut(key, list);
        });
    }
}
