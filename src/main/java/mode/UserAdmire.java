/*
 * Holds one community member as setter-filled fields. userId is the only value that can be read
 * back, so every other field is write-only. Counts and dates are strings, while
 * followRelationship, infoComplete, isActivity and userSex are ints, so whatever fills it must
 * pass numbers for those four. Unset ints stay 0 and unset strings stay null.
 */
package mode;

/**
 * A member of a community (getCommunityUser). infoComplete, isActivity and userSex are numbers here.
 */
public class UserAdmire {
	private String birthday;
	private String city;
	private String coachType;
	private String constellation;
	private String fansCount;
	private String followCount;
	/**
	 * Stays 0 until setFollowRelationship is called, so 0 cannot be told apart from "never set".
	 */
	private int followRelationship;
	private String guidanceCount;
	private int infoComplete;
	private int isActivity;
	private String nikeName;
	private String password;
	private String regCoachDate;
	private String token;
	private String userId;
	private String userPhoto;
	private String userType;
	private String userPhone;
	/**
	 * An int like infoComplete and isActivity; the meaning of each value is not defined here.
	 */
	private int userSex;
	private String userQQ;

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

	public void setInfoComplete(int infoComplete) {
		this.infoComplete = infoComplete;
	}

	public void setIsActivity(int isActivity) {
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

	public void setToken(String token) {
		this.token = token;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public void setUserPhoto(String userPhoto) {
		this.userPhoto = userPhoto;
	}

	public void setUserType(String userType) {
		this.userType = userType;
	}

	public void setUserPhone(String userPhone) {
		this.userPhone = userPhone;
	}

	public void setUserSex(int userSex) {
		this.userSex = userSex;
	}

	public void setUserQQ(String userQQ) {
		this.userQQ = userQQ;
	}

	/**
	 * The only getter; code that needs another field of a member has no way to read it from this
	 * object.
	 */
	public String getUserId() {
		return userId;
	}
}
