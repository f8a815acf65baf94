/*
 * Holds static arrays of resource ids, each with one entry.
 */
package mode;

import com.grss.jlsx.R;

public class DATASOne {


    public static final int ICONS[] = new int[] { R.drawable.head1 };

    public static final int PICS[] = { R.layout.circlepager_item, };



}
