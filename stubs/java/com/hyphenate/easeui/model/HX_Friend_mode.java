// Stand-in for the chat module's HX_Friend_mode: one friend as the server's listFriends answers it
// (Gson fills it). Only the members this app uses.
package com.hyphenate.easeui.model;

public class HX_Friend_mode {
	private String userId;
	private String nikeName;// 昵称
	private String userPhoto;// 头像URl
	private String city;// 城市 (Activity_Addclub 用 "1" 标记已在社区)

	public HX_Friend_mode() {
	}

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public String getNikeName() {
		return nikeName;
	}

	public void setNikeName(String nikeName) {
		this.nikeName = nikeName;
	}

	public String getUserPhoto() {
		return userPhoto;
	}

	public void setUserPhoto(String userPhoto) {
		this.userPhoto = userPhoto;
	}

	public String getCity() {
		return city;
	}

	public void setCity(String city) {
		this.city = city;
	}
}
