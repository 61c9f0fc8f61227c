/*
 * Generated ARouter injector for AddTagActivity: inject casts the target and copies the launching
 * intent's "tagName" string extra into its tagName field, so the field stays null when the extra
 * is absent.
 */
package com.obvazo.mainlib.project.workbench.tag.view;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

@SuppressWarnings("ALL")
public class AddTagActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    AddTagActivity substitute = (AddTagActivity)target;
    substitute.tagName = substitute.getIntent().getStringExtra("tagName");
  }
}
