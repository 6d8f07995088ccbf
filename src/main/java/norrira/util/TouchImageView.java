/*
 * An ImageView subclass that only adds a context constructor, for building preview pages in code.
 */
package norrira.util;

import android.content.Context;
import android.widget.ImageView;

/**
 * A page of the snap preview: the image, fitted to the screen.
 */
public class TouchImageView extends ImageView {

	public TouchImageView(Context context) {
		super(context);
	}
}
