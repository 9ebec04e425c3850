/*
 * When ARouter injects an LBSFragment, reads its two routed fields from the fragment's arguments
 * bundle: the string under "columnId" and the int under "isHaveFill".
 */
package com.galravio.module_base.view.fragment;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class LBSFragment$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    LBSFragment substitute = (LBSFragment)target;
    // getArguments() must be non-null here, so the fragment has to be created with an arguments
    // bundle before injection runs.
    substitute.columnId = substitute.getArguments().getString("columnId");
    substitute.isHaveFill = substitute.getArguments().getInt("isHaveFill");
  }
}
