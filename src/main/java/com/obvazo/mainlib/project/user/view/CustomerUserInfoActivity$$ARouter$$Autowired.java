/*
 * Copies the route's intent extras into the userId, userCode and pageType fields of a
 * CustomerUserInfoActivity when ARouter calls inject on it.
 */
package com.obvazo.mainlib.project.user.view;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class CustomerUserInfoActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    CustomerUserInfoActivity substitute = (CustomerUserInfoActivity)target;
    substitute.userId = substitute.getIntent().getStringExtra("userId");
    substitute.userCode = substitute.getIntent().getStringExtra("userCode");
    // The field's current value is the default, so pageType stays -1 when the caller sent no
    // pageType extra.
    substitute.pageType = substitute.getIntent().getIntExtra("pageType", substitute.pageType);
  }
}
