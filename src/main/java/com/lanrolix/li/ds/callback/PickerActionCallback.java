package com.lanrolix.li.ds.callback;

/**
 * What a picker hands back when the user confirms it.
 */
public interface PickerActionCallback {
    void onClickConfirm(Object results);
}
