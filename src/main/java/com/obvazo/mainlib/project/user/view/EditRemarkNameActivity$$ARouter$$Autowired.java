/*
 * Copies the userId and remarkName intent extras into an EditRemarkNameActivity when ARouter calls
 * inject; an absent extra leaves its field null.
 */
package com.obvazo.mainlib.project.user.view;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class EditRemarkNameActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    EditRemarkNameActivity substitute = (EditRemarkNameActivity)target;
    substitute.userId = substitute.getIntent().getStringExtra("userId");
    substitute.remarkName = substitute.getIntent().getStringExtra("remarkName");
  }
}
