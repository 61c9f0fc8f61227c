/*
 * Copies the planMemberDetail, clickPosition and isEditor extras from ProductEditorActivity's
 * intent into its fields when ARouter injection runs on it.
 */
package com.obvazo.mainlib.project.plan_template.view;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;
import com.obvazo.mainlib.bean.PlanMemberDetail;

public class ProductEditorActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    ProductEditorActivity substitute = (ProductEditorActivity)target;
    substitute.planMemberDetail = (com.obvazo.mainlib.bean.PlanMemberDetail)substitute.getIntent().getParcelableExtra("planMemberDetail");
    // Missing int and boolean extras keep the field initialisers, -1 and false. A missing
    // parcelable leaves planMemberDetail null.
    substitute.clickPosition = substitute.getIntent().getIntExtra("clickPosition", substitute.clickPosition);
    substitute.isEditor = substitute.getIntent().getBooleanExtra("isEditor", substitute.isEditor);
  }
}
