/*
 * Fills the usersList field of a SendToUsersActivity from the Intent that launched it when ARouter
 * calls inject. It reads the Serializable extra stored under the key "usersList", which matches
 * the name given in the field's Autowired annotation.
 */
package com.obvazo.mainlib.project.policy_product.view;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;
import com.obvazo.baselib.bean.ShareUserInfo;

public class SendToUsersActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    SendToUsersActivity substitute = (SendToUsersActivity)target;
    // The cast is unchecked, and an absent extra leaves the field null; initData treats a null
    // list as a reason to close the screen.
    substitute.usersList = (java.util.ArrayList<ShareUserInfo>)substitute.getIntent().getSerializableExtra("usersList");
  }
}
