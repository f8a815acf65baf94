package mode;

/**
 * A coach of listCoachByClub, filled by Gson.
 */
public class CoachInformation_mode {
	private String userPhoto;// 头像
	private String nikeName;// 昵称

	public String getUserPhoto() {
		return userPhoto;
	}

	public String getNikeName() {
		return nikeName;
	}
}
