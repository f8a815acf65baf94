package fragment_mode;

/**
 * ImageShower 声明了这个类型的字段但从不使用，这里只需要类型存在。
 */
public class Linear_HomeView {
}
