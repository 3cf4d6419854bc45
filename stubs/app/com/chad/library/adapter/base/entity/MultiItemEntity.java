/*
 * Replacement of BaseRecyclerViewAdapterHelper's MultiItemEntity: a list item that tells the
 * multi-type adapter which of its registered layouts to use.
 */
package com.chad.library.adapter.base.entity;

public interface MultiItemEntity {
    int getItemType();
}
