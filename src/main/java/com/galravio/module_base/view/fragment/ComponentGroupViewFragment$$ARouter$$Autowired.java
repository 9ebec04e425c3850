/*
 * Copies the "columnId" string and "isHaveFill" int from the target fragment's arguments bundle
 * into its matching public fields. It first looks up a SerializationService through ARouter. The
 * target must be a ComponentGroupViewFragment whose arguments bundle is non-null.
 */
package com.galravio.module_base.view.fragment;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class ComponentGroupViewFragment$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    ComponentGroupViewFragment substitute = (ComponentGroupViewFragment)target;
    substitute.columnId = substitute.getArguments().getString("columnId");
    substitute.isHaveFill = substitute.getArguments().getInt("isHaveFill");
  }
}
