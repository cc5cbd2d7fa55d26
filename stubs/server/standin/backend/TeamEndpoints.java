/*
 * Stand-in for the app's backend (not in this repository): teams (小组), their members (crews)
 * and the account's staff numbers (工号), with the role gates the app's screens imply
 * (GroupManagementActivity, ManageActivity, JobNumManageActivity, JobNumManagerAdpter,
 * TeamJobAdpter, ManagerAdpter): god (1001) and admin manage teams and members; a team_leader
 * manages the members of his team, but not its other leaders; god and admin join no team (a new
 * admin leaves his); only god grants or revokes admin; god switches and edits admin and staff,
 * admin switches and edits staff; everyone edits his own profile.
 * Paths: teams, myteams, team (POST/PUT/DELETE), crews, crew (POST/PUT/DELETE), staffs,
 * staff/role, staff/profile, staff/switch.
 */
package standin.backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;

public class TeamEndpoints implements Endpoints {

    private Store store;

    @Override
    public void register(Routes r, Store store) {
        this.store = store;
        r.signed("GET", "teams", this::teams);
        r.signed("GET", "myteams", this::myTeams);
        r.signed("POST", "team", this::addTeam);
        r.signed("PUT", "team", this::renameTeam);
        r.signed("DELETE", "team", this::deleteTeam);
        r.signed("GET", "crews", this::crews);
        r.signed("POST", "crew", this::addCrew);
        r.signed("PUT", "crew", this::updateCrew);
        r.signed("DELETE", "crew", this::deleteCrew);
        r.signed("GET", "staffs", this::staffs);
        r.signed("PUT", "staff/role", this::staffRole);
        r.signed("PUT", "staff/profile", this::staffProfile);
        r.signed("PUT", "staff/switch", this::staffSwitch);
    }

    // ---- teams

    /** Every team of the account. */
    private JSONObject teams(Call c) {
        JSONArray list = new JSONArray();
        for (Store.Team t : store.teamsOf(c.account())) list.add(t.toJson());
        return Reply.ok("获取成功").fluentPut("teams", list);
    }

    /** The teams the caller works in: all of them for god and admin, else those he is a member of. */
    private JSONObject myTeams(Call c) {
        Store.Staff me = c.staff();
        JSONArray list = new JSONArray();
        for (Store.Team t : store.teamsOf(c.account())) {
            if (me.manager() || store.crew(me.staffId, t.teamId) != null) list.add(t.toJson());
        }
        return Reply.ok("获取成功").fluentPut("teams", list);
    }

    private JSONObject addTeam(Call c) throws Problem {
        requireManager(c.staff(), "仅限超级管理员和创建者可进行添加小组操作");
        Store.Team t = store.addTeam(c.account(), c.need("team_name"));
        return Reply.ok("添加小组成功").fluentPut("team_id", t.teamId).fluentPut("team_name", t.name);
    }

    private JSONObject renameTeam(Call c) throws Problem {
        requireManager(c.staff(), "仅限超级管理员和创建者可进行修改小组操作");
        Store.Team t = store.team(c.staff(), c.need("team_id"));
        t.name = c.need("team_name");
        return Reply.ok("修改小组成功");
    }

    private JSONObject deleteTeam(Call c) throws Problem {
        requireManager(c.staff(), "仅限超级管理员和创建者可进行删除小组操作");
        Store.Team t = store.team(c.staff(), c.need("team_id"));
        store.teams.remove(t.teamId);
        for (Store.Crew crew : new ArrayList<>(store.crews.values())) {
            if (crew.teamId.equals(t.teamId)) store.crews.remove(crew.crewId);
        }
        return Reply.ok("删除小组成功");
    }

    // ---- crews (members of teams)

    /** Every membership in the account's teams. */
    private JSONObject crews(Call c) {
        JSONArray list = new JSONArray();
        for (Store.Crew crew : store.crews.values()) {
            Store.Team t = store.teams.get(crew.teamId);
            if (t != null && t.userId.equals(c.staff().userId)) list.add(crew.toJson());
        }
        return Reply.ok("获取成功").fluentPut("crews", list);
    }

    private JSONObject addCrew(Call c) throws Problem {
        Store.Team t = store.team(c.staff(), c.need("team_id"));
        requireTeamManager(c.staff(), t);
        Store.Staff member = store.staff(c.staff(), c.need("staff_id"));
        String role = teamRole(c);
        if (member.manager()) throw Problem.denied("创建者和超级管理员无需加入小组");
        if (store.crew(member.staffId, t.teamId) != null) throw Problem.param("该工号已在该小组中");
        Store.Crew crew = store.addCrew(t, member, role);
        return Reply.ok("添加成员成功").fluentPut("crew_id", crew.crewId);
    }

    private JSONObject updateCrew(Call c) throws Problem {
        Store.Crew crew = crew(c);
        crew.role = teamRole(c);
        return Reply.ok("设置成功");
    }

    private JSONObject deleteCrew(Call c) throws Problem {
        Store.Crew crew = crew(c);
        store.crews.remove(crew.crewId);
        return Reply.ok("移出小组成功");
    }

    private Store.Crew crew(Call c) throws Problem {
        Store.Crew crew = store.crews.get(c.need("crew_id"));
        Store.Team t = crew == null ? null : store.teams.get(crew.teamId);
        if (t == null || !t.userId.equals(c.staff().userId)) throw new Problem("CrewNotExist", "该成员不在小组中");
        requireTeamManager(c.staff(), t);
        if (!c.staff().manager() && Store.TEAM_LEADER.equals(crew.role)) {
            throw Problem.denied("权限不足，仅超级管理员可更改各小组管理员的权限及将其移出小组");
        }
        return crew;
    }

    // ---- staff numbers

    private JSONObject staffs(Call c) {
        JSONArray list = new JSONArray();
        for (Store.Staff s : store.staffsOf(c.account())) list.add(store.staffJson(s));
        return Reply.ok("获取成功").fluentPut("staffs", list);
    }

    /** god only: make a staff number admin (超级管理员) or staff. */
    private JSONObject staffRole(Call c) throws Problem {
        Store.Staff me = c.staff();
        if (!Store.GOD.equals(me.role)) throw Problem.denied("仅创建者1001可设置超级管理员");
        Store.Staff target = store.staff(me, c.need("staff_id"));
        String role = c.need("role");
        if (!Store.ADMIN.equals(role) && !Store.STAFF.equals(role)) throw Problem.param("未知的角色: " + role);
        if (Store.GOD.equals(target.role)) throw Problem.denied("不能更改创建者的角色");
        target.role = role;
        // An admin (超级管理员) leaves all his teams.
        if (Store.ADMIN.equals(role)) {
            for (Store.Crew crew : new ArrayList<>(store.crews.values())) {
                if (crew.staffId.equals(target.staffId)) store.crews.remove(crew.crewId);
            }
        }
        return Reply.ok("设置成功");
    }

    private JSONObject staffProfile(Call c) throws Problem {
        Store.Staff target = store.staff(c.staff(), c.need("staff_id"));
        requireAbove(c.staff(), target, true, "无权修改该工号的信息");
        String name = c.param("name");
        String contact = c.param("contact");
        if (name != null) target.name = name;
        if (contact != null) target.contact = contact;
        return Reply.ok("修改成功");
    }

    /** Enable ("on") or disable ("off") a number; a disabled number is logged out at once. */
    private JSONObject staffSwitch(Call c) throws Problem {
        Store.Staff target = store.staff(c.staff(), c.need("staff_id"));
        requireAbove(c.staff(), target, false, "无权启用或停用该工号");
        String sw = c.need("switch");
        if (!"on".equals(sw) && !"off".equals(sw)) throw Problem.param("switch 应为 on 或 off");
        target.on = "on".equals(sw);
        if (!target.on) store.endSessions(target.staffId, null, null);
        return Reply.ok(target.on ? "工号已启用" : "工号已停用");
    }

    // ---- gates

    private static void requireManager(Store.Staff s, String msg) throws Problem {
        if (!s.manager()) throw Problem.denied(msg);
    }

    private void requireTeamManager(Store.Staff s, Store.Team t) throws Problem {
        if (!s.manager() && !store.isTeamLeader(s, t.teamId)) {
            throw Problem.denied("仅限该小组管理员、超级管理员和创建者可进行小组管理操作");
        }
    }

    /** god acts on admin and staff, admin on staff; self only where selfAllowed. */
    private static void requireAbove(Store.Staff me, Store.Staff target, boolean selfAllowed, String msg) throws Problem {
        if (me == target) {
            if (selfAllowed) return;
            throw Problem.denied(msg);
        }
        if (!me.outranks(target)) throw Problem.denied(msg);
    }

    private static String teamRole(Call c) throws Problem {
        String role = c.need("team_role");
        if (!Store.TEAM_LEADER.equals(role) && !Store.TEAM_MEMBER.equals(role)) throw Problem.param("未知的小组角色: " + role);
        return role;
    }
}
