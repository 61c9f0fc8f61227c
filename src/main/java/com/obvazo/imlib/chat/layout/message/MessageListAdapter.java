/*
 * Feeds a RecyclerView of chat messages from a provider's list and puts one fixed spacer row
 * before the messages, so every message sits one row lower than its list index. setDataSource
 * takes the provider's list and registers this adapter with that provider. The provider then
 * reports each edit through notifyDataSourceChanged, which moves to the main thread and turns list
 * indexes into row notifications. getItemViewType picks a row kind from a message's status and
 * msgType, and onCreateViewHolder builds the holder for that kind. onBindViewHolder gives the
 * holder the attached MessageLayout's settings and listeners before it lays out the message.
 */
package com.obvazo.imlib.chat.layout.message;

import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.obvazo.imlib.R;
import com.obvazo.imlib.chat.interfaces.IChatProvider;
import com.obvazo.imlib.chat.layout.message.bean.MessageInfo;
import com.obvazo.imlib.chat.layout.message.holder.MessageAudioHolder;
import com.obvazo.imlib.chat.layout.message.holder.MessageContentHolder;
import com.obvazo.imlib.chat.layout.message.holder.MessageCustomHolder;
import com.obvazo.imlib.chat.layout.message.holder.MessageFileHolder;
import com.obvazo.imlib.chat.layout.message.holder.MessageImageHolder;
import com.obvazo.imlib.chat.layout.message.holder.MessageRTCTextHolder;
import com.obvazo.imlib.chat.layout.message.holder.MessageTextHolder;
import com.obvazo.imlib.chat.layout.message.holder.MessageTipsHolder;
import com.obvazo.imlib.chat.layout.message.holder.MessageUrlHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * Rows of the message list: a header row at position 0 (so position p shows message p - 1), then
 * one row per message of the provider's list, drawn by the holder of its type.
 */
public class MessageListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Kinds of change for notifyDataSourceChanged.
     */
    public static final int DATA_CHANGE_TYPE_REFRESH = 1;
    public static final int DATA_CHANGE_TYPE_ADD_FRONT = 2;
    public static final int DATA_CHANGE_TYPE_ADD_BACK = 3;
    public static final int DATA_CHANGE_TYPE_UPDATE = 4;
    public static final int DATA_CHANGE_TYPE_DELETE = 5;
    /**
     * There is no kind 6, so 6 and any other unlisted value fall to a full refresh in applyChange.
     */
    public static final int DATA_CHANGE_TYPE_ADD_END = 7;

    /**
     * The header type is negative so it cannot clash with a row type taken from a msgType; most
     * other values equal the msgType they come from, e.g. msgType 99 gives TYPE_FILE 99.
     */
    private static final int TYPE_HEADER = -99;
    private static final int TYPE_TEXT = 0;
    private static final int TYPE_IMAGE = 1;
    private static final int TYPE_AUDIO = 2;
    private static final int TYPE_RTC = 4;
    private static final int TYPE_FILE = 99;
    private static final int TYPE_TIPS = 102;
    private static final int TYPE_URL = 103;
    private static final int TYPE_CUSTOM = 128;

    /**
     * Posts changes reported from other threads onto the main thread, where RecyclerView
     * notifications must run.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * The attached MessageLayout, set on attach and cleared on detach; it is null when the list is
     * detached or is a plain RecyclerView, and then holders get no properties or listeners and
     * ADD_END does not scroll.
     */
    private MessageLayout mRecycleView;
    /**
     * Starts empty, so the adapter shows only the header until setDataSource is called.
     */
    private List<MessageInfo> mDataSource = new ArrayList<>();

    public MessageListAdapter() {
    }

    /**
     * Shows the provider's list and makes the provider report its changes here.
     */
    public void setDataSource(IChatProvider provider) {
        // With no provider the list is emptied, which leaves only the header row.
        if (provider == null) {
            mDataSource = new ArrayList<>();
        } else {
            mDataSource = provider.getDataSource();
            provider.setAdapter(this);
        }
        // A full refresh is used because the new list may share nothing with the old one.
        notifyDataSourceChanged(DATA_CHANGE_TYPE_REFRESH, 0);
    }

    public MessageInfo getItem(int position) {
        // Row 0 is the header and rows past the end have no message, so both give null; e.g. with
        // 3 messages, row 3 gives message 2 and row 4 gives null.
        if (position == 0 || position - 1 >= mDataSource.size()) {
            return null;
        }
        return mDataSource.get(position - 1);
    }

    @Override
    public int getItemCount() {
        // One more than the message count for the header, so an empty list still has one row.
        return mDataSource.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        if (position == 0) {
            return TYPE_HEADER;
        }
        MessageInfo info = getItem(position);
        // Status 275 takes priority over msgType, so such a message is drawn as a tips row
        // whatever its content.
        if (info.getStatus() == 275) {
            return TYPE_TIPS;
        }
        // msgType 3 shares the image holder with msgType 1, and any type not listed, such as 102,
        // falls to the tips holder.
        switch (info.getMsgType()) {
            case 0:
                return TYPE_TEXT;
            case 1:
            case 3:
                return TYPE_IMAGE;
            case 2:
                return TYPE_AUDIO;
            case 4:
                return TYPE_RTC;
            case 99:
                return TYPE_FILE;
            case 103:
                return TYPE_URL;
            case 128:
                return TYPE_CUSTOM;
            default:
                return TYPE_TIPS;
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == TYPE_HEADER) {
            View header = new View(parent.getContext());
            // 8 dp converted to pixels, e.g. 16 px at density 2.0.
            int height = (int) (8 * parent.getResources().getDisplayMetrics().density);
            header.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
            // A bare anonymous holder is enough because the header binds no data.
            return new RecyclerView.ViewHolder(header) {
            };
        }
        // Every content holder starts from the same item layout, and the holder chosen below fills
        // it for its type.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.message_adapter_item_content, parent, false);
        switch (viewType) {
            case TYPE_TEXT:
                return new MessageTextHolder(view);
            case TYPE_IMAGE:
                return new MessageImageHolder(view);
            case TYPE_AUDIO:
                return new MessageAudioHolder(view);
            case TYPE_RTC:
                return new MessageRTCTextHolder(view);
            case TYPE_FILE:
                return new MessageFileHolder(view);
            case TYPE_URL:
                return new MessageUrlHolder(view);
            case TYPE_CUSTOM:
                return new MessageCustomHolder(view);
            default:
                return new MessageTipsHolder(view);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The header holder is not a MessageContentHolder, so it is skipped here.
        if (!(holder instanceof MessageContentHolder)) {
            return;
        }
        MessageContentHolder contentHolder = (MessageContentHolder) holder;
        // Properties and listeners are copied on every bind, so a holder reused for another row
        // always carries the layout's current settings.
        if (mRecycleView != null) {
            contentHolder.properties = mRecycleView.getProperties();
            contentHolder.onItemClickListener = mRecycleView.getOnItemClickListener();
            if (holder instanceof MessageCustomHolder) {
                ((MessageCustomHolder) holder).onCustomMessageDrawListener = mRecycleView.getOnCustomMessageDrawListener();
            }
        }
        // getItem subtracts one to find the message index, while the row position itself is passed
        // on unchanged.
        contentHolder.layoutViews(getItem(position), position);
    }

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        if (recyclerView instanceof MessageLayout) {
            mRecycleView = (MessageLayout) recyclerView;
        }
    }

    @Override
    public void onDetachedFromRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onDetachedFromRecyclerView(recyclerView);
        mRecycleView = null;
    }

    /**
     * Tells the list what the provider changed. kind: 1 everything, 2 value messages added at the
     * top, 3 value messages appended, 4 the message at index value changed, 5 the message at index
     * value removed, 7 value messages appended after a pause (scrolls to the end). Runs at once on
     * the main thread, else is posted there.
     */
    public void notifyDataSourceChanged(final int kind, final int value) {
        // On the main thread the change is applied at once. A posted call reads mDataSource.size()
        // only when it runs, so the provider must finish changing the list before calling.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            applyChange(kind, value);
        } else {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    applyChange(kind, value);
                }
            });
        }
    }

    private void applyChange(int kind, int value) {
        switch (kind) {
            case DATA_CHANGE_TYPE_ADD_FRONT:
                if (value > 0) {
                    // Messages at indexes 0 to value-1 take rows 1 to value; e.g. value 3 inserts
                    // rows 1-3 and then rebinds row 4.
                    notifyItemRangeInserted(1, value);
                    // The first of the old messages may now show or hide its time.
                    notifyItemChanged(value + 1);
                } else {
                    // Nothing was added, so only the header row is rebound.
                    notifyItemChanged(0);
                }
                break;
            case DATA_CHANGE_TYPE_ADD_BACK:
                if (value > 0) {
                    // The list already holds the new messages, so the first new row is size -
                    // value + 1; e.g. size 10 after adding 3 gives rows 8-10.
                    notifyItemRangeInserted(mDataSource.size() - value + 1, value);
                }
                break;
            case DATA_CHANGE_TYPE_ADD_END:
                if (value > 0) {
                    // Same row arithmetic as ADD_BACK; the scroll follows the insert so the new
                    // last row exists.
                    notifyItemRangeInserted(mDataSource.size() - value + 1, value);
                    if (mRecycleView != null) {
                        mRecycleView.scrollToEnd();
                    }
                }
                break;
            case DATA_CHANGE_TYPE_UPDATE:
                if (value >= 0) {
                    // Index value is row value + 1; a negative index names no message, so
                    // everything is refreshed.
                    notifyItemChanged(value + 1);
                } else {
                    notifyDataSetChanged();
                }
                break;
            case DATA_CHANGE_TYPE_DELETE:
                if (value >= 0) {
                    // The rebind count is size - value, which covers the removed index to the end;
                    // e.g. deleting index 4 leaves 9 messages, so rows 5-9 are rebound.
                    notifyItemRemoved(value + 1);
                    // The rows below rebind, so their listeners carry their new positions.
                    notifyItemRangeChanged(value + 1, mDataSource.size() - value);
                } else {
                    notifyDataSetChanged();
                }
                break;
            default:
                // REFRESH and any unknown kind redraw every row.
                notifyDataSetChanged();
                break;
        }
    }
}
