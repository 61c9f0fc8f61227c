/*
 * Fills UserInfoActivity's userId from the String extra "userId" and isCounselor from the boolean
 * extra "isCounselor".
 */
package com.obvazo.mainlib.project.user.view;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class UserInfoActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    UserInfoActivity substitute = (UserInfoActivity)target;
    substitute.userId = substitute.getIntent().getStringExtra("userId");
    // A missing boolean extra leaves the field's current value, false by default.
    substitute.isCounselor = substitute.getIntent().getBooleanExtra("isCounselor", substitute.isCounselor);
  }
}
