/*
 * Copies launch extras into the feedback activity's @Autowired fields. The type id is read with
 * the field's current value as the default, so a missing extra leaves it unchanged. The type name
 * becomes null when its extra is absent.
 */
package com.obvazo.mainlib.project.feedback.view;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class FeedbackActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    FeedbackActivity substitute = (FeedbackActivity)target;
    substitute.feedbackTypeId = substitute.getIntent().getIntExtra("feedbackTypeId", substitute.feedbackTypeId);
    substitute.feedbackTypeString = substitute.getIntent().getStringExtra("feedbackTypeString");
  }
}
