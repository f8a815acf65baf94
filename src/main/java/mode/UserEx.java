/*
 * Body-measurement record for one user, linked by the String userId. Each of its sixteen fields,
 * numbers included, is held as text, so weight, waist or age must be parsed before any arithmetic.
 * Setters store and getters return values unchanged, with no checks. toString prints all sixteen
 * fields in declaration order. Unlike User, it carries no table annotation.
 */
package mode;

import lmtools.LMMode;

@SuppressWarnings("serial")
public class UserEx extends LMMode {
	/**
	 * Blood pressure is a single string, so any two-part reading stays in whatever text form the
	 * caller supplies.
	 */
	private String bloodPressure;// 血压
	private String sideImageUrl;// 侧面照
	/**
	 * Stored as given, not derived from waist and hipline; setting either of those does not update
	 * this value.
	 */
	private String hiplineRatio;// 腰臀围比
	/**
	 * Text here, while User keeps sex as an int, so the two classes encode it differently.
	 */
	private String sex;// 性别
	private String weight;// 体重
	private String userId;// 用户ID
	private String bodyFat;// 身体脂肪
	private String hipline;// 臀围
	private String stillHeartbeat;// 安静心率
	/**
	 * The three photo fields hold URL text only; no image is loaded or checked here.
	 */
	private String frontImageUrl;// 正面照
	private String habitusExp;// 体型
	private String rearImageUrl;// 后面照
	private String metabolismRatio;// 新陈代谢
	private String waist;// 腰围
	private String age;// 年龄
	/**
	 * Defaults to null like every field here, so an unset measurement reads as null, not as zero.
	 */
	private String height;// 身高

	public void setBloodPressure(String bloodPressure) {
		this.bloodPressure = bloodPressure;
	}

	public void setSideImageUrl(String sideImageUrl) {
		this.sideImageUrl = sideImageUrl;
	}

	public void setHiplineRatio(String hiplineRatio) {
		this.hiplineRatio = hiplineRatio;
	}

	public void setSex(String sex) {
		this.sex = sex;
	}

	public void setWeight(String weight) {
		this.weight = weight;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public void setBodyFat(String bodyFat) {
		this.bodyFat = bodyFat;
	}

	public void setHipline(String hipline) {
		this.hipline = hipline;
	}

	public void setStillHeartbeat(String stillHeartbeat) {
		this.stillHeartbeat = stillHeartbeat;
	}

	public void setFrontImageUrl(String frontImageUrl) {
		this.frontImageUrl = frontImageUrl;
	}

	public void setHabitusExp(String habitusExp) {
		this.habitusExp = habitusExp;
	}

	public void setRearImageUrl(String rearImageUrl) {
		this.rearImageUrl = rearImageUrl;
	}

	public void setMetabolismRatio(String metabolismRatio) {
		this.metabolismRatio = metabolismRatio;
	}

	public void setWaist(String waist) {
		this.waist = waist;
	}

	public void setAge(String age) {
		this.age = age;
	}

	public void setHeight(String height) {
		this.height = height;
	}

	public String getBloodPressure() {
		return bloodPressure;
	}

	public String getSideImageUrl() {
		return sideImageUrl;
	}

	public String getHiplineRatio() {
		return hiplineRatio;
	}

	public String getSex() {
		return sex;
	}

	public String getWeight() {
		return weight;
	}

	public String getUserId() {
		return userId;
	}

	public String getBodyFat() {
		return bodyFat;
	}

	public String getHipline() {
		return hipline;
	}

	public String getStillHeartbeat() {
		return stillHeartbeat;
	}

	public String getFrontImageUrl() {
		return frontImageUrl;
	}

	public String getHabitusExp() {
		return habitusExp;
	}

	public String getRearImageUrl() {
		return rearImageUrl;
	}

	public String getMetabolismRatio() {
		return metabolismRatio;
	}

	public String getWaist() {
		return waist;
	}

	public String getAge() {
		return age;
	}

	public String getHeight() {
		return height;
	}

	@Override
	public String toString() {
		// Builds the text by concatenation, so a null field prints as the word null inside quotes.
		// With only userId set to "7", the output reads UserEx{bloodPressure='null',
		// sideImageUrl='null', ... userId='7', ...}, so a real "null" string cannot be told apart
		// from a missing value.
		return "UserEx{" + "bloodPressure='" + bloodPressure + '\''
				+ ", sideImageUrl='" + sideImageUrl + '\''
				+ ", hiplineRatio='" + hiplineRatio + '\'' + ", sex='" + sex
				+ '\'' + ", weight='" + weight + '\'' + ", userId='" + userId
				+ '\'' + ", bodyFat='" + bodyFat + '\'' + ", hipline='"
				+ hipline + '\'' + ", stillHeartbeat='" + stillHeartbeat + '\''
				+ ", frontImageUrl='" + frontImageUrl + '\''
				+ ", habitusExp='" + habitusExp + '\'' + ", rearImageUrl='"
				+ rearImageUrl + '\'' + ", metabolismRatio='"
				+ metabolismRatio + '\'' + ", waist='" + waist + '\''
				+ ", age='" + age + '\'' + ", height='" + height + '\'' + '}';
	}
}
