package mode;

import java.io.Serializable;
import java.util.List;

/**
 * A community post: its author and its image urls. position is the image to show first.
 */
public class CommunityTidings implements Serializable {
	private static final long serialVersionUID = 1L;
	public int position;
	private GrssUserEntity grssUser;// 发布人
	private List<String> imagesUrls;// 图片地址

	public void setGrssUser(GrssUserEntity grssUser) {
		this.grssUser = grssUser;
	}

	public List<String> getImagesUrls() {
		return imagesUrls;
	}
}
