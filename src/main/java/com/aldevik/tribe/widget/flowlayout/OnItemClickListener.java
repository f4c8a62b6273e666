/*
 * Receives clicks on FlowLayout children, with the view and its index.
 */
package com.aldevik.tribe.widget.flowlayout;

import android.view.View;

public interface OnItemClickListener {
    void onItemClick(View view, int position);
}
