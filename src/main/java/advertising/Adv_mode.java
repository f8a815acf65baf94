package advertising;

/**
 * 首页轮播图的一项（homePage 的 carousel 元素，由 Gson 填充）。
 */
public class Adv_mode {

	private String imageUrl;
	private String linkUrl;
	private String title;

	public String getImageUrl() {
		return imageUrl;
	}
}
