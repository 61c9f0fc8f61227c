package com.obvazo.imlib.chat.layout.message.holder;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import com.obvazo.baselib.base.upload.AliUrlConfig;
import com.obvazo.baselib.util.TextUtil;
import com.obvazo.baselib.util.ToastUtil;
import com.obvazo.imlib.R;
import com.obvazo.imlib.chat.bean.TIMMessage;
import com.obvazo.imlib.chat.layout.message.bean.MessageInfo;
import com.obvazo.imlib.utils.FileSizeUtil;

/**
 * File messages (99): name and size; a tap opens the uploaded file in the browser.
 */
public class MessageFileHolder extends MessageContentHolder {

    private TextView fileNameText;
    private TextView fileSizeText;

    public MessageFileHolder(View itemView) {
        super(itemView);
    }

    @Override
    public int getVariableLayout() {
        return R.layout.message_adapter_content_file;
    }

    @Override
    public void initVariableViews() {
        fileNameText = rootView.findViewById(R.id.file_name_tv);
        fileSizeText = rootView.findViewById(R.id.file_size_tv);
    }

    @Override
    public void layoutVariableViews(final MessageInfo msg, int position) {
        final TIMMessage.TIMFileElem fileElem = msg.getTimMessage() == null ? null : msg.getTimMessage().getTimFileElem();
        if (fileElem == null) {
            fileNameText.setText("[文件]");
            fileSizeText.setText("");
            return;
        }
        fileNameText.setText(fileElem.getFileName());
        String size = "";
        if (TextUtil.isStringNotNull(fileElem.getFileSize()) && TextUtil.isNumeric(fileElem.getFileSize())) {
            size = FileSizeUtil.FormetFileSize(Long.parseLong(fileElem.getFileSize()));
        }
        fileSizeText.setText(size);
        msgContentFrame.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String path = fileElem.getPath();
                // Before the upload finishes the path is still a local file.
                if (!TextUtil.isStringNotNull(path) || path.startsWith("/")) {
                    ToastUtil.getIntent().showTextToast("文件未上传完成");
                    return;
                }
                String url = path.startsWith("http") ? path : AliUrlConfig.getUrl(path);
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                try {
                    v.getContext().startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    ToastUtil.getIntent().showTextToast("没有可以打开该文件的应用");
                }
            }
        });
    }
}
