/*
 * Holds a serializable course order passed between screens, with setters for every field and
 * getters for those the order screens read. The nested userEx and grssUser are serialized along
 * with it, so their types must be Serializable too.
 */
package mode;

import java.io.Serializable;

/**
 * One getCourseOrder result item. state 1 is pending, 2 is processed.
 */
public class CourseordersMode implements Serializable {
	/**
	 * A fixed version id means Java serialization uses this value instead of computing one from
	 * the class shape; field changes must stay compatible with it.
	 */
	private static final long serialVersionUID = 1L;
	private String name;
	private String id;
	/**
	 * Amounts, counts and dates are plain strings and need parsing before any arithmetic or
	 * comparison.
	 */
	private String amount;
	private String comment;
	private String courseId;
	private String frontImageUrl;
	private String orderCount;
	private String orderDate;
	private String payDate;
	private String rearImageUrl;
	private String sideImageUrl;
	/**
	 * state is an int, so an order whose state was never set reads as 0, which is neither 1 nor 2.
	 */
	private int state;
	private String userId;
	private String userComment;
	private String coachComment;
	private UserEx userEx;
	private GrssUserEntity grssUser;

	public void setName(String name) {
		this.name = name;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setAmount(String amount) {
		this.amount = amount;
	}

	public void setComment(String comment) {
		this.comment = comment;
	}

	public void setCourseId(String courseId) {
		this.courseId = courseId;
	}

	public void setFrontImageUrl(String frontImageUrl) {
		this.frontImageUrl = frontImageUrl;
	}

	public void setOrderCount(String orderCount) {
		this.orderCount = orderCount;
	}

	public void setOrderDate(String orderDate) {
		this.orderDate = orderDate;
	}

	public void setPayDate(String payDate) {
		this.payDate = payDate;
	}

	public void setRearImageUrl(String rearImageUrl) {
		this.rearImageUrl = rearImageUrl;
	}

	public void setSideImageUrl(String sideImageUrl) {
		this.sideImageUrl = sideImageUrl;
	}

	public void setState(int state) {
		this.state = state;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public void setUserComment(String userComment) {
		this.userComment = userComment;
	}

	public void setCoachComment(String coachComment) {
		this.coachComment = coachComment;
	}

	public void setUserEx(UserEx userEx) {
		this.userEx = userEx;
	}

	public void setGrssUser(GrssUserEntity grssUser) {
		this.grssUser = grssUser;
	}

	public String getName() {
		return name;
	}

	public String getId() {
		return id;
	}

	public String getAmount() {
		return amount;
	}

	public String getOrderDate() {
		return orderDate;
	}

	public int getState() {
		return state;
	}

	public String getUserComment() {
		return userComment;
	}

	public UserEx getUserEx() {
		return userEx;
	}

	public GrssUserEntity getGrssUser() {
		return grssUser;
	}
}
