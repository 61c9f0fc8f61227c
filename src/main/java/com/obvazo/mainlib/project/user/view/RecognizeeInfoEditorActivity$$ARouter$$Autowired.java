/*
 * Copies two launch extras into RecognizeeInfoEditorActivity: the Parcelable "planMemberInfo" into
 * planMemberInfo and the int "clickPosition" into clickPosition.
 */
package com.obvazo.mainlib.project.user.view;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;
import com.obvazo.mainlib.bean.PlanMemberInfo;

public class RecognizeeInfoEditorActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    RecognizeeInfoEditorActivity substitute = (RecognizeeInfoEditorActivity)target;
    substitute.planMemberInfo = substitute.getIntent().getParcelableExtra("planMemberInfo");
    // If the extra is absent, the field keeps its current value, which is 0 for the field's
    // default.
    substitute.clickPosition = substitute.getIntent().getIntExtra("clickPosition", substitute.clickPosition);
  }
}
