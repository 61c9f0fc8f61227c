/*
 * Fills PlanEditorActivity's routed fields from its launching intent when ARouter injection runs
 * with that activity as the target. The int and boolean extras fall back to each field's current
 * value when the key is absent, so the activity's declared defaults survive.
 */
package com.obvazo.mainlib.project.plan_template.view;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class PlanEditorActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    PlanEditorActivity substitute = (PlanEditorActivity)target;
    substitute.plantId = substitute.getIntent().getIntExtra("plantId", substitute.plantId);
    // No fallback here: a missing customerName extra leaves the field null.
    substitute.customerName = substitute.getIntent().getStringExtra("customerName");
    substitute.customerId = substitute.getIntent().getIntExtra("customerId", substitute.customerId);
    substitute.isUpdatePlan = substitute.getIntent().getBooleanExtra("isUpdatePlan", substitute.isUpdatePlan);
    substitute.isEditTemplate = substitute.getIntent().getBooleanExtra("isEditTemplate", substitute.isEditTemplate);
  }
}
