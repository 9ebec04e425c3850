/*
 * Copies the routing arguments "webUrl" and "isHideBackBut" from the target fragment's argument
 * bundle into its fields when ARouter injection runs. The target is cast, so only
 * PlayWebFragment_Main can be injected. Missing keys leave null and false.
 */
package com.galravio.module_base.view.fragment;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class PlayWebFragment_Main$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    PlayWebFragment_Main substitute = (PlayWebFragment_Main)target;
    substitute.webUrl = substitute.getArguments().getString("webUrl");
    substitute.isHideBackBut = substitute.getArguments().getBoolean("isHideBackBut");
  }
}
