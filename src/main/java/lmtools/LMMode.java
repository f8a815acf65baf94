/*
 * Serializable base for data models passed between screens in Intent extras.
 */
package lmtools;

import java.io.Serializable;

/**
 * 数据模型基类，可放进 Intent 传给下一个界面
 */
@SuppressWarnings("serial")
public class LMMode implements Serializable {

	public LMMode() {
	}
}
