/*
 * Describes one configured HTTP request: URL, method code, body, header and query strings, a sort
 * position, a number, a completion type and flag, a display name, and codes for the response type
 * and the verification code type. It only stores these values. Nothing here sends the request,
 * parses the key-value strings or checks the URL, so that work falls to whatever consumes it. It
 * is built with the fifteen-argument constructor, or with the no-argument constructor and setters.
 * Its three Boolean wrapper fields start as null rather than false.
 */
package com.solbeto.kefubao.bean;

public class NetworkRequest {
  private Long id;
  private int sort; // 排序
  private String num;
  private String url;  //地址
  /**
   * body, header and query are raw strings, not maps. The class keeps each one exactly as given
   * and never parses, merges or encodes them.
   */
  private String body; //键值对 "{"aa":"s","ba":"b"}"
  private String header; //键值对 "user-agnet":"iphone"
  private String query; //键值对 "name":"iphone"
  /**
   * The field name starts with a capital T and its accessors are getType and setType. It holds a
   * String code, so compare it with equals, not ==.
   */
  private String Type;  //请求类型  0 post 1 get
  private String completeType;
  /**
   * A Boolean wrapper, so it can be null. if (getIscomplete()) then unboxes and throws
   * NullPointerException, while Boolean.TRUE.equals(getIscomplete()) treats null as false.
   */
  private Boolean iscomplete;  //是否完成 前端使用备用
  private String requestname;  //请求名称
  private String inactiveTwo; //返回对应类型
  private String inactiveThree;//验证码类型
  /**
   * inactiveFour and inactiveFive follow the same null rule as iscomplete.
   */
  private Boolean inactiveFour;//不使用
  private Boolean inactiveFive;//不使用

  /**
   * Fifteen positional parameters. iscomplete, inactiveFour and inactiveFive accept null because
   * they are wrappers, but sort is an int and must be given a number.
   */
  public NetworkRequest(Long id, int sort, String num, String url, String body, String header,
                        String query, String Type, String completeType, Boolean iscomplete, String requestname,
                        String inactiveTwo, String inactiveThree, Boolean inactiveFour, Boolean inactiveFive) {
    this.id = id;
    this.sort = sort;
    this.num = num;
    this.url = url;
    this.body = body;
    this.header = header;
    this.query = query;
    this.Type = Type;
    this.completeType = completeType;
    this.iscomplete = iscomplete;
    this.requestname = requestname;
    this.inactiveTwo = inactiveTwo;
    this.inactiveThree = inactiveThree;
    this.inactiveFour = inactiveFour;
    this.inactiveFive = inactiveFive;
  }

    /**
     * Leaves sort at 0 and every other field null, including all three Boolean flags.
     */
    public NetworkRequest() {
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getNum() {
        return num;
    }

    public void setNum(String num) {
        this.num = num;
    }

    public String getCompleteType() {
        return completeType;
    }

    public void setCompleteType(String completeType) {
        this.completeType = completeType;
    }

    public int getSort() {
        return sort;
    }

    public void setSort(int sort) {
        this.sort = sort;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getBody() {
        return body;
    }

    public void setBody(String body) {
        this.body = body;
    }

    public String getHeader() {
        return header;
    }

    public void setHeader(String header) {
        this.header = header;
    }

  public String getQuery() {
    return query;
  }

  public void setQuery(String query) {
    this.query = query;
  }

  public String getType() {
        return Type;
    }

    public void setType(String Type) {
        this.Type = Type;
    }

    public Boolean getIscomplete() {
        return iscomplete;
    }

    public void setIscomplete(Boolean iscomplete) {
        this.iscomplete = iscomplete;
    }

    public String getRequestname() {
        return requestname;
    }

    public void setRequestname(String requestname) {
        this.requestname = requestname;
    }

    public String getInactiveTwo() {
        return inactiveTwo;
    }

    public void setInactiveTwo(String inactiveTwo) {
        this.inactiveTwo = inactiveTwo;
    }

    public String getInactiveThree() {
        return inactiveThree;
    }

    public void setInactiveThree(String inactiveThree) {
        this.inactiveThree = inactiveThree;
    }

    public Boolean getInactiveFour() {
        return inactiveFour;
    }

    public void setInactiveFour(Boolean inactiveFour) {
        this.inactiveFour = inactiveFour;
    }

    public Boolean getInactiveFive() {
        return inactiveFive;
    }

    public void setInactiveFive(Boolean inactiveFive) {
        this.inactiveFive = inactiveFive;
    }

    /**
     * Strings are quoted; id and the Boolean flags print bare, so an unset flag appears as
     * iscomplete=null, not false.
     */
    @Override
    public String toString() {
        return "NetworkRequest{" +
                "id=" + id +
                ", sort=" + sort +
                ", num='" + num + '\'' +
                ", url='" + url + '\'' +
                ", body='" + body + '\'' +
                ", header='" + header + '\'' +
                ", query='" + query + '\'' +
                ", Type='" + Type + '\'' +
                ", completeType='" + completeType + '\'' +
                ", iscomplete=" + iscomplete +
                ", requestname='" + requestname + '\'' +
                ", inactiveTwo='" + inactiveTwo + '\'' +
                ", inactiveThree='" + inactiveThree + '\'' +
                ", inactiveFour=" + inactiveFour +
                ", inactiveFive=" + inactiveFive +
                '}';
    }
}
