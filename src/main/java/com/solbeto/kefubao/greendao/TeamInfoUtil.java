/*
 * Reads and writes locally stored TeamInfo rows through a greenDAO TeamInfoDao that is fetched
 * lazily and shared by all methods through a static field. Beyond plain load, count, delete,
 * insert-or-replace and lookup queries, it builds team lists reordered so that a team whose id is
 * saved in preferences comes first. The key is KeyUtil.team_id, or KeyUtil.emoji_team_id for the
 * emoji variant. Each ordering method first calls its matching isHave or isEmojiHave check, which
 * reloads the table, and returns the table unordered when no row matches.
 */
package com.solbeto.kefubao.greendao;

import com.solbeto.kefubao.BaseApplication;
import com.solbeto.kefubao.bean.TeamInfo;
import com.solbeto.kefubao.utils.KeyUtil;
import com.solbeto.kefubao.utils.LogUtil;
import com.solbeto.kefubao.utils.SPUtil;

import java.util.ArrayList;
import java.util.List;

public class TeamInfoUtil {

    private static TeamInfoUtil instance;
    private static TeamInfoDao teaminfodao;


    /**
     * Created on the first call and reused afterwards; the instance holds no state of its own.
     */
    public static TeamInfoUtil getInstance() {
        if (instance == null) {
            instance = new TeamInfoUtil();
        }
        return instance;
    }

    /**
     * Fetched once from the application's DaoSession and cached, so the session must exist before
     * the first database call.
     */
    public static TeamInfoDao getTeamInfoDao() {
        if (teaminfodao == null) {
            teaminfodao = BaseApplication.getInstance().getDaoSession().getTeamInfoDao();
        }
        return teaminfodao;
    }

    public List<TeamInfo> selectAll() {
        List<TeamInfo> staffBasicInfos = getTeamInfoDao().loadAll();
        return staffBasicInfos;
    }

    public List<TeamInfo> selectCurrentAll() {
        List<TeamInfo> staffBasicInfos = getTeamInfoDao().loadAll();
        TeamInfo tv;
        List<TeamInfo> tvs = new ArrayList<>();
        // The list is rebuilt row by row. A row whose team id equals the saved id goes to index 0.
        // Any other row is added at index i, which equals the list's current size, so it lands at
        // the end in its original order. Example: rows A, B, C with B saved give [A], then [B, A],
        // then [B, A, C].
        if (isHave()) {
            for (int i = 0; i < staffBasicInfos.size(); i++) {
                tv = staffBasicInfos.get(i);
                if(tv.getTeam_id().equals(SPUtil.getString(KeyUtil.team_id))){
                    tvs.remove(tv);
                    tvs.add(0, tv);
                }else {
                    tvs.add(i,tv);
                }
            }
            return tvs;
        } else {
            // No row carries the saved id, so the table is returned in load order.
            return getTeamInfoDao().loadAll();
        }
    }

    public boolean isEmojiHave() {
        List<TeamInfo> staffBasicInfos = getTeamInfoDao().loadAll();
        for (TeamInfo staffb : staffBasicInfos
                ) {
            // The saved id is read from preferences again for each row, and the first match ends
            // the scan.
            if (staffb.getTeam_id().equals(SPUtil.getString(KeyUtil.emoji_team_id))) {
                return true;
            }
        }
        return false;
    }

    public List<TeamInfo> selectEmojiCurrentAll() {
        List<TeamInfo> staffBasicInfos = getTeamInfoDao().loadAll();
        TeamInfo tv;
        List<TeamInfo> tvs = new ArrayList<>();
        LogUtil.i("TeamId=====" + SPUtil.getString(KeyUtil.emoji_team_id));
        // Same ordering as selectCurrentAll, keyed on the emoji team id instead.
        if (isEmojiHave()) {
            for (int i = 0; i < staffBasicInfos.size(); i++) {
                tv = staffBasicInfos.get(i);
                if (tv.getTeam_id().equals(SPUtil.getString(KeyUtil.emoji_team_id))) {
                    tvs.remove(tv);
                    tvs.add(0, tv);
                } else {
                    tvs.add(i, tv);
                }
            }
            return tvs;
        } else {
            return getTeamInfoDao().loadAll();
        }
    }

    public boolean isHave() {
        List<TeamInfo> staffBasicInfos = getTeamInfoDao().loadAll();
        for (TeamInfo staffb : staffBasicInfos
                ) {
            if (staffb.getTeam_id().equals(SPUtil.getString(KeyUtil.team_id)))
                return true;
        }
        return false;
    }

    public void deleteAll() {
        getTeamInfoDao().deleteAll();
    }

    public void deleteTeam(TeamInfo info) {
        getTeamInfoDao().delete(info);
    }

    public int selectCount() {
        return (int) getTeamInfoDao().queryBuilder().count();
    }

    /****
     * 指定条件查询
     */
    public TeamInfo selectByTeamid(String team_id) {
        // unique() yields null when no row matches and throws when more than one does.
        return getTeamInfoDao().queryBuilder().where(TeamInfoDao.Properties.Team_id.eq(team_id)).unique();
    }

    public List<TeamInfo> selectKeyword(String team_name) {
        // The pattern wraps the argument in % on both sides, giving a substring match; any % or _
        // inside the argument also acts as a LIKE wildcard.
        return getTeamInfoDao().queryBuilder().where(TeamInfoDao.Properties.Team_name.like("%" + team_name + "%")).list();
    }

    /****
     * 插入一条数据
     */
    public void insert(TeamInfo team) {
        if (team == null) {
            return;
        }
        // Replaces any stored row with the same primary key; a null argument is ignored.
        getTeamInfoDao().insertOrReplace(team);
    }

}
