/*
 * Holds one team record: primary key, team id, team name, creation time as text, and spare fields.
 * It carries no logic. Records come from the eight-argument constructor, or from the no-argument
 * constructor plus setters. Nothing links team_id to id or keeps it unique.
 */
package com.solbeto.kefubao.bean;

public class TeamInfo {
  private Long id; // 主键ID
  private String team_id; //组id
  private String team_name; //名称
  private String create_at; //创建时间
  private String standby_two;  //备用
  private String standby_three; //备用
  private boolean ischeck; //前段使用备用
  private boolean standby_one;  //备用

  /**
   * For a team built with id 1, team_id "t1" and team_name "Sales", the text begins
   * "TeamInfo{id=1, team_id='t1', team_name='Sales'".
   */
  @Override
  public String toString() {
    return "TeamInfo{" +
            "id=" + id +
            ", team_id='" + team_id + '\'' +
            ", team_name='" + team_name + '\'' +
            ", create_at='" + create_at + '\'' +
            ", standby_two='" + standby_two + '\'' +
            ", standby_three='" + standby_three + '\'' +
            ", ischeck=" + ischeck +
            ", standby_one=" + standby_one +
            '}';
  }

  /**
   * The five String parameters after id are positional, so swapping team_id and team_name still
   * compiles but stores the name as the id.
   */
  public TeamInfo(Long id, String team_id, String team_name, String create_at, String standby_two, String standby_three,
                  boolean ischeck, boolean standby_one) {
    this.id = id;
    this.team_id = team_id;
    this.team_name = team_name;
    this.create_at = create_at;
    this.standby_two = standby_two;
    this.standby_three = standby_three;
    this.ischeck = ischeck;
    this.standby_one = standby_one;
  }

  /**
   * Leaves id and all Strings null and both flags false.
   */
  public TeamInfo(){};

  public Long getId() {
    return id;
  }

  public void setId(Long id) {
    this.id = id;
  }

  public String getTeam_id() {
    return team_id;
  }

  public void setTeam_id(String team_id) {
    this.team_id = team_id;
  }

  public String getTeam_name() {
    return team_name;
  }

  public void setTeam_name(String team_name) {
    this.team_name = team_name;
  }

  public String getCreate_at() {
    return create_at;
  }

  public void setCreate_at(String create_at) {
    this.create_at = create_at;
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

  /**
   * Boolean getters here use the get prefix, not is.
   */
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
