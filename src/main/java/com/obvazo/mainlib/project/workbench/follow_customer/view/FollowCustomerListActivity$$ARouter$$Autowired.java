/*
 * Copies the userId, userCode and userName string extras from the target's launching intent into
 * its package-private fields, which initData then reads. The target must be a
 * FollowCustomerListActivity, or the cast throws.
 */
package com.obvazo.mainlib.project.workbench.follow_customer.view;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class FollowCustomerListActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    FollowCustomerListActivity substitute = (FollowCustomerListActivity)target;
    substitute.userId = substitute.getIntent().getStringExtra("userId");
    substitute.userCode = substitute.getIntent().getStringExtra("userCode");
    substitute.userName = substitute.getIntent().getStringExtra("userName");
  }
}
