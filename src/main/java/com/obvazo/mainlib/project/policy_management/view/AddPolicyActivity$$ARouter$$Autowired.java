/*
 * Fills AddPolicyActivity's dataBean from the launching intent's serializable "data" extra when
 * ARouter injects its @Autowired fields.
 */
package com.obvazo.mainlib.project.policy_management.view;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;
import com.obvazo.mainlib.bean.PolicyBean;

public class AddPolicyActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    AddPolicyActivity substitute = (AddPolicyActivity)target;
    // A missing extra leaves dataBean null, which the activity treats as adding a new policy
    // rather than editing one.
    substitute.dataBean = (PolicyBean)substitute.getIntent().getSerializableExtra("data");
  }
}
