/*
 * Holds the image and text views of one list row and lets a caller fill them, leaving either view
 * as it is when no value is given.
 */
package com.obvazo.mainlib.base.baseAdapter.hoder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.obvazo.baselib.util.TextUtil;
import com.obvazo.mainlib.R;

public class NullHodler extends RecyclerView.ViewHolder {
    private TextView txt_content ;
    private ImageView img ;
    public NullHodler(View itemView) {
        super(itemView);

        img = (ImageView) itemView.findViewById(R.id.img);
        txt_content = (TextView) itemView.findViewById(R.id.txt_content) ;
    }

    /**
     * Content is set only when TextUtil accepts it as not null, and a resource id of 0 skips the
     * image, so passing null and 0 leaves both views unchanged.
     */
    public void setView(String content, int drawableRes) {
        if (TextUtil.isStringNotNull(content)) {
            txt_content.setText(content);
        }
        if (drawableRes != 0) {
            img.setImageResource(drawableRes);
        }
    }
}
