/*
 * Wraps ContentWordsDao in a lazily created singleton offering insert-or-replace, deletes by
 * column value, and queries by group, class, collection or chat id. The DAO is fetched once from
 * the application's DaoSession and cached in a static field that every method goes through.
 * Several list queries sort ascending by sort, either in SQL with orderAsc or in memory with
 * Collections.sort. Text search runs an SQL LIKE on the raw content and then re-checks, in Java,
 * the text extracted from each row. selectNew reports the largest numeric update_at in one
 * collection.
 */
package com.solbeto.kefubao.greendao;

import android.text.TextUtils;

import com.solbeto.kefubao.BaseApplication;
import com.solbeto.kefubao.bean.CloudFileBean;
import com.solbeto.kefubao.bean.ContentWords;
import com.solbeto.kefubao.bean.WordContent;
import com.solbeto.kefubao.utils.ConversionBean;
import com.solbeto.kefubao.utils.JsonUtil;
import com.solbeto.kefubao.utils.StringUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ContentWordsUtil {


    /**
     * Holds no per-instance state. All data access goes through the static cached DAO, so every
     * call works the same on any instance.
     */
    private static ContentWordsUtil instance = null;

    public static ContentWordsUtil getInstance() {
        if (instance == null)
            instance = new ContentWordsUtil();
        return instance;
    }

    /**
     * Filled on the first getContentWordsDao call and reused afterwards, so the application's
     * DaoSession must already exist by then.
     */
    private static ContentWordsDao contentwordsdao;

    public static ContentWordsDao getContentWordsDao() {
        if (contentwordsdao == null) {
            contentwordsdao = BaseApplication.getInstance().getDaoSession().getContentWordsDao();
        }
        return contentwordsdao;
    }

    //插入单条数据
    public void insert(ContentWords ContentWords) {
        if (ContentWords == null) {
            return;
        }
        // insertOrReplace uses SQLite's OR REPLACE, so an existing row with the same _id, or one
        // with the same chat_id under the unique index, is replaced rather than causing an error.
        getContentWordsDao().insertOrReplace(ContentWords);
    }

    //使用Key字段删除数据
    public void deleteByKey(long key) {
        // key is the _id value. Deleting an id that does not exist changes nothing.
        getContentWordsDao().deleteByKey(key);
    }

    //删除所有数据
    public void deleteAll() {
        getContentWordsDao().deleteAll();
    }

    //查询所有数据
    public List<ContentWords> selectAll() {
        return getContentWordsDao().loadAll();
    }

    //使用条件字段查询
    public List<ContentWords> selectKeyword(String keyword) {
        // The term is wrapped in % on both sides, so "abc" matches any keyword containing abc. Any
        // % or _ inside the term also acts as a LIKE wildcard.
        return getContentWordsDao().queryBuilder().where(ContentWordsDao.Properties.Keyword.like("%" + keyword + "%")).list();
    }

    //使用条件内容查询
    public List<ContentWords> selectContent(String keyword) {
        // The LIKE pass matches anywhere in the stored content string, not only the visible text.
        // search then keeps only rows whose extracted text contains the keyword.
        List<ContentWords> wordsList = getContentWordsDao().queryBuilder().where(ContentWordsDao.Properties.Content.like("%" + keyword + "%")).list();
        List<ContentWords> contentWords=search(keyword,wordsList);
        return contentWords;
    }

    public List<ContentWords> search(String name, List<ContentWords> pinyinList) {
        List<ContentWords> resultList = new ArrayList<ContentWords>();
        // Pattern.quote makes the term literal and both sides are lower-cased, so the test is a
        // case-insensitive substring check. For example, "A+b" matches "xa+by".
        Pattern pattern = Pattern.compile(Pattern.quote(name.toLowerCase()));
        for (int i = 0; i < pinyinList.size(); i++) {
            String content = "";
            // For cloud_file rows only the first file's name is searched. A row whose content
            // yields no files is skipped entirely.
            if (pinyinList.get(i)!=null && !ConversionBean.isNull(pinyinList.get(i).getChat_type()) && pinyinList.get(i).getChat_type().equals("cloud_file")){
                List<CloudFileBean> fileBeans= StringUtil.getFileChatContent(pinyinList.get(i).getContent());
                if (fileBeans!=null && fileBeans.size()!=0){
                    content = fileBeans.get(0).getName();
                }else{
                    continue;
                }
            }else {
                // Other rows are searched on the concatenated type-0 text pieces of their JSON
                // content, as produced by getWordContent.
                content = getWordContent(pinyinList.get(i).getContent());
            }
            if (content != null) {
                Matcher matcher = pattern.matcher(content.toLowerCase());
                if (matcher.find()) {
                    resultList.add(pinyinList.get(i));
                }
            }
        }

        return resultList;

    }


    //使用分类id条件查询 固定答案
    public ContentWords selectBygroupId(String group_id) {
        // unique() returns null when no row matches, and greenDAO throws when more than one row
        // matches, so this suits groups holding a single answer.
        return getContentWordsDao().queryBuilder().where(ContentWordsDao.Properties.Group_id.eq(group_id)).unique();
    }


    //使用分类id条件查询 全部答案
    public List<ContentWords> selectBygroupIds(String group_id) {
        List<ContentWords> wordsList = getContentWordsDao().queryBuilder().where(ContentWordsDao.Properties.Group_id.eq(group_id)).list();
        // Ascending by sort, e.g. sorts 3 and 7 compare as 3 - 7 = -4, so 3 comes first.
        // Collections.sort is stable, so ties keep the order the query returned.
        Collections.sort(wordsList, new Comparator<ContentWords>() {
            @Override
            public int compare(ContentWords contentWords, ContentWords t1) {
                return contentWords.getSort() - t1.getSort();
            }
        });
        return wordsList;
    }

    //使用分类子id条件查询 全部答案
    public List<ContentWords> selectBygroupIdAndClassId(String group_id, String classid) {
        // The two conditions are ANDed, so a row must match both the group and the class id.
        List<ContentWords> wordsList = getContentWordsDao().queryBuilder()
                .where(ContentWordsDao.Properties.Group_id.eq(group_id), ContentWordsDao.Properties.Class_id.eq(classid)).list();
        Collections.sort(wordsList, new Comparator<ContentWords>() {
            @Override
            public int compare(ContentWords contentWords, ContentWords t1) {
                return contentWords.getSort() - t1.getSort();
            }
        });
        return wordsList;
    }

    //使用分类id条件查询 全部答案 升序排序
    public List<ContentWords> selectBygroupIdsorderAsc(String group_id) {
        // Identical query and in-memory ordering to selectBygroupIds.
        List<ContentWords> wordsList = getContentWordsDao().queryBuilder().where(ContentWordsDao.Properties.Group_id.eq(group_id)).list();
        Collections.sort(wordsList, new Comparator<ContentWords>() {
            @Override
            public int compare(ContentWords contentWords, ContentWords t1) {
                return contentWords.getSort() - t1.getSort();
            }
        });
        return wordsList;
    }

    //使用分类id条件查询 全部答案 公有知识
    public List<ContentWords> selectPublicBygroupIds(String group_id) {
        // Sorted by SQL ORDER BY rather than in memory, and limited to rows whose collection is
        // "public".
        List<ContentWords> wordsList = getContentWordsDao().queryBuilder().orderAsc(ContentWordsDao.Properties.Sort).where(ContentWordsDao.Properties.Group_id.eq(group_id),
                ContentWordsDao.Properties.Collection.eq("public")).list();
        return wordsList;
    }

    //使用分类id条件查询 全部答案 私有知识
    public List<ContentWords> selectPrivateBygroupIds(String group_id) {
        List<ContentWords> wordsList = getContentWordsDao().queryBuilder().orderAsc(ContentWordsDao.Properties.Sort).where(ContentWordsDao.Properties.Group_id.eq(group_id),
                ContentWordsDao.Properties.Collection.eq("private")).list();
        return wordsList;
    }


    //使用方回复id条件查询
    public ContentWords selectByChatId(String chat_id) {
        // The unique CHAT_ID index allows at most one row per chat_id, so unique() returns that
        // row or null.
        return getContentWordsDao().queryBuilder().orderAsc(ContentWordsDao.Properties.Sort).where(ContentWordsDao.Properties.Chat_id.eq(chat_id)).unique();
    }

    //使用知识库类型条件删除数据
    public void deleteByCollection(String collection) {
        // Matching rows are loaded first and then deleted one by one by their keys. An empty match
        // deletes nothing.
        List<ContentWords> wordsList = getContentWordsDao().queryBuilder().where(ContentWordsDao.Properties.Collection.eq(collection)).list();
        for (int i = 0; i < wordsList.size(); i++) {
            getContentWordsDao().delete(wordsList.get(i));
        }
    }

    //使用用户id条件删除数据
    public void deleteByOwnerId(String owner_id) {
        List<ContentWords> wordsList = getContentWordsDao().queryBuilder().where(ContentWordsDao.Properties.Owner_id.eq(owner_id)).list();
        for (int i = 0; i < wordsList.size(); i++) {
            getContentWordsDao().delete(wordsList.get(i));
        }
    }

    //使用子分类id条件删除数据
    public void deleteByClassId(String class_id) {
        List<ContentWords> wordsList = getContentWordsDao().queryBuilder().where(ContentWordsDao.Properties.Class_id.eq(class_id)).list();
        for (int i = 0; i < wordsList.size(); i++) {
            getContentWordsDao().delete(wordsList.get(i));
        }
    }

    //使用父类id条件删除数据
    public void deleteByGroup_id(String group_id) {
        List<ContentWords> wordsList = getContentWordsDao().queryBuilder().where(ContentWordsDao.Properties.Group_id.eq(group_id)).list();
        for (int i = 0; i < wordsList.size(); i++) {
            getContentWordsDao().delete(wordsList.get(i));
        }
    }

    //修改数据
    public void update(ContentWords ContentWords) {
        // Same call as insert: an entity without an id, or with an unknown one, is inserted as a
        // new row rather than rejected.
        getContentWordsDao().insertOrReplace(ContentWords);
    }


    public void deleteByChatId(String chatId) {
        // At most one row can carry a given chat_id, so unique() finds the single target. The null
        // check makes a missing chat_id a no-op.
        ContentWords contentWords = getContentWordsDao().queryBuilder().where(ContentWordsDao.Properties.Chat_id.eq(chatId)).unique();
        if (contentWords != null) {
            getContentWordsDao().delete(contentWords);
        }
    }

    public int selectCount() {
        // Counts every row in the table, narrowed from long to int.
        return (int) getContentWordsDao().queryBuilder().count();
    }

    public List<ContentWords> selectByChatIdStandBy(String group_id) {
        // Rows of the given group whose standby_one flag is true, ordered by sort in SQL. The
        // parameter is compared against group_id despite the method's name.
        List<ContentWords> wordsList = getContentWordsDao().queryBuilder().orderAsc(ContentWordsDao.Properties.Sort).where(ContentWordsDao.Properties.Group_id.eq(group_id),
                ContentWordsDao.Properties.Standby_one.eq(true)).list();
        return wordsList;
    }

    //使用子分类id条件查询
    public List<ContentWords> selectByClassId(String ClassId) {
        // Same stable ascending-by-sort ordering as the group queries.
        List<ContentWords> wordsList = getContentWordsDao().queryBuilder().where(ContentWordsDao.Properties.Class_id.eq(ClassId)).list();
        Collections.sort(wordsList, new Comparator<ContentWords>() {
            @Override
            public int compare(ContentWords contentWords, ContentWords t1) {
                return contentWords.getSort() - t1.getSort();
            }
        });
        return wordsList;
    }

    public static String getWordContent(String strcontent) {
        // The string must parse to a WordContent with a content list. Only type-0 parts add their
        // text. For example, parts [type 0 "Hi ", type 1, type 0 "there"] give "Hi there".
        WordContent wordContent = JsonUtil.getBean(strcontent, WordContent.class);
        List<WordContent.ContentBean> contentBeans = wordContent.getContent();
        StringBuffer sb = new StringBuffer("");
        for (int i = 0; i < contentBeans.size(); i++) {
            WordContent.ContentBean contentBean = contentBeans.get(i);
            if (contentBean.getType() == 0) {
                String content = contentBean.getText();
                sb.append(content);
            } else {
                sb.append("");
            }
        }
        return sb.toString();
    }

    //查询私有知识 升序排序
    public List<ContentWords> selectPrivateorderAsc() {
        List<ContentWords> wordsList = getContentWordsDao().queryBuilder().orderAsc(ContentWordsDao.Properties.Sort).where(ContentWordsDao.Properties.Collection.eq("private")).list();
        return wordsList;
    }

    //查询团队知识 升序排序
    public List<ContentWords> selectTeamorderAsc() {
        List<ContentWords> wordsList = getContentWordsDao().queryBuilder().orderAsc(ContentWordsDao.Properties.Sort).where(ContentWordsDao.Properties.Collection.eq("team")).list();
        return wordsList;
    }

    //查询公有知识 升序排序
    public List<ContentWords> selectPublicorderAsc() {
        List<ContentWords> wordsList = getContentWordsDao().queryBuilder().orderAsc(ContentWordsDao.Properties.Sort).where(ContentWordsDao.Properties.Collection.eq("public")).list();
        return wordsList;
    }

    public long selectNew(String ownership) {
        List<ContentWords> wordsList = new ArrayList<>();
        // ownership must be non-null, because a switch on a null String throws
        // NullPointerException. Any value other than the three cases leaves the list empty, so the
        // method returns 0.
        switch (ownership) {
            case "private":
                wordsList = selectPrivateorderAsc();
                break;
            case "team":
                wordsList = selectTeamorderAsc();
                break;
            case "public":
                wordsList = selectPublicorderAsc();
                break;
        }

        if (wordsList.size() == 0) {
            return 0;
        }
        // Every row's update_at must be a decimal long, or parseLong throws NumberFormatException.
        // The list is ordered by sort, not time, so all rows are scanned; for values "5" and "9"
        // the result is 9.
        long max = Long.parseLong(wordsList.get(0).getUpdate_at());
        for (ContentWords words : wordsList) {
            long time = Long.parseLong(words.getUpdate_at());
            if (time > max) {
                max = time;
            }
        }
        return max;
    }


    //使用父类id和子分类id查询最大排序值
    public int selectMaxSort(String group_id, String classid) {
        // Descending order puts the largest sort first, so element 0 is the maximum. A group/class
        // pair with no rows gives 0.
        List<ContentWords> wordsList = getContentWordsDao().queryBuilder().orderDesc(ContentWordsDao.Properties.Sort).where(ContentWordsDao.Properties.Group_id.eq(group_id),
                ContentWordsDao.Properties.Class_id.eq(classid)).list();
        if (wordsList.size() > 0) {
            return wordsList.get(0).getSort();
        }
        return 0;
    }
}
