/*
 * Package-private holder carrying a single ListView reference, named linearLayout.
 */
package ck.gz.shopnc.java.adapter.adapter;

import android.widget.ListView;

class ViewHolder {

    ListView linearLayout;
}
