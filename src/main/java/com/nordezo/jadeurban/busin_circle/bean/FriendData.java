/*
 * Holds one friend entry, pairing a user's id, name and photo with that user's shop details and
 * shop status.
 */
package com.nordezo.jadeurban.busin_circle.bean;

import java.io.Serializable;

public class FriendData implements Serializable{

	public String id;
	public String userId;
	public String userName;
	public String userPhoto;

	public String shopId;
	public String shopSn;
	public String shopName;
	public String shopImg;
	public int shopStatus;// 0 已屏蔽，1启用，2审核，3申请


}
