/*
 * Single-method callback with no arguments or result, named for a positive button.
 */
package ru.valtefen.mobile_app;

public interface IPositiveButtonCallBack {
    void onButtonCallBackClick();
}
