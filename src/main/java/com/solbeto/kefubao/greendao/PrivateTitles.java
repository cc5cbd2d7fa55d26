package com.solbeto.kefubao.greendao;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Generated;
import org.greenrobot.greendao.annotation.Id;
import org.greenrobot.greendao.annotation.NotNull;
import org.greenrobot.greendao.annotation.Property;

@Entity
public class PrivateTitles {

	/** 会话id */
	@Id
    private Long id;

	/** 会话状态 */
	@Property(nameInDb="STATE")
	@NotNull
	private int state;
	
	/** 会话类型 */
	@Property(nameInDb="TYPE")
	@NotNull
	private int type;
	
	/** 会话创建时 间 */
	@Property(nameInDb="CTIMESTAMP")
	@NotNull
	private int ctimestamp;

	/** 最新一条消息ID	 */
	@Property(nameInDb="MUUID")
	private String muuid;
	
	/** 会话ID */
	@Property(nameInDb="SYNCKEY")
	@NotNull
	private int synckey;
	
	/** 时间戳 */
	@Property(nameInDb="TIMESTAMP")
	@NotNull
	private int timestamp;

	/** 最新一条消息的内容Json */
	@Property(nameInDb="CONTENT")
	private String content;
	
	/** 用户ID */
	@Property(nameInDb="TUUID")
	private String tuuid;

	/** 会话列表是否被选中 */
	@Property(nameInDb="ISCLICK")
	@NotNull
	private boolean isClick;
	
	@Generated(hash = 1334516183)
	public PrivateTitles(Long id, int state, int type, int ctimestamp,
			String muuid, int synckey, int timestamp, String content,
			String tuuid, boolean isClick) {
		this.id = id;
		this.state = state;
		this.type = type;
		this.ctimestamp = ctimestamp;
		this.muuid = muuid;
		this.synckey = synckey;
		this.timestamp = timestamp;
		this.content = content;
		this.tuuid = tuuid;
		this.isClick = isClick;
	}
	
	@Generated(hash = 1062519703)
	public PrivateTitles() {
	}

	public int getState() {
		return this.state;
	}

	public void setState(int state) {
		this.state = state;
	}

	public int getType() {
		return this.type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public int getCtimestamp() {
		return this.ctimestamp;
	}

	public void setCtimestamp(int ctimestamp) {
		this.ctimestamp = ctimestamp;
	}

	public String getMuuid() {
		return this.muuid;
	}

	public void setMuuid(String muuid) {
		this.muuid = muuid;
	}

	public int getSynckey() {
		return this.synckey;
	}

	public void setSynckey(int synckey) {
		this.synckey = synckey;
	}

	public int getTimestamp() {
		return this.timestamp;
	}

	public void setTimestamp(int timestamp) {
		this.timestamp = timestamp;
	}

	public String getContent() {
		return this.content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getTuuid() {
		return this.tuuid;
	}

	public void setTuuid(String tuuid) {
		this.tuuid = tuuid;
	}

	public Long getId() {
		return this.id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public boolean getIsClick() {
		return this.isClick;
	}

	public void setIsClick(boolean isClick) {
		this.isClick = isClick;
	}
	
	
	
}
