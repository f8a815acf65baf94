package mode;

/**
 * An entry of the area and type lists in the venue filter popup.
 */
public class region_mode {
	private String id;
	private String title;

	public void setId(String id) {
		this.id = id;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getId() {
		return id;
	}

	public String getTitle() {
		return title;
	}
}
