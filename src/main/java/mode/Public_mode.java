/*
 * Plain record of a url, an int type and four text fields.
 */
package mode;

import lmtools.LMMode;

public class Public_mode extends LMMode{
	public String url;
	public int type;
	public String context;
	public String context1;
	public String context2;
	public String context3;
}
