/*
 * Data holder for one user's account and profile, tagged for the afinal SQLite table "user". Each
 * private field has a setter that stores its argument unchanged and a getter that returns it, with
 * no checks. Null strings and any numbers pass straight through. Counts and sizes are split
 * between types: guidanceCount and userLevel are ints, while followCount, fansCount, userHeight
 * and userWeight are text and must be parsed before arithmetic.
 */
package mode;

import lmtools.LMMode;

import net.tsz.afinal.annotation.sqlite.Table;

/**
 * The table name is given explicitly, so renaming or moving the class does not change which table
 * afinal reads and writes.
 */
@SuppressWarnings("serial")
@Table(name = "user")
public class User extends LMMode {
	/**
	 * Starts false, so a new User reports false from isok() until setIsok(true) is called.
	 */
	private boolean isok=false;
	/**
	 * This int id is separate from the String userId below; each has its own setter and nothing
	 * here keeps the two in step.
	 */
	private int id;
	public void setId(int id) {
		this.id = id;
	}

	public void setIsok(boolean isok) {
		this.isok = isok;
	}

	public int getId() {
		return id;
	}

	/**
	 * Uses isok() rather than getIsok(), so code that looks up accessors by the get/set naming
	 * pattern will not pair it with setIsok.
	 */
	public boolean isok() {
		return isok;
	}

	private String applyCoachDate;// 申请教练日期
	private String birthday;// 生日
	private String constellation;// 星座
	private String userPhoto;// 头像URl
	private String followCount;// 关注数量
	/**
	 * Defaults to 0.0 like lat, so an unset position reads as 0,0 rather than as missing.
	 */
	private double lng;// 经度
	private String userWeibo;// 微博
	private int guidanceCount;// 指导数量
	private String password;// 密码
	private String userType;// 用户类型
	private String city;// 城市
	private String userHeight;// 身高
	/**
	 * Kept as text, not a number, so ordering users by distance needs parsing first; as strings,
	 * "10" sorts before "9".
	 */
	private String distance;// 距离
	private String area;// 地区
	private String nikeName;// 昵称
	private String token;// TOKEN
	private String coachType;// 教练类型
	private String userId;// 用户ID
	/**
	 * Defaults to 0 when never set, which a reader cannot tell apart from a real level of 0.
	 */
	private int userLevel;// 用户级别
	private String userPhone;// 手机号
	private String toClubName;// 所属俱乐部
	private double lat;// 纬度
	private String fansCount;// 粉丝数量
	private String userDesc;// 个人描述
	/**
	 * An int with no allowed range enforced here; any value given to setStatus is kept.
	 */
	private int status;// 状态
	private String regDate;// 注册日期
	private int followRelationship;// 关注关系
	/**
	 * An int rather than a boolean, so values other than 0 and 1 are stored as given.
	 */
	private int infoComplete;// 信息是否完善
	private String userWeight;// 体重
	private String userQQ;// QQ
	private int isActivity;// 活跃状态
	private String userWeixin;// 微信
	/**
	 * Sex is an int here, while UserEx keeps sex as a String, so moving values between the two
	 * needs a conversion.
	 */
	private int userSex;// 性别
	/**
	 * Has no inline label like its neighbours; it is read and written only through getRegCoachDate
	 * and setRegCoachDate.
	 */
	private String regCoachDate;

	/**
	 * The two coach-date accessor pairs come first, out of field order; all other pairs follow the
	 * field list.
	 */
	public void setApplyCoachDate(String applyCoachDate) {
		this.applyCoachDate = applyCoachDate;
	}

	public void setRegCoachDate(String regCoachDate) {
		this.regCoachDate = regCoachDate;
	}

	public String getApplyCoachDate() {
		return applyCoachDate;
	}

	public String getRegCoachDate() {
		return regCoachDate;
	}

	public void setBirthday(String birthday) {
		this.birthday = birthday;
	}

	public String getBirthday() {
		return birthday;
	}

	public void setConstellation(String constellation) {
		this.constellation = constellation;
	}

	public String getConstellation() {
		return constellation;
	}

	public void setUserPhoto(String userPhoto) {
		this.userPhoto = userPhoto;
	}

	public String getUserPhoto() {
		return userPhoto;
	}

	public void setFollowCount(String followCount) {
		this.followCount = followCount;
	}

	public String getFollowCount() {
		return followCount;
	}

	public void setLng(double lng) {
		this.lng = lng;
	}

	public double getLng() {
		return lng;
	}

	public void setUserWeibo(String userWeibo) {
		this.userWeibo = userWeibo;
	}

	public String getUserWeibo() {
		return userWeibo;
	}

	public void setGuidanceCount(int guidanceCount) {
		this.guidanceCount = guidanceCount;
	}

	public int getGuidanceCount() {
		return guidanceCount;
	}

	/**
	 * Stores the value exactly as passed; the getter returns that same string.
	 */
	public void setPassword(String password) {
		this.password = password;
	}

	public String getPassword() {
		return password;
	}

	public void setUserType(String userType) {
		this.userType = userType;
	}

	public String getUserType() {
		return userType;
	}

	public void setCity(String city) {
		this.city = city;
	}

	public String getCity() {
		return city;
	}

	public void setUserHeight(String userHeight) {
		this.userHeight = userHeight;
	}

	public String getUserHeight() {
		return userHeight;
	}

	public void setDistance(String distance) {
		this.distance = distance;
	}

	public String getDistance() {
		return distance;
	}

	public void setArea(String area) {
		this.area = area;
	}

	public String getArea() {
		return area;
	}

	public void setNikeName(String nikeName) {
		this.nikeName = nikeName;
	}

	public String getNikeName() {
		return nikeName;
	}

	/**
	 * Set and read like every other field; nothing here clears it, so it stays until setToken is
	 * called again.
	 */
	public void setToken(String token) {
		this.token = token;
	}

	public String getToken() {
		return token;
	}

	public void setCoachType(String coachType) {
		this.coachType = coachType;
	}

	public String getCoachType() {
		return coachType;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public String getUserId() {
		return userId;
	}

	public void setUserLevel(int userLevel) {
		this.userLevel = userLevel;
	}

	public int getUserLevel() {
		return userLevel;
	}

	public void setUserPhone(String userPhone) {
		this.userPhone = userPhone;
	}

	public String getUserPhone() {
		return userPhone;
	}

	public void setToClubName(String toClubName) {
		this.toClubName = toClubName;
	}

	public String getToClubName() {
		return toClubName;
	}

	/**
	 * Pairs with setLng; the two are set separately, so a caller that updates only one leaves a
	 * mixed position.
	 */
	public void setLat(double lat) {
		this.lat = lat;
	}

	public double getLat() {
		return lat;
	}

	public void setFansCount(String fansCount) {
		this.fansCount = fansCount;
	}

	public String getFansCount() {
		return fansCount;
	}

	public void setUserDesc(String userDesc) {
		this.userDesc = userDesc;
	}

	public String getUserDesc() {
		return userDesc;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public int getStatus() {
		return status;
	}

	public void setRegDate(String regDate) {
		this.regDate = regDate;
	}

	public String getRegDate() {
		return regDate;
	}

	public void setFollowRelationship(int followRelationship) {
		this.followRelationship = followRelationship;
	}

	public int getFollowRelationship() {
		return followRelationship;
	}

	public void setInfoComplete(int infoComplete) {
		this.infoComplete = infoComplete;
	}

	public int getInfoComplete() {
		return infoComplete;
	}

	public void setUserWeight(String userWeight) {
		this.userWeight = userWeight;
	}

	public String getUserWeight() {
		return userWeight;
	}

	public void setUserQQ(String userQQ) {
		this.userQQ = userQQ;
	}

	public String getUserQQ() {
		return userQQ;
	}

	public void setIsActivity(int isActivity) {
		this.isActivity = isActivity;
	}

	public int getIsActivity() {
		return isActivity;
	}

	public void setUserWeixin(String userWeixin) {
		this.userWeixin = userWeixin;
	}

	public String getUserWeixin() {
		return userWeixin;
	}

	public void setUserSex(int userSex) {
		this.userSex = userSex;
	}

	public int getUserSex() {
		return userSex;
	}

}
