/*
 * Fills ServerPersonListActivity's userId from the launching Intent's "userId" string extra when
 * ARouter injects the target, after looking up the SerializationService through ARouter's
 * navigation.
 */
package com.obvazo.mainlib.project.server.view;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class ServerPersonListActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    ServerPersonListActivity substitute = (ServerPersonListActivity)target;
    substitute.userId = substitute.getIntent().getStringExtra("userId");
    
  }
}
