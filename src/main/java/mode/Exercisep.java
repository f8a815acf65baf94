/*
 * Serializable holder pairing a name TextView with an ImageView through public fields.
 */
package mode;

import android.widget.ImageView;
import android.widget.TextView;

import java.io.Serializable;

public class Exercisep implements Serializable{
	private static final long serialVersionUID = 1L;
	public TextView textView_two_item_name;
	public ImageView imageView;   
}
