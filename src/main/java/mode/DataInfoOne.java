package mode;

/**
 * A home list entry: an image and a title.
 */
public class DataInfoOne {
	private String imageUrl;
	private String title;

	public DataInfoOne(String imageUrl, String title) {
		this.imageUrl = imageUrl;
		this.title = title;
	}

	public String getImageUrl() {
		return imageUrl;
	}

	public String getTitle() {
		return title;
	}
}
