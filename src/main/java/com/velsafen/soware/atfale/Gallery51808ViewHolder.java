/*
 * Holds a cell's thumbnail view so getView can fetch it from the cell's tag.
 */
package com.velsafen.soware.atfale;

import android.widget.ImageView;

final class Gallery51808ViewHolder {

	ImageView thumbnail = null;

	Gallery51808ViewHolder() {
	}
}
