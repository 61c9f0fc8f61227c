/*
 * Copies intent extras into UpdateUserInfoActivity's fields: "content" as a string and "type" as
 * an int. A missing "type" keeps the field's current value. inject has to run before the activity
 * reads either field.
 */
package com.obvazo.mainlib.project.setting.view;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class UpdateUserInfoActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    UpdateUserInfoActivity substitute = (UpdateUserInfoActivity)target;
    substitute.content = substitute.getIntent().getStringExtra("content");
    substitute.type = substitute.getIntent().getIntExtra("type", substitute.type);
  }
}
