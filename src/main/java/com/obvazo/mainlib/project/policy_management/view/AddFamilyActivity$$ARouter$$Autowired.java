package com.obvazo.mainlib.project.policy_management.view;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

/**
 * Copies the "isAddPolicy" and "isMine" boolean extras into the activity's fields, as ARouter's
 * compiler generates it for the two @Autowired fields. A missing extra keeps the field's value.
 */
public class AddFamilyActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    AddFamilyActivity substitute = (AddFamilyActivity)target;
    substitute.isAddPolicy = substitute.getIntent().getBooleanExtra("isAddPolicy", substitute.isAddPolicy);
    substitute.isMine = substitute.getIntent().getBooleanExtra("isMine", substitute.isMine);
  }
}
