/*
 * Fills a WrapSearchActivity's module and userId fields from the extras of its launching intent
 * when inject is given that activity, after looking up a SerializationService through ARouter.
 */
package com.obvazo.mainlib.project.customer.view;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class WrapSearchActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    WrapSearchActivity substitute = (WrapSearchActivity)target;
    substitute.module = substitute.getIntent().getIntExtra("module", substitute.module);
    // Unlike module, userId has no fallback, so a missing extra leaves it null.
    substitute.userId = substitute.getIntent().getStringExtra("userId");
  }
}
