/*
 * Copies the "userId", "userCode" and "userName" intent string extras into the matching fields of
 * the CustomerTagListActivity passed to inject, so the activity can read them when it loads.
 */
package com.obvazo.mainlib.project.workbench.tag.view;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class CustomerTagListActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    CustomerTagListActivity substitute = (CustomerTagListActivity)target;
    substitute.userId = substitute.getIntent().getStringExtra("userId");
    substitute.userCode = substitute.getIntent().getStringExtra("userCode");
    substitute.userName = substitute.getIntent().getStringExtra("userName");
  }
}
