package mode;

/**
 * A hot user of listHotUsers, filled by Gson.
 */
public class Friend_mode {
	private String userId;
	private String nikeName;
	private String userPhoto;

	public String getUserId() {
		return userId;
	}

	public String getNikeName() {
		return nikeName;
	}

	public String getUserPhoto() {
		return userPhoto;
	}
}
