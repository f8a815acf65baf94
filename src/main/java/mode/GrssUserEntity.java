/*
 * Holds a serializable user record nested in course orders and community posts. Setters cover
 * every field, while getters exist only for the photo and nickname. Because the record is
 * serialized as a whole, every field, set or not, travels with any order or post passed in an
 * Intent.
 */
package mode;

import java.io.Serializable;

/**
 * A user as nested in course orders and community posts. Every field is text except
 * followRelationship.
 */
public class GrssUserEntity implements Serializable {
	/**
	 * A fixed version id makes Java serialization use this value rather than one computed from the
	 * fields, so field edits must stay compatible.
	 */
	private static final long serialVersionUID = 1L;
	private String birthday;
	private String city;
	private String coachType;
	private String constellation;
	/**
	 * Counts such as fans, follows and guidance are strings; arithmetic needs parsing first and
	 * must handle null or non-numeric text.
	 */
	private String fansCount;
	private String followCount;
	/**
	 * followRelationship is a primitive int, so it reads as 0 when never set, never null.
	 */
	private int followRelationship;
	private String guidanceCount;
	private String infoComplete;
	private String isActivity;
	private String nikeName;
	private String password;
	private String regCoachDate;
	private String regDate;
	private String status;
	private String token;
	private String userDesc;
	private String userHeight;
	private String userId;
	private String userPhone;
	private String userSex;
	private String userPhoto;
	private String userQQ;
	private String userType;
	private String userWeibo;
	private String userWeight;
	private String userWeixin;

	public void setBirthday(String birthday) {
		this.birthday = birthday;
	}

	public void setCity(String city) {
		this.city = city;
	}

	public void setCoachType(String coachType) {
		this.coachType = coachType;
	}

	public void setConstellation(String constellation) {
		this.constellation = constellation;
	}

	public void setFansCount(String fansCount) {
		this.fansCount = fansCount;
	}

	public void setFollowCount(String followCount) {
		this.followCount = followCount;
	}

	public void setFollowRelationship(int followRelationship) {
		this.followRelationship = followRelationship;
	}

	public void setGuidanceCount(String guidanceCount) {
		this.guidanceCount = guidanceCount;
	}

	public void setInfoComplete(String infoComplete) {
		this.infoComplete = infoComplete;
	}

	public void setIsActivity(String isActivity) {
		this.isActivity = isActivity;
	}

	public void setNikeName(String nikeName) {
		this.nikeName = nikeName;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	public void setRegCoachDate(String regCoachDate) {
		this.regCoachDate = regCoachDate;
	}

	public void setRegDate(String regDate) {
		this.regDate = regDate;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public void setToken(String token) {
		this.token = token;
	}

	public void setUserDesc(String userDesc) {
		this.userDesc = userDesc;
	}

	public void setUserHeight(String userHeight) {
		this.userHeight = userHeight;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public void setUserPhone(String userPhone) {
		this.userPhone = userPhone;
	}

	public void setUserSex(String userSex) {
		this.userSex = userSex;
	}

	public void setUserPhoto(String userPhoto) {
		this.userPhoto = userPhoto;
	}

	public void setUserQQ(String userQQ) {
		this.userQQ = userQQ;
	}

	public void setUserType(String userType) {
		this.userType = userType;
	}

	public void setUserWeibo(String userWeibo) {
		this.userWeibo = userWeibo;
	}

	public void setUserWeight(String userWeight) {
		this.userWeight = userWeight;
	}

	public void setUserWeixin(String userWeixin) {
		this.userWeixin = userWeixin;
	}

	public String getUserPhoto() {
		return userPhoto;
	}

	public String getNikeName() {
		return nikeName;
	}
}
