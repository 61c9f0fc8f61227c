package com.obvazo.imlib.view;

import com.ypx.imagepicker.presenter.IPickerPresenter;

/**
 * The chat's presenter for the image picker: the picker's defaults (its tips as toasts).
 */
public class WeChatPresenter implements IPickerPresenter {
}
