/*
 * Holds the server API endpoints, each built by appending a path name to one root. The root comes
 * from the system property jlsx.server, or a built-in default, and is read once when the class
 * loads, so setting the property later has no effect.
 */
package lmtools;

/**
 * 服务器接口地址。服务器根地址取自设置 jlsx.server
 */
public class HttpUrl {
	/**
	 * The root must end with a slash, because each path is appended directly; without one, the
	 * last root segment runs into the endpoint name.
	 */
	public static final String URL = System.getProperty("jlsx.server", "http://localhost:8080/");

	/**
	 * These are computed from URL at class initialization rather than inlined as constants, so
	 * every endpoint follows whichever root was in effect at load time.
	 */
	public static final String login = URL + "login";// 登录
	public static final String listFriends = URL + "listFriends";// 好友列表
	public static final String addFriend = URL + "addFriend";// 添加好友
	public static final String homePage = URL + "homePage";// 首页
	public static final String getParentCategoryList = URL + "getParentCategoryList";// 视频大类
	public static final String getSubCategoryList = URL + "getSubCategoryList";// 视频小类
	public static final String getSysMessage = URL + "getSysMessage";// 系统消息
	public static final String getCommunityUser = URL + "getCommunityUser";// 社区成员
	public static final String invitationFriend = URL + "invitationFriend";// 邀请好友
	public static final String getCourseOrder = URL + "getCourseOrder";// 课程订单
	public static final String handleOrder_V2 = URL + "handleOrder_V2";// 处理订单
	public static final String getVideoList = URL + "getVideoList";// 视频列表
	public static final String uploadIdentityCardImg = URL + "uploadIdentityCardImg";// 上传身份证
	public static final String applyCoachAualification = URL + "applyCoachAualification";// 申请教练
	public static final String listHotUsers = URL + "listHotUsers";// 达人
	public static final String sendVerifyCode = URL + "sendVerifyCode";// 验证码
	public static final String changePhone = URL + "changePhone";// 修改手机号
	public static final String getUserAssets = URL + "getUserAssets";// 我的资产
	public static final String bindingBank = URL + "bindingBank";// 银行卡
	public static final String collectClubList = URL + "collectClubList";// 收藏的场馆
	public static final String setUpCourse = URL + "setUpCourse";// 我的课程
	public static final String listByGrssClub = URL + "listByGrssClub";// 推荐场馆
	public static final String listCoachByClub = URL + "listCoachByClub";// 场馆教练
	public static final String getClub = URL + "getClub";// 场馆详情
	public static final String collectClub = URL + "collectClub";// 收藏场馆
	public static final String cancelCollect = URL + "cancelCollect";// 取消收藏
	public static final String drawMoney = URL + "drawMoney";// 提现
}
