/*
 * Copies the "tagName" intent string extra into the tagName field of the TagUserListActivity
 * passed to inject.
 */
package com.obvazo.mainlib.project.workbench.tag.view;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class TagUserListActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    TagUserListActivity substitute = (TagUserListActivity)target;
    substitute.tagName = substitute.getIntent().getStringExtra("tagName");
  }
}
