/*
 * Copies the feedbackId launch extra into the detail activity's @Autowired field. When the extra
 * is absent, the field's current value is kept as the default.
 */
package com.obvazo.mainlib.project.feedback.view;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class FeedbackDetailActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    FeedbackDetailActivity substitute = (FeedbackDetailActivity)target;
    substitute.feedbackId = substitute.getIntent().getIntExtra("feedbackId", substitute.feedbackId);
  }
}
