/*
 * Declares a callback that receives one Image when an item is clicked.
 */
package com.fendatia.android.psg.utility;

import com.fendatia.android.psg.model.Image;

public interface OnItemClickListener {
    void onItemClick(Image datum);
}
