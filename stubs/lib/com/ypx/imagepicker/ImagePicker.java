/*
 * Stand-in for YImagePicker (com.ypx.imagepicker): only the members this app calls; picking goes
 * through the system document picker (see builder.MultiPickerBuilder).
 */
package com.ypx.imagepicker;

import com.ypx.imagepicker.builder.MultiPickerBuilder;
import com.ypx.imagepicker.presenter.IPickerPresenter;

public class ImagePicker {

    /**
     * Starts a pick of one or more images/videos; presenter shows the picker's messages.
     */
    public static MultiPickerBuilder withMulti(IPickerPresenter presenter) {
        return new MultiPickerBuilder(presenter);
    }
}
