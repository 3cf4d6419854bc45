/*
 * Callbacks for item taps and long presses, given the item's view and its position.
 */
package ck.gz.shopnc.java.interfacee;

import android.view.View;

/**
 * ItemClick的回调接口
 *
 */
public interface OnItemClickLitener {
    void onItemClick(View view, int position);

    /**
     * 长按监听
     *
     */
    void onItemLongClick(View view, int position);
}
