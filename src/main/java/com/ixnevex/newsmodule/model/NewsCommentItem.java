/*
 * Models one news comment both as an Android Parcelable and as an ICommentObj. Most members are
 * plain getters and setters. supports is clamped to zero or more in both its setter and its
 * getter, and setAudioAddress parses its JSON text into audioAddressArrayList. The Parcel
 * constructor and writeToParcel handle each field once and in the same order, and CREATOR depends
 * on that match to rebuild an item.
 */
package com.ixnevex.newsmodule.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.alibaba.fastjson.JSONArray;
import com.ixnevex.model.interfaces.ICommentObj;

import java.util.ArrayList;

/**
 * 新闻评论数据model
 */

public class NewsCommentItem implements Parcelable, ICommentObj {

	private int addUser;

	protected String content;
	protected String nickname;
	protected String uid;
	protected int supports = 0;          //支持次数
	protected boolean topFlag = false; //是否是置顶评论
	protected String area_grade;
	protected String anonymous;
	public int issupport;			//自己是否支持过这条评论
	protected long commentid;
	protected String created;
	protected int reply;
	protected String ip;
	protected String reports;		//举报过的次数？
	protected String status;
	protected String topicid;

	protected String avatar; // 用户头像
	protected boolean more; // 是否有更多回复
	protected int ishavetop;
	protected String replays;
	protected boolean isNewest; // 是否是最新评论
	protected boolean isFisrtRelative;
	protected String created_format;
	protected String addUserLeaveFlag;
	public String getAddUserLeaveFlag() {
		return addUserLeaveFlag;
	}
	public void setAddUserLeaveFlag(String addUserLeaveFlag) {
		this.addUserLeaveFlag = addUserLeaveFlag;
	}

	public String getArea_grade() {
		return area_grade;
	}

	public void setArea_grade(String area_grade) {
		this.area_grade = area_grade;
	}
	public String getAnonymous() {
		return anonymous;
	}

	public void setAnonymous(String anonymous) {
		this.anonymous = anonymous;
	}

	public long getCommentid() {
		return commentid;
	}

	public void setCommentid(long commentid) {
		this.commentid = commentid;
	}

	@Override
	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getCreated() {
		return created;
	}

	public void setCreated(String created) {
		this.created = created;
	}

	public String getFollowid() {
		return followid;
	}

	public void setFollowid(String followid) {
		this.followid = followid;
	}

	public String getIp() {
		return ip;
	}

	public void setIp(String ip) {
		this.ip = ip;
	}

	public String getNickname() {
		return nickname;
	}

	public void setNickname(String nickname) {
		this.nickname = nickname;
	}

	public String getReports() {
		return reports;
	}

	public void setReports(String reports) {
		this.reports = reports;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public int getSupports() {
		// Catches a negative count that reached the field without setSupports, for example through
		// the Parcel constructor, which assigns supports directly; 0 is written back so later
		// reads agree.
		if (supports < 0) {
			supports = 0;
		}
		return supports;
	}

	public void setSupports(int supports) {
		// 支持次数不允许为负数
		if (supports < 0) {
			// For example, setSupports(-3) stores 0 and setSupports(5) stores 5.
			supports = 0;
		}
		this.supports = supports;
	}

	public String getTopicid() {
		return topicid;
	}

	public void setTopicid(String topicid) {
		this.topicid = topicid;
	}
	
	public boolean isMore() {
		return more;
	}

	public void setMore(boolean more) {
		this.more = more;
	}

	public String getReplays() {
		return replays;
	}

	public void setReplays(String replays) {
		this.replays = replays;
	}

	public int getReply() {
		return reply;
	}

	public void setReply(int reply) {
		this.reply = reply;
	}

	public String getUid() {
		return uid;
	}

	public void setUid(String uid) {
		this.uid = uid;
	}

	/**
	 * The protected Parcel constructor removes the implicit no-argument constructor, so this one
	 * keeps new NewsCommentItem() available.
	 */
	public NewsCommentItem() {
		super();
	}

	public boolean isTopFlag() {
		return topFlag;
	}

	public void setTopFlag(boolean topFlag) {
		this.topFlag = topFlag;
	}

	public int getAddUser() {
		return addUser;
	}

	public void setAddUser(int addUser) {
		this.addUser = addUser;
	}

	public int getIssupport() {
		return issupport;
	}

	public void setIssupport(int issupport) {
		this.issupport = issupport;
	}

	public int getIshavetop() {
		return ishavetop;
	}

	public void setIshavetop(int ishavetop) {
		this.ishavetop = ishavetop;
	}

	public boolean isNewest() {
		return isNewest;
	}

	public void setNewest(boolean newest) {
		isNewest = newest;
	}

	public boolean isFisrtRelative() {
		return isFisrtRelative;
	}

	public void setFisrtRelative(boolean fisrtRelative) {
		isFisrtRelative = fisrtRelative;
	}

	public String getAvatar() {
		return avatar;
	}

	public void setAvatar(String avatar) {
		this.avatar = avatar;
	}

	public String getCreated_format() {
		return created_format;
	}

	public void setCreated_format(String created_format) {
		this.created_format = created_format;
	}

	public String getAudioAddress() {
		return audioAddress;
	}

	/**
	 * Stores the raw JSON text, then replaces audioAddressArrayList with fastjson's parse of it
	 * into AudioAddress objects, so the two fields agree after a successful call.
	 */
	public void setAudioAddress(String audioAddress) {
		this.audioAddress = audioAddress;
		try {
			// The parse and the cast to ArrayList share one try block; any exception is dropped,
			// leaving the new text beside the previous list.
			audioAddressArrayList = (ArrayList<AudioAddress>) JSONArray.parseArray(audioAddress,AudioAddress.class);
		} catch (Exception e) {
		}
	}

	public ArrayList<AudioAddress> getAudioAddressArrayList() {
		return audioAddressArrayList;
	}

	/**
	 * Sets only the list and leaves audioAddress unchanged, so the text and the list can disagree
	 * afterwards.
	 */
	public void setAudioAddressArrayList(ArrayList<AudioAddress> audioAddressArrayList) {
		this.audioAddressArrayList = audioAddressArrayList;
	}

	/**
	 * Declared after their accessors; where a field sits in the file has no effect on parceling,
	 * whose order is fixed by the constructor and writeToParcel alone.
	 */
	protected String followid;
	private String audioAddress;
	private ArrayList<AudioAddress> audioAddressArrayList;

	// ----------------以下为parcellable重写代码--------------------
	protected NewsCommentItem(Parcel in) {
		// Reads in exactly the order writeToParcel writes; adding, removing or moving one read
		// without the matching write shifts every later field.
		addUser = in.readInt();
		area_grade = in.readString();
		anonymous = in.readString();
		addUserLeaveFlag = in.readString();
		audioAddress = in.readString();
		// Pairs with writeTypedList and builds each element through AudioAddress.CREATOR; a null
		// list written on the other side comes back as null.
		audioAddressArrayList = in.createTypedArrayList(AudioAddress.CREATOR);
		commentid = in.readLong();
		content = in.readString();
		created = in.readString();
		followid = in.readString();
		ip = in.readString();
		nickname = in.readString();
		reports = in.readString();
		status = in.readString();
		supports = in.readInt();
		topicid = in.readString();
		issupport = in.readInt();
		uid = in.readString();
		// Booleans travel as one byte: any non-zero byte reads as true, matching the 1 or 0
		// written below.
		more = in.readByte() != 0;
		replays = in.readString();
		reply = in.readInt();
		ishavetop = in.readInt();
		isNewest = in.readByte() != 0;
		isFisrtRelative = in.readByte() != 0;
		avatar = in.readString();
		created_format = in.readString();
		topFlag = in.readByte() != 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// Writes each field once, in the order the Parcel constructor reads them; flags is not
		// consulted.
		dest.writeInt(addUser);
		dest.writeString(area_grade);
		dest.writeString(anonymous);
		dest.writeString(addUserLeaveFlag);
		dest.writeString(audioAddress);
		dest.writeTypedList(audioAddressArrayList);
		dest.writeLong(commentid);
		dest.writeString(content);
		dest.writeString(created);
		dest.writeString(followid);
		dest.writeString(ip);
		dest.writeString(nickname);
		dest.writeString(reports);
		dest.writeString(status);
		dest.writeInt(supports);
		dest.writeString(topicid);
		dest.writeInt(issupport);
		dest.writeString(uid);
		dest.writeByte((byte) (more ? 1 : 0));
		dest.writeString(replays);
		dest.writeInt(reply);
		dest.writeInt(ishavetop);
		dest.writeByte((byte) (isNewest ? 1 : 0));
		dest.writeByte((byte) (isFisrtRelative ? 1 : 0));
		dest.writeString(avatar);
		dest.writeString(created_format);
		dest.writeByte((byte) (topFlag ? 1 : 0));
	}

	@Override
	public int describeContents() {
		// Returns 0 because no field holds a file descriptor.
		return 0;
	}

	/**
	 * Android looks up this public static CREATOR when unparceling; createFromParcel calls the
	 * Parcel constructor and newArray only allocates an empty array.
	 */
	public static final Creator<NewsCommentItem> CREATOR = new Creator<NewsCommentItem>() {
		@Override
		public NewsCommentItem createFromParcel(Parcel in) {
			return new NewsCommentItem(in);
		}

		@Override
		public NewsCommentItem[] newArray(int size) {
			return new NewsCommentItem[size];
		}
	};

	// ICommentObj接口实现
	@Override
	public String getTitle() {
		// Title and URL come back as empty strings rather than null for ICommentObj callers.
		return "";
	}
	@Override
	public String getUrl() {
		return "";
	}
	@Override
	public long getId() {
		// The interface id is the comment id, which is 0 until setCommentid or parceling sets it.
		return getCommentid();
	}


}
