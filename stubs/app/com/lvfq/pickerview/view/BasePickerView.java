/*
 * Replacement of the PickerView library's BasePickerView: the app only declares a field of this
 * type and never uses it, so the class is empty.
 */
package com.lvfq.pickerview.view;

public class BasePickerView {
}
