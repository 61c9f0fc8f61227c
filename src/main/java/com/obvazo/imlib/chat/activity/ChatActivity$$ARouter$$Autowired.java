/*
 * Copies the launching intent's extras into ChatActivity's chatId and userId fields, so the
 * activity can read them once inject runs.
 */
package com.obvazo.imlib.chat.activity;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class ChatActivity$$ARouter$$Autowired implements ISyringe {
    private SerializationService serializationService;

    @Override
    public void inject(Object target) {
        serializationService = ARouter.getInstance().navigation(SerializationService.class);
        ChatActivity substitute = (ChatActivity)target;
        // If there is no "chatId" extra, chatId keeps its current value, which is -1 by default;
        // an absent "userId" extra leaves userId null.
        substitute.chatId = substitute.getIntent().getLongExtra("chatId", substitute.chatId);
        substitute.userId = substitute.getIntent().getStringExtra("userId");
    }
}
