/*
 * Queries and writes TeamMemberData rows, each linking a staff id, a team id and a team role,
 * through a cached TeamMemberDataDao shared by all methods. Lookups filter by team id, staff id or
 * the role string "team_leader". The membership and leader checks fetch rows in SQL by one field
 * and test the other fields in Java.
 */
package com.solbeto.kefubao.greendao;

import com.solbeto.kefubao.BaseApplication;
import com.solbeto.kefubao.bean.TeamMemberData;

import java.util.List;

public class TeamMemberDataUtil {
    private static TeamMemberDataUtil instance;
    private static TeamMemberDataDao teammemberdatadao;
    /**
     * Created on the first call and reused; the instance keeps no state of its own.
     */
    public static TeamMemberDataUtil getInstance(){
        if(instance==null){
            instance = new TeamMemberDataUtil();
        }
        return instance;
    }

    /**
     * Obtained once from the application's DaoSession and cached in the static field.
     */
    public static TeamMemberDataDao TeamMemberDataDao(){
        if(teammemberdatadao==null){
            teammemberdatadao = BaseApplication.getInstance().getDaoSession().getTeamMemberDataDao();
        }
        return teammemberdatadao;
    }

    public List<TeamMemberData> selectAll() {
        return TeamMemberDataDao().loadAll();
    }

    public void deleteAll() {
        TeamMemberDataDao().deleteAll();
    }

    public int selectCount() {
        return (int) TeamMemberDataDao().queryBuilder().count();
    }

    public List<TeamMemberData> selectTeamByTeamId(String TeamId){
        return TeamMemberDataDao().queryBuilder().where(TeamMemberDataDao.Properties.Team_id.eq(TeamId)).build().list();
    }

    public boolean isExist(String staffid,String TeamId){
        // Only rows of the given team are loaded, then scanned for the staff id; the first match
        // returns true.
        List<TeamMemberData> teamMemberDatas=TeamMemberDataDao().queryBuilder().where(TeamMemberDataDao.Properties.Team_id.eq(TeamId)).build().list();
        for (TeamMemberData teamMemberData :teamMemberDatas
        ) {
            if (teamMemberData.getStaff_id().equals(staffid))
                return true;
        }
        return false;
    }

    public boolean isTeamLeader(String staffid,String TeamId){
        List<TeamMemberData> teamMemberDatas=TeamMemberDataDao().queryBuilder().where(TeamMemberDataDao.Properties.Team_id.eq(TeamId)).build().list();
        for (TeamMemberData teamMemberData :teamMemberDatas
             ) {
            // The staff id is compared first, so the role is read only for that member's row.
            if (teamMemberData.getStaff_id().equals(staffid)&&teamMemberData.getTeam_role().equals("team_leader"))
                return true;
        }
        return false;
    }

    public List<TeamMemberData> selectTeamByStaffId(String staffid){
        return TeamMemberDataDao().queryBuilder().where(TeamMemberDataDao.Properties.Staff_id.eq(staffid)).build().list();
    }


    public TeamMemberData selectByTeamIdTeamLeader(String Teamid){
        // The two conditions are combined with AND; unique() returns null for a team without a
        // leader and throws if the team has several.
        return TeamMemberDataDao().queryBuilder().where(TeamMemberDataDao.Properties.Team_id.eq(Teamid),
                TeamMemberDataDao.Properties.Team_role.eq("team_leader")).unique();
    }

    public boolean isTeamLeader(String staffid){
        // Scans leaders of every team: the result is true if the staff id leads at least one.
        List<TeamMemberData> teamMemberDatas=TeamMemberDataDao().queryBuilder().where(TeamMemberDataDao.Properties.Team_role.eq("team_leader")).build().list();
        for (TeamMemberData teamMemberData :teamMemberDatas
                ) {
            if (teamMemberData.getStaff_id().equals(staffid))
                return true;
        }
        return false;
    }


    /****
     * 插入一条数据
     * @param memberData
     */
    public void insert(TeamMemberData memberData){
        if(memberData==null) return;
        // Replaces any row with the same id; a null argument is ignored.
        TeamMemberDataDao().insertOrReplace(memberData);
    }


}
