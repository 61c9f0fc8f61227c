/*
 * Emoji panel that inflates im_face_panel_layout into itself, fills face_recycler with a grid of
 * emoji drawn as text, and wires face_delete. Taps on a cell or on delete go to the single
 * OnEmojiClickListener set through setEmojiListener; while none is set, taps do nothing. Each of
 * the three constructors runs initView, so the panel is built whichever way it is created.
 */
package com.obvazo.imlib.chat.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.obvazo.baselib.chat.face.Emoji;
import com.obvazo.baselib.chat.face.FaceManager;
import com.obvazo.imlib.R;

import java.util.List;

/**
 * The emoji panel of the input bar: every emoji of FaceManager in a grid, and a delete key.
 */
public class ImFaceLayout extends LinearLayout {

    private static final int COLUMNS = 7;
    /**
     * Read when a tap happens, not at bind time, so a listener set after the grid is built still
     * receives clicks.
     */
    private OnEmojiClickListener emojiListener;

    public ImFaceLayout(Context context) {
        super(context);
        initView();
    }

    public ImFaceLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public ImFaceLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        setOrientation(VERTICAL);
        // Inflates with this view as parent and attaches the children to it, so face_recycler and
        // face_delete can be found right after.
        LayoutInflater.from(getContext()).inflate(R.layout.im_face_panel_layout, this);
        RecyclerView recyclerView = findViewById(R.id.face_recycler);
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), COLUMNS));
        // FaceAdapter keeps the list it is given and reads it on every bind and item count.
        recyclerView.setAdapter(new FaceAdapter(FaceManager.getEmojiList()));
        findViewById(R.id.face_delete).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (emojiListener != null) {
                    emojiListener.onEmojiDelete();
                }
            }
        });
    }

    public void setEmojiListener(OnEmojiClickListener listener) {
        this.emojiListener = listener;
    }

    private class FaceAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        private final List<Emoji> emojis;

        FaceAdapter(List<Emoji> emojis) {
            this.emojis = emojis;
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            TextView view = new TextView(parent.getContext());
            // 44 dp converted to pixels: at density 3.0 it is 44 * 3.0 = 132 px; the cast drops
            // any fraction.
            int height = (int) (44 * parent.getResources().getDisplayMetrics().density);
            view.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
            view.setGravity(Gravity.CENTER);
            view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 24);
            // An anonymous subclass, because RecyclerView.ViewHolder is abstract; the holder keeps
            // nothing but itemView.
            return new RecyclerView.ViewHolder(view) {
            };
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            final Emoji emoji = emojis.get(position);
            TextView view = (TextView) holder.itemView;
            view.setText(emoji.getText());
            // Gives screen readers the filter text of the cell rather than the emoji character
            // itself.
            view.setContentDescription(emoji.getFilter());
            // A new listener on each bind captures this position's emoji, so a recycled cell
            // reports the emoji it now shows.
            view.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (emojiListener != null) {
                        emojiListener.onEmojiClick(emoji);
                    }
                }
            });
        }

        @Override
        public int getItemCount() {
            return emojis.size();
        }
    }

    public interface OnEmojiClickListener {
        void onEmojiDelete();

        void onEmojiClick(Emoji emoji);
    }
}
