/*
 * Copies the "policyId" string extra from the launching intent into the policyId field of the
 * PolicyDetailActivity passed in as target.
 */
package com.obvazo.mainlib.project.policy.view;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class PolicyDetailActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    PolicyDetailActivity substitute = (PolicyDetailActivity)target;
    // If the intent has no "policyId" extra, getStringExtra returns null, so policyId is left
    // null.
    substitute.policyId = substitute.getIntent().getStringExtra("policyId");
  }
}
