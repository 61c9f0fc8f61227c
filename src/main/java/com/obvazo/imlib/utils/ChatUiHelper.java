package com.obvazo.imlib.utils;

import android.app.Activity;
import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.obvazo.imlib.R;
import com.obvazo.imlib.chat.layout.ImAddMoreLayout;
import com.obvazo.imlib.chat.layout.ImFaceLayout;
import com.obvazo.imlib.weight.RecordButton;
import com.obvazo.imlib.weight.StateButton;

/**
 * Switches the chat's input bar between its four states: keyboard, emoji panel, "more" panel and
 * hold-to-talk. The emoji and more panels live in the bottom layout; only one of keyboard, emoji
 * and more is open at a time. The send button replaces the more button while there is text.
 */
public class ChatUiHelper {

    private final InputMethodManager mInputManager;
    /**
     * The list and reply bar above the input bar.
     */
    private LinearLayout mContentLayout;
    private StateButton mSendButton;
    private EditText mEditText;
    private RelativeLayout mBottomLayout;
    private ImFaceLayout mEmojiLayout;
    private ImAddMoreLayout mAddLayout;
    private ImageView mAddButton;
    private ImageView mEmojiButton;
    private RecordButton mAudioButton;
    private ImageView mAudioIv;

    private ChatUiHelper(Activity activity) {
        mInputManager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
    }

    public static ChatUiHelper with(Activity activity) {
        return new ChatUiHelper(activity);
    }

    public ChatUiHelper bindContentLayout(LinearLayout contentLayout) {
        mContentLayout = contentLayout;
        return this;
    }

    public ChatUiHelper bindttToSendButton(StateButton sendButton) {
        mSendButton = sendButton;
        return this;
    }

    /**
     * Touching the text box closes the panels and opens the keyboard; its text decides between the
     * send and the more button.
     */
    public ChatUiHelper bindEditText(EditText editText) {
        mEditText = editText;
        mEditText.requestFocus();
        mEditText.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_UP && isBottomShown()) {
                    hideBottomLayout(true);
                    resetEmojiIcon();
                }
                return false;
            }
        });
        mEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                updateSendButton();
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        return this;
    }

    public ChatUiHelper bindBottomLayout(RelativeLayout bottomLayout) {
        mBottomLayout = bottomLayout;
        return this;
    }

    public ChatUiHelper bindEmojiLayout(ImFaceLayout emojiLayout) {
        mEmojiLayout = emojiLayout;
        return this;
    }

    public ChatUiHelper bindAddLayout(ImAddMoreLayout addLayout) {
        mAddLayout = addLayout;
        return this;
    }

    /**
     * The more button opens the more panel, or closes it back to the keyboard.
     */
    public ChatUiHelper bindToAddButton(ImageView addButton) {
        mAddButton = addButton;
        mAddButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideAudioButton();
                resetEmojiIcon();
                if (isBottomShown() && mAddLayout.getVisibility() == View.VISIBLE) {
                    hideBottomLayout(true);
                } else {
                    showPanel(mAddLayout, mEmojiLayout);
                }
            }
        });
        updateSendButton();
        return this;
    }

    /**
     * The emoji button opens the emoji panel (its icon becomes the keyboard), or closes it back to
     * the keyboard.
     */
    public ChatUiHelper bindToEmojiButton(ImageView emojiButton) {
        mEmojiButton = emojiButton;
        mEmojiButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideAudioButton();
                if (isBottomShown() && mEmojiLayout.getVisibility() == View.VISIBLE) {
                    resetEmojiIcon();
                    hideBottomLayout(true);
                } else {
                    mEmojiButton.setImageResource(R.drawable.im_input_keyboard);
                    showPanel(mEmojiLayout, mAddLayout);
                }
            }
        });
        return this;
    }

    public ChatUiHelper bindAudioBtn(RecordButton audioButton) {
        mAudioButton = audioButton;
        return this;
    }

    /**
     * The voice button swaps the text box for hold-to-talk, and back.
     */
    public ChatUiHelper bindAudioIv(ImageView audioIv) {
        mAudioIv = audioIv;
        mAudioIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mAudioButton.getVisibility() == View.VISIBLE) {
                    hideAudioButton();
                    mEditText.requestFocus();
                    showSoftInput();
                } else {
                    hideBottomLayout(false);
                    hideSoftInput();
                    resetEmojiIcon();
                    mEditText.setVisibility(View.GONE);
                    mAudioButton.setVisibility(View.VISIBLE);
                    mAudioIv.setImageResource(R.drawable.im_input_keyboard);
                    updateSendButton();
                }
            }
        });
        return this;
    }

    /**
     * Closes the emoji and more panels; showSoftInput then opens the keyboard instead.
     */
    public void hideBottomLayout(boolean showSoftInput) {
        if (mBottomLayout != null && mBottomLayout.getVisibility() == View.VISIBLE) {
            mBottomLayout.setVisibility(View.GONE);
        }
        if (mEmojiLayout != null) {
            mEmojiLayout.setVisibility(View.GONE);
        }
        if (mAddLayout != null) {
            mAddLayout.setVisibility(View.GONE);
        }
        if (showSoftInput) {
            mEditText.requestFocus();
            showSoftInput();
        }
    }

    public void showSoftInput() {
        mEditText.requestFocus();
        mEditText.post(new Runnable() {
            @Override
            public void run() {
                mInputManager.showSoftInput(mEditText, 0);
            }
        });
    }

    public void hideSoftInput() {
        mInputManager.hideSoftInputFromWindow(mEditText.getWindowToken(), 0);
    }

    /**
     * Back from hold-to-talk to the text box.
     */
    public void hideAudioButton() {
        if (mAudioButton == null || mAudioButton.getVisibility() != View.VISIBLE) {
            return;
        }
        mAudioButton.setVisibility(View.GONE);
        mEditText.setVisibility(View.VISIBLE);
        mAudioIv.setImageResource(R.drawable.im_input_voice);
        updateSendButton();
    }

    private void showPanel(View show, View hide) {
        hideSoftInput();
        hide.setVisibility(View.GONE);
        show.setVisibility(View.VISIBLE);
        mBottomLayout.setVisibility(View.VISIBLE);
    }

    private boolean isBottomShown() {
        return mBottomLayout != null && mBottomLayout.getVisibility() == View.VISIBLE;
    }

    private void resetEmojiIcon() {
        if (mEmojiButton != null) {
            mEmojiButton.setImageResource(R.mipmap.ic_input_face_normal);
        }
    }

    private void updateSendButton() {
        if (mSendButton == null || mAddButton == null || mEditText == null) {
            return;
        }
        boolean hasText = mEditText.getVisibility() == View.VISIBLE && mEditText.getText().toString().trim().length() > 0;
        mSendButton.setVisibility(hasText ? View.VISIBLE : View.GONE);
        mAddButton.setVisibility(hasText ? View.GONE : View.VISIBLE);
    }
}
