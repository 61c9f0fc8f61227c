/*
 * Copies the "contentType" int extra from a SearchPolicyInfoActivity's launching intent into its
 * contentType field, keeping the field's current value when the extra is absent.
 */
package com.obvazo.mainlib.project.policyinfo.view;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class SearchPolicyInfoActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    SearchPolicyInfoActivity substitute = (SearchPolicyInfoActivity)target;
    // With no "contentType" extra, the field's existing value (0 unless already set) is passed
    // back as the default, so it is left unchanged.
    substitute.contentType = substitute.getIntent().getIntExtra("contentType", substitute.contentType);
  }
}
