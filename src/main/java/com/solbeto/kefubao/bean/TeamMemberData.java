/*
 * Binds one staff user to one team. crew_id identifies the binding, staff_id and team_id point at
 * the user and the team, and team_role gives the member's role inside that team. It only stores
 * these values. Nothing here checks that the user or team exists, or that a user is bound to the
 * same team only once. Build it with the nine-argument constructor, or with the no-argument
 * constructor and setters.
 */
package com.solbeto.kefubao.bean;

/**
 *  组成员绑定
 */
public class TeamMemberData {
  private Long id; // 主键ID
  private String crew_id; //id
  private String staff_id; //用户id
  private String team_id; //组id
  /**
   * A String code, so compare it with equals; the same user can hold different codes in different
   * teams because each binding has its own record.
   */
  private String team_role; //组内角色 0 管理员 1 客服
  private String standby_two;  //备用
  private String standby_three; //备用
  private boolean ischeck; //前段使用备用
  private boolean standby_one;  //备用

  /**
   * Prints all nine fields in declaration order, so a fresh instance shows team_role='null',
   * ischeck=false and standby_one=false.
   */
  @Override
  public String toString() {
    return "TeamMemberData{" +
            "id=" + id +
            ", crew_id='" + crew_id + '\'' +
            ", staff_id='" + staff_id + '\'' +
            ", team_id='" + team_id + '\'' +
            ", team_role='" + team_role + '\'' +
            ", standby_two='" + standby_two + '\'' +
            ", standby_three='" + standby_three + '\'' +
            ", ischeck=" + ischeck +
            ", standby_one=" + standby_one +
            '}';
  }

  /**
   * staff_id and team_id are neighbouring Strings, so passing them the wrong way round still
   * compiles but binds the team id as the user.
   */
  public TeamMemberData(Long id, String crew_id, String staff_id, String team_id, String team_role, String standby_two,
                        String standby_three,  boolean ischeck,  boolean standby_one) {
    this.id = id;
    this.crew_id = crew_id;
    this.staff_id = staff_id;
    this.team_id = team_id;
    this.team_role = team_role;
    this.standby_two = standby_two;
    this.standby_three = standby_three;
    this.ischeck = ischeck;
    this.standby_one = standby_one;
  }

  /**
   * Leaves id and all Strings null and both flags false until the setters run.
   */
  public TeamMemberData(){};

  public Long getId() {
    return id;
  }

  public void setId(Long id) {
    this.id = id;
  }

  public String getCrew_id() {
    return crew_id;
  }

  public void setCrew_id(String crew_id) {
    this.crew_id = crew_id;
  }

  public String getStaff_id() {
    return staff_id;
  }

  public void setStaff_id(String staff_id) {
    this.staff_id = staff_id;
  }

  public String getTeam_id() {
    return team_id;
  }

  public void setTeam_id(String team_id) {
    this.team_id = team_id;
  }

  public String getTeam_role() {
    return team_role;
  }

  public void setTeam_role(String team_role) {
    this.team_role = team_role;
  }

  public String getStandby_two() {
    return standby_two;
  }

  public void setStandby_two(String standby_two) {
    this.standby_two = standby_two;
  }

  public String getStandby_three() {
    return standby_three;
  }

  public void setStandby_three(String standby_three) {
    this.standby_three = standby_three;
  }

  public boolean getIscheck() {
    return ischeck;
  }

  public void setIscheck(boolean ischeck) {
    this.ischeck = ischeck;
  }

  public boolean getStandby_one() {
    return standby_one;
  }

  public void setStandby_one(boolean standby_one) {
    this.standby_one = standby_one;
  }
}
